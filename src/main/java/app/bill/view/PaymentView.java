package app.bill.view;

import tw.solvetro.android.bean.WxPayInfoBean;

/**
 * View side of the fee payment screen (ui.PayMent.PayActivity): the bill header, the pay methods
 * the community allows, the requests of one payment and the result page.
 */
public interface PaymentView {
    void initListeners();

    /**
     * Shows the message and closes the screen.
     */
    void dataErr(String msg);

    void setSubject(String subject);

    void setOrderNo(String orderNo);

    void setAmount(double amount);

    /**
     * Loads the community's pay methods; the list goes to PaymentContract.onPermissionsLoaded.
     */
    void loadPermissions(String communityId);

    void setAliPayVisible(int visibility);

    void setWeChatPayVisible(int visibility);

    /**
     * Marks the chosen pay method.
     */
    void setPayTypeChecked(int payType);

    boolean isInstallWchat();

    void setPayEnabled(boolean enabled);

    /**
     * Creates the fee order; its number goes to PaymentPresenter.onOrderCreated.
     */
    void submitFeesOrder(String custId, String roomId, String feesId, String costId, double amount, String subject);

    void getAliPayInfo(String orderNo);

    void getWxPayInfo(String orderNo);

    void startAliPay(String orderInfo);

    void startWxPay(WxPayInfoBean payInfo);

    /**
     * Asks the server whether the order is paid: paid opens the success page, otherwise the
     * server's text is shown and paying can be tried again.
     */
    void checkPayStatus(String orderNo);

    /**
     * Opens the result page: 1 success, 2 wait, 3 fail, 4 lock, 5 error, 6 cancel.
     */
    void toPayResult(int type);

    void showMsg(String msg);
}
