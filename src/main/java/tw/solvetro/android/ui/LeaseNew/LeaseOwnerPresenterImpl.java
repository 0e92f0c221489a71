/*
 * Opens the owner's four publishing screens, each only behind a login check; init only registers
 * the listeners.
 */
package tw.solvetro.android.ui.LeaseNew;

import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Every entry publishes under the logged-in user, so each click first checks for one.
 */
public class LeaseOwnerPresenterImpl implements LeaseOwnerContract.LeaseOwnerPresenter {

    private LeaseOwnerContract.LeaseOwnerView view;
    private UserModel userModel;

    public LeaseOwnerPresenterImpl(LeaseOwnerContract.LeaseOwnerView view) {
        this.view = view;
        // getUser returning null is taken as not logged in.
        userModel = new UserModelImpl();
    }

    @Override
    public void init() {
        view.initListener();
    }

    /**
     * With no user it prompts "请先登录" and returns false, so the click does nothing else.
     */
    private boolean checkLogin() {
        if (userModel.getUser() == null) {
            view.showMsg("请先登录");
            return false;
        }
        return true;
    }

    @Override
    public void onRentClick() {
        if (checkLogin()) {
            view.toLeaseRentActivity();
        }
    }

    @Override
    public void onSellClick() {
        if (checkLogin()) {
            view.toLeaseSellActivity();
        }
    }

    @Override
    public void onParkingLotClick() {
        if (checkLogin()) {
            view.toLeaseParkingLotActivity();
        }
    }

    @Override
    public void onSendHistoryClick() {
        if (checkLogin()) {
            view.toLeaseHouseSendHistoryActivity();
        }
    }
}
