/*
 * Links the house verification screen to its presenter: the view shows data and sends the check,
 * and the presenter reads the intent and validates the input.
 */
package tw.solvetro.android.ui.UserProving;

import android.content.Intent;

/**
 * 房屋身份验证：业主填写房号和最近一次缴费金额，验证通过后该房屋绑定到当前用户。
 */
public interface UserProvingContract {

    interface UserProvingView {
        void initTitleBar();

        void initListener();

        void tvHousesText(String room);

        /**
         * Called only with checked input: roomsign is the trimmed room number, and amount is the
         * trimmed payment text.
         */
        void verifyRoomInfo(String communityId, String lastCommunityId, String customerId, String roomsign,
                            String amount, String cityId);

        /**
         * 验证成功，带着小区ID返回（RESULT_OK）
         */
        void exit(String communityId);

        void setTvMobileText(String mobile);

        void showMsg(String msg);
    }

    interface UserProvingPresenterApi {
        /**
         * 读取 CommunityId、RoomID、Roomsign
         */
        void getIntentData(Intent intent);

        /**
         * @param primary   房号（为空时用传入的 Roomsign）
         * @param secondary 最近一次缴费金额
         */
        void verifyHouseInfo(String primary, String secondary);

        void checkTheTruthSuccess();
    }
}
