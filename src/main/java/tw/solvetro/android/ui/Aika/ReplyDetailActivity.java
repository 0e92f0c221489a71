/*
 * Shows one advice submission with its reply and lets the user rate the reply. The presenter
 * receives the launch intent and then drives the screen through the view methods here.
 * getReplyDetail fetches the data, detailCallback parses the JSON into a list of AikaReplyBean and
 * hands it to onDetailLoaded, and the presenter then fills the text fields and decides whether the
 * rating bar is editable and the submit button visible. Submitting sends the bar's rating to the
 * presenter, which can call submitRating, and the server reply goes to onSubmitResult. Both
 * requests show the shared progress dialog first and close it in the callback's finish hook.
 */
package tw.solvetro.android.ui.Aika;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.aika.view.ReplyDetailView;
import app.api.ApiUrls;
import app.ui.contract.TitleBarView;
import app.api.http.HttpStringCallback;
import app.ui.presenter.TitleBarPresenter;
import app.aika.contract.ReplyDetailPresenter;
import app.aika.presenter.ReplyDetailPresenterImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_aika_reply_detail)
public class ReplyDetailActivity extends BaseActivity implements ReplyDetailView {
    @ViewInject(R.id.tv_submit_date)
    private AppCompatTextView submitDateText;
    @ViewInject(R.id.tv_submit_content)
    private AppCompatTextView submitContentText;
    @ViewInject(R.id.tv_reply_state)
    private AppCompatTextView replyStateText;
    @ViewInject(R.id.tv_reply_date)
    private AppCompatTextView replyDateText;
    @ViewInject(R.id.tv_reply_content)
    private AppCompatTextView replyContentText;
    @ViewInject(R.id.tv_reply_people)
    private AppCompatTextView replyPeopleText;
    @ViewInject(R.id.ratingbar)
    private AppCompatRatingBar ratingBar;
    @ViewInject(R.id.btn_submit)
    private AppCompatButton submitButton;
    private ReplyDetailPresenter presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    private void initPresenters() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.index_aika));
        presenter = new ReplyDetailPresenterImpl(this);
        // The presenter reads the reply's identifiers from the launch intent, so no detail is
        // shown before this call.
        presenter.setIntent(getIntent());
    }

    @Event({R.id.btn_submit, R.id.iv_back})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:               //提交
                // getRating returns a float, for example 3.5 for three and a half stars, while
                // submitRating takes an int, so the presenter handles the conversion between them.
                presenter.onSubmit(ratingBar.getRating());
                break;
            case R.id.iv_back:                  //回退
                finish();
                break;
        }
    }

    /**
     * This is a field initializer, so it is built with the activity and is ready before any
     * submitRating call.
     */
    HttpStringCallback<String> submitCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            presenter.onSubmitResult(result);
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            // The dialog is closed in the finish hook, not in the success or failure branch.
            ProgressDialogUtils.getInstance(null).destory();
        }
    };

    @Override
    public void getReplyDetail(String id, String userId) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // cancelable is not declared in this class, so the handle is kept in a field inherited
        // from BaseActivity.
        cancelable = x.http().get(ApiUrls.getInstance().getReplyDetailUrl(id, userId), detailCallback);
    }

    @Override
    public void setSubmitDate(String submitDate) {
        submitDateText.setText(submitDate);
    }

    @Override
    public void setSubmitContent(String submitContent) {
        submitContentText.setText(submitContent);
    }

    @Override
    public void setReplyState(String replyState) {
        replyStateText.setText(replyState);
    }

    @Override
    public void setReplyDate(String replyDate) {
        replyDateText.setText(replyDate);
    }

    @Override
    public void setReplyContent(String replyContent) {
        replyContentText.setText(replyContent);
    }

    @Override
    public void setReplyPeople(String replyPeople) {
        replyPeopleText.setText(replyPeople);
    }

    @Override
    public void setRatingBarIsIndicator(boolean isIndicator) {
        // When true, the bar only displays the rating and ignores touches.
        ratingBar.setIsIndicator(isIndicator);
    }

    @Override
    public void setRating(float currentRatings) {
        ratingBar.setRating(currentRatings);
    }

    @Override
    public void setCanSubmit(boolean canSubmit) {
        if (canSubmit) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button's layout space, unlike INVISIBLE.
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitRating(String id, int ratings, String userId) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // The rating goes to the server as part of the URL built by ApiUrls, not as a request
        // body.
        cancelable = x.http().post(ApiUrls.getInstance().getSubmitRatingUrl(id, ratings, userId), submitCallback);
    }

    //获取建议回复详情
    HttpStringCallback<String> detailCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // The anonymous TypeToken subclass keeps the generic type List<AikaReplyBean> that
            // erasure would otherwise lose, so Gson builds typed beans. The response must be a
            // JSON array, and malformed JSON makes Gson throw inside doSuccess.
            presenter.onDetailLoaded(new Gson().<List<AikaReplyBean>>fromJson(result, new
                    TypeToken<List<AikaReplyBean>>() {}.getType()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            ProgressDialogUtils.getInstance(null).destory();
        }
    };
}
