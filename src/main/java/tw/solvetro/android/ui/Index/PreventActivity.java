/*
 * Shows a screen with a title bar and a back button, and hands its setup to PreventPresenter,
 * which is created in onCreate and calls back into this activity through the PreventAskView
 * methods. initPreventAsk sends a GET request through xUtils. requestCallback logs a successful
 * response body and shows the text of a failed one as a message. showDialog builds and shows a
 * dialog from the dialog_prevent layout.
 */
package tw.solvetro.android.ui.Index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tellavel.cust.android.R;

import app.adapter.PreventAdapter;

import app.api.ApiUrls;

import app.home.PreventPresenter;

import app.ui.PreventAskView;

import app.ui.contract.TitleBarView;

import app.ui.contract2.PreventView;

import app.ui.presenter.TitleBarPresenter;

import app.api.http.HttpStringCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.view.base.BaseActivity;

//布防view
@ContentView(R.layout.activity_preven)
public class PreventActivity extends BaseActivity implements PreventAskView{

    @ViewInject(R.id.pre_recycleview)
    private RecyclerView recyclerView;

    /**
     * Typed by the PreventView interface and created in initPresenters.
     */
    private PreventView presenter;
    private TitleBarView titleHelper;
    private PreventAdapter adapter;


    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
        
    }

    private void initPresenters() {
        titleHelper = new TitleBarPresenter(this);
        titleHelper.setStyle(1);
        titleHelper.showBack(true);
        titleHelper.showTitle(true,"布防撤防");
        // The title bar is set up first. PreventPresenter is built last, and onPreventShow starts
        // its work, which may call back into this activity's view methods.
        presenter = new PreventPresenter(this);
        presenter.onPreventShow();


    }

    @Override
    public void initRecycleview() {
    }

    /**
     * xUtils binds this to the back icon in the title bar, and finishing the activity returns to
     * the previous screen.
     */
    @Event(value = {R.id.iv_back})
    private void onClic(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Shared by every request from initPreventAsk. doSuccess only logs the body, and doFailure
     * passes the failure text to showMsg.
     */
    HttpStringCallback<String> requestCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            Log.d("infomation",result);
        }

        @Override
        protected void doFailure(String result) {
            super.doFailure(result);
            showMsg(result);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
        }
    };

    @Override
    public void initPreventAsk(String url,String parameter) {
        Log.d("paremeter",url + " : " + parameter);
        // The request handle is kept in the inherited cancelable field. ApiUrls.getPreventUrl
        // builds the URL from a fixed string and parameter, and url itself is only logged.
        cancelable = x.http().get(ApiUrls.getInstance().getPreventUrl("13290600000102",parameter), requestCallback);

    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // Inflated with a null parent, so the root layout params in dialog_prevent are not
        // applied. The view becomes the content of a dialog that is created and shown on each
        // call.
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_prevent,null);
        final TextView tvOn = (TextView)view.findViewById(R.id.tv_on);
        final TextView tvOff = (TextView)view.findViewById(R.id.tv_off);



        builder.setView(view);
        builder.create().show();
    }


}
