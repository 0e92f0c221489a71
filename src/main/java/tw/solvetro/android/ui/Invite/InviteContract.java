package tw.solvetro.android.ui.Invite;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Invite / visitor pass card: the presenter picks the card from the extras, the view renders it,
 * saves it and shares it to WeChat.
 */
public interface InviteContract {

    interface InviteView {
        void initListener();

        void exit();

        void showMsg(String msg);

        void setTvVisitorNameText(String name);

        void setTvVisitorBottom(String name);

        void weChatShare(Bitmap bitmap);

        void setTvVisitorDateText(String date);

        void setLlInviteVisible(int visible);

        void setLlVisitorVisible(int visible);

        void setTvInviteNameText(String name);

        void setTvInviteStateText(String text);

        void setTvInviteVillage(String text);

        void setTvInviteBottom(String text);

        void setIvImgSource(int res);

        void setQrCodeContent(String content);
    }

    interface Presenter {
        /**
         * Reads the InviteActivity.param_* extras.
         */
        void init(Intent intent);

        void share(Bitmap bitmap);
    }
}
