/*
 * Keeps the register page's state between view callbacks. The five entry flags are set through the
 * setters, and each setter recomputes the register button. The code request is guarded by the
 * requesting flag and by the expiry time in AppSession. startVCodeCountDown builds a
 * CountDownTimer from that expiry time, and onVCodeRequestFinish clears the guard when the view's
 * request ends. release cancels the timer, so the view gets no more ticks after it is gone.
 */
package app.presenter.profile;

import android.os.CountDownTimer;
import android.view.View;

import app.contract.RegisterPresenter;
import app.view.account.RegisterView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DesUtil;

/**
 * Register logic. The register button is enabled only while mobile, password, repeated password
 * and code are all entered and the protocol is accepted. A new code can be requested once the
 * expiry time AppSession holds (set when a code was sent) has passed; until then the button counts
 * down.
 */
public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterView view;
    /**
     * The protocol starts accepted, so at first only the four input flags keep the button
     * disabled.
     */
    private boolean protocolChecked = true;
    private boolean mobileEntered;
    private boolean passwordEntered;
    private boolean rePasswordEntered;
    private boolean vCodeEntered;
    /**
     * This is true from sending a request until onVCodeRequestFinish, and it blocks a second
     * request meanwhile.
     */
    private boolean requesting;
    /**
     * At most one timer exists. startVCodeCountDown replaces it and release stops it.
     */
    private CountDownTimer countDownTimer;

    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.initBundle();
        view.initEditText();
        view.initReceiver();
        view.setLlProtocolVisible(View.VISIBLE);
        // The button starts disabled because no input flag is set yet.
        view.setBtnRegisterView(false);
        // A countdown still running from an earlier visit continues.
        if (AppSession.getInstance().getVCodeExpireTime() > System.currentTimeMillis()) {
            startVCodeCountDown();
        }
    }

    @Override
    public void openProtocol() {
        view.toProtocolActivity();
    }

    @Override
    public void cleanMobile() {
        view.cleanMobile();
        view.hideCleanMobile();
    }

    @Override
    public void cleanVCode() {
        view.cleanVCode();
        view.hideCleanVCode();
    }

    @Override
    public void cleanPassword() {
        view.cleanPwd();
        view.hideCleanPwd();
    }

    @Override
    public void cleanRePassword() {
        view.cleanRePwd();
        view.hideCleanRePwd();
    }

    @Override
    public void requestVCode(String mobile) {
        // The request is ignored while one is in flight or while the last code's expiry is still
        // in the future.
        if (requesting || AppSession.getInstance().getVCodeExpireTime() > System.currentTimeMillis()) {
            return;
        }
        if (BaseUtils.isEmpty(mobile) || !mobile.trim().matches("1\\d{10}")) {
            view.showMsg("请输入正确的手机号");
            return;
        }
        requesting = true;
        view.hideBoard();
        view.showVCodeCountDown();
        // This placeholder text stays until onVCodeRequestFinish resets it or startVCodeCountDown
        // replaces it.
        view.setVCodeText("发送中...");
        // The trimmed number is stored in the session before the view sends the request.
        AppSession.getInstance().setLastMobile(mobile.trim());
        view.getVCode(mobile.trim());
    }

    @Override
    public void regist(String mobile, String pwd, String rePwd, String vcode, String nickname, String headImg, String gender) {
        // The checks run in a fixed order: mobile, code, password length, match, then protocol.
        // Only the first failure is shown. For example, "abc12" fails on length before the two
        // passwords are compared.
        if (BaseUtils.isEmpty(mobile) || !mobile.trim().matches("1\\d{10}")) {
            view.showMsg("请输入正确的手机号");
            return;
        }
        if (BaseUtils.isEmpty(vcode)) {
            view.showMsg("请输入验证码");
            return;
        }
        if (BaseUtils.isEmpty(pwd) || pwd.length() < 6) {
            view.showMsg("密码至少6位");
            return;
        }
        // The passwords are compared untrimmed, so "abc123" and "abc123 " differ. A null rePwd
        // also fails.
        if (!pwd.equals(rePwd)) {
            view.showMsg("两次输入的密码不一致");
            return;
        }
        if (!protocolChecked) {
            view.showMsg("请先同意用户协议");
            return;
        }
        view.hideBoard();
        // The raw password goes along with its encrypted form; no referee is entered here.
        view.registing(mobile.trim(), vcode.trim(), pwd, DesUtil.encryptStr(pwd), "");
    }

    @Override
    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
        updateRegisterButton();
    }

    @Override
    public void setMobileEntered(boolean entered) {
        mobileEntered = entered;
        updateRegisterButton();
    }

    @Override
    public void setPasswordEntered(boolean entered) {
        passwordEntered = entered;
        updateRegisterButton();
    }

    @Override
    public void setRePasswordEntered(boolean entered) {
        rePasswordEntered = entered;
        updateRegisterButton();
    }

    @Override
    public void setVCodeEntered(boolean entered) {
        vCodeEntered = entered;
        updateRegisterButton();
    }

    private void updateRegisterButton() {
        // All five flags must be true. For example, unchecking the protocol disables the button
        // even with every field filled.
        view.setBtnRegisterView(protocolChecked && mobileEntered && passwordEntered && rePasswordEntered && vCodeEntered);
    }

    @Override
    public void showCleanMobile() {
        view.showCleanMobile();
    }

    @Override
    public void hideCleanMobile() {
        view.hideCleanMobile();
    }

    @Override
    public void showCleanPwd() {
        view.showCleanPwd();
    }

    @Override
    public void hideCleanPwd() {
        view.hideCleanPwd();
    }

    @Override
    public void showCleanRePwd() {
        view.showCleanRePwd();
    }

    @Override
    public void hideCleanRePwd() {
        view.hideCleanRePwd();
    }

    @Override
    public void showCleanVCode() {
        view.showCleanVCode();
    }

    @Override
    public void hideCleanVCode() {
        view.hideCleanVCode();
    }

    @Override
    public void startVCodeCountDown() {
        // An older timer is cancelled so that two timers never write the button text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The remaining time comes from the stored expiry. Zero or less resets the button at once,
        // with no timer.
        long left = AppSession.getInstance().getVCodeExpireTime() - System.currentTimeMillis();
        if (left <= 0) {
            view.setVCodeText("获取验证码");
            view.hideVCodeCountDown();
            return;
        }
        view.showVCodeCountDown();
        // The timer ticks every 1000 ms and shows whole seconds by integer division. For example,
        // 59400 ms left shows 59.
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setVCodeText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                view.setVCodeText("获取验证码");
                view.hideVCodeCountDown();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showVCodeTips(String tips) {
        view.showMsg(tips);
    }

    @Override
    public void onVCodeRequestFinish() {
        // The guard is cleared first, so a new request is possible once the expiry also allows it.
        requesting = false;
        // A failed request set no expiry, so the button is offered again.
        if (AppSession.getInstance().getVCodeExpireTime() <= System.currentTimeMillis()) {
            view.setVCodeText("获取验证码");
            view.hideVCodeCountDown();
        }
    }

    @Override
    public void onSmsReceived(String code) {
        // An empty code is ignored, so whatever the user typed is kept.
        if (!BaseUtils.isEmpty(code)) {
            view.setEtVCode(code);
        }
    }

    @Override
    public void release() {
        // The field is nulled, so a later startVCodeCountDown has no stale timer to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
