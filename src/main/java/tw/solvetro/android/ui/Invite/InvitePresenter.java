/*
 * Fills the invite page's card from its launch intent and passes a rendered card bitmap on to
 * WeChat sharing. init chooses between two cards: a visitor pass when a pass code is present,
 * otherwise an invite card. It hides the other card's layout. When neither a pass code nor a
 * mobile is present, it shows a message and closes the page.
 */
package tw.solvetro.android.ui.Invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

/**
 * With param_caller_bean (the pass code of a visitor) the visitor card is shown: visitor name,
 * today's date and the pass code as QR. Otherwise the invite card: name, state and village, with
 * the inviter's mobile as QR.
 */
public class InvitePresenter implements InviteContract.Presenter {

    private InviteContract.InviteView view;

    public InvitePresenter(InviteContract.InviteView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        view.initListener();
        String passCode = intent.getStringExtra(InviteActivity.param_caller_bean);
        String name = intent.getStringExtra(InviteActivity.param_name);
        String mobile = intent.getStringExtra(InviteActivity.param_mobile);
        // When both a pass code and a mobile are present, the pass code wins and the visitor card
        // is shown.
        if (BaseUtils.isEmpty(passCode) && BaseUtils.isEmpty(mobile)) {
            view.showMsg("邀请信息不完整");
            view.exit();
            return;
        }
        if (!BaseUtils.isEmpty(passCode)) {
            view.setLlInviteVisible(View.GONE);
            view.setLlVisitorVisible(View.VISIBLE);
            view.setTvVisitorNameText("访客：" + (name == null ? "" : name));
            // The date shown is the day the card is opened, not a value from the extras.
            view.setTvVisitorDateText("日期：" + DateUtils.getTime("yyyy-MM-dd"));
            view.setTvVisitorBottom("请向门岗出示此二维码");
            view.setQrCodeContent(passCode);
        } else {
            view.setLlVisitorVisible(View.GONE);
            view.setLlInviteVisible(View.VISIBLE);
            view.setTvInviteNameText(name == null ? "" : name);
            // State and village are shown exactly as received, even when null.
            view.setTvInviteStateText(intent.getStringExtra(InviteActivity.param_state));
            view.setTvInviteVillage(intent.getStringExtra(InviteActivity.param_village));
            view.setTvInviteBottom("扫描二维码接受邀请");
            view.setQrCodeContent(mobile);
        }
    }

    @Override
    public void share(Bitmap bitmap) {
        // A null bitmap means the card could not be rendered, so nothing is shared.
        if (bitmap == null) {
            view.showMsg("图片生成失败");
            return;
        }
        view.weChatShare(bitmap);
    }
}
