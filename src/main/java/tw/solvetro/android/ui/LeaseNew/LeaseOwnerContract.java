/*
 * Contract for the owner's publishing entry screen: each click handler on the presenter may lead
 * to the matching navigation on the view, and showMsg carries prompts.
 */
package tw.solvetro.android.ui.LeaseNew;

/**
 * 业主信息发布入口：出租、卖房、车位租售和发布记录。
 */
public interface LeaseOwnerContract {

    interface LeaseOwnerView {
        void initListener();

        void toLeaseRentActivity();

        void toLeaseSellActivity();

        void toLeaseParkingLotActivity();

        void toLeaseHouseSendHistoryActivity();

        void showMsg(String msg);
    }

    interface LeaseOwnerPresenter {
        void init();

        void onRentClick();

        void onSellClick();

        void onParkingLotClick();

        void onSendHistoryClick();
    }
}
