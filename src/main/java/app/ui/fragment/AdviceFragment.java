/*
 * Fragment where the user types advice and submits it, with an AdviceLogic presenter created in
 * initData deciding what to do and calling back into this view. The submit button hands the typed
 * text to the presenter, and submitAdvice sends the network request and passes the parsed outcome
 * back to the presenter or shows it as a message. A receiver registered on the application context
 * in onCreate and removed in onDestroy asks the presenter to refresh whenever a notify-data
 * broadcast arrives.
 */
package app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import tellavel.cust.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.aika.contract.AdvicePresenter;
import app.aika.presenter.AdviceLogic;
import app.aika.view.AdviceView;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.ui.Aika.AikaActivity;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.BaseFragment;

@ContentView(R.layout.fragment_aika_advice)
public class AdviceFragment extends BaseFragment implements AdviceView {
    /**
     * Forwards every broadcast it receives to presenter.refresh(), using the enclosing fragment's
     * presenter field, which is only set in initData.
     */
    class NotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.refresh();
        }
    }

    @ViewInject(R.id.et_content)
    private AppCompatEditText contentInput;

    private NotifyReceiver receiver;
    private AdvicePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new NotifyReceiver();
        // Registered on the application context, not the fragment's own, so onDestroy has to
        // unregister it from that same context; the filter matches only the NOTIFY_DATA action.
        getContext().getApplicationContext().registerReceiver(receiver, new IntentFilter("tw.solvetro.android.NOTIFY_DATA"));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields such
        // as contentInput.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter=new AdviceLogic(this);
        presenter.init();
    }

    /**
     * xUtils binds this private method to the submit button's click. The keyboard is closed before
     * submitting, and the text goes to the presenter as typed, with no check here for empty input.
     */
    @Event(R.id.btn_submit)
    private void click(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //close soft board
                ScreenUtils.closeBoard(getActivity());
                //submit advice
                presenter.submit(contentInput.getText().toString());
                break;
        }
    }

    @Override
    public void clearInput() {
        contentInput.setText("");
    }

    @Override
    public void submitAdvice(String cmtID, String houseID, String contact, String content) {
        // Gson turns the response text into a BaseResponse; on a true result its data string goes
        // to presenter.onSubmitSuccess, otherwise the same data field is shown to the user as the
        // error message.
        addRequest(ApiRequests.submitUserProposal(cmtID, houseID, contact, content), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                String json = (String) data;
                //convert json to object
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
                if (baseResponse.isResult()) {
                    //submit advice success
                    presenter.onSubmitSuccess(baseResponse.getData().toString());
                } else {
                    showMsg(baseResponse.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable error, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                // The cast requires the host activity to be an AikaActivity; onStart and onFinish
                // switch its progress indicator on and off around the request.
                AikaActivity activity = (AikaActivity) getActivity();
                activity.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                AikaActivity activity = (AikaActivity) getActivity();
                activity.setProgressVisible(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when no receiver was created.
        if (receiver != null) {
            getContext().getApplicationContext().unregisterReceiver(receiver);
        }
    }
}
