/*
 * Fragment that lists replies under a greeting, with pull-to-refresh and an empty-state panel,
 * driven by a ReplyListLogic presenter created in initData. Pulling the list and the notify-data
 * broadcast both lead to presenter.refresh(). loadReplies fetches and parses the replies and hands
 * them to the presenter, and showReplies fills the adapter and toggles the empty panel. A reply
 * click goes through the presenter, which can open the detail screen through openReplyDetail.
 */
package app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.ReplyAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.aika.contract.ReplyListPresenter;
import app.aika.presenter.ReplyListLogic;
import app.aika.view.ReplyListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.ui.Aika.ReplyDetailActivity;
import tw.solvetro.android.view.BaseFragment;

@ContentView(R.layout.fragment_aika_reply)
public class ReplyListFragment extends BaseFragment implements ReplyListView {
    /**
     * Same pattern as the advice screen: each notify-data broadcast makes the presenter reload,
     * using the presenter field set in initData.
     */
    class ReplyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //refresh reply
            presenter.refresh();
        }
    }

    @ViewInject(R.id.tv_hello)
    private AppCompatTextView helloText;
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListViewCompat listView;
    @ViewInject(R.id.rl_no_content)
    private RelativeLayout emptyView;

    private ReplyAdapter adapter;
    private ReplyListPresenter presenter;

    private ReplyReceiver receiver;
    /**
     * The adapter's reply at the clicked position is handed to the presenter, which decides
     * whether to open the detail.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.onReplyClick(adapter.getReply(position));
        }
    };

    /**
     * Pulling down asks the presenter to reload; the spinner keeps running until finishRefresh is
     * called.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            //refresh reply list
            presenter.refresh();
        }

        // Only defers to the library's default behaviour.
        @Override
        public void onfinish() {
            super.onfinish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register broadcast receiver
        receiver = new ReplyReceiver();
        // Registered on the application context, so onDestroy must unregister it from the same
        // context.
        getContext().getApplicationContext().registerReceiver(receiver, new IntentFilter("tw.solvetro.android.NOTIFY_DATA"));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ReplyListLogic(this);
        presenter.init();
    }

    /**
     * Must run before showReplies or any item click, since both use the adapter created here.
     */
    @Override
    public void initList() {
        // init adapter
        adapter = new ReplyAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initRefresh() {
        // Sun style is a visual option of MaterialRefreshLayout; the listener set next is what
        // triggers reloads.
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showHello(String name) {
        // The aika_hello resource is used as a format pattern with the name as its single
        // argument.
        helloText.setText(String.format(getString(R.string.aika_hello), name));
    }

    @Override
    public void loadReplies(String commID, String houseID, String contact) {
        // Parsing runs in two steps: the response becomes a BaseResponse, then its data, itself
        // JSON text, is parsed again as a List of AikaReplyBean; the TypeToken is needed because a
        // generic List type can't be given as a class literal. A false result shows the data field
        // as a message instead.
        addRequest(ApiRequests.getProposalInfoList(commID, houseID, contact), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                String json = (String) data;
                //convert json to reply list
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
                if (baseResponse.isResult()) {
                    // convert to AikaReplyBeans
                    List<AikaReplyBean> replies = new Gson().fromJson(baseResponse.getData().toString(), new TypeToken<List<AikaReplyBean>>() {
                    }.getType());
                    presenter.onRepliesLoaded(replies);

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
            }

            @Override
            protected void onFinish() {
                // Tells the presenter the request has ended, so it can stop the refresh indicator.
                presenter.onLoadFinished();
            }
        });
    }

    @Override
    public void showReplies(List<AikaReplyBean> list) {
        // A null list and an empty list both show the empty panel; the adapter still receives the
        // list unchanged, null included.
        if (list != null && list.size() != 0) {
            // not empty
            emptyView.setVisibility(View.GONE);
        } else {
            // empty
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setReplies(list);
    }

    @Override
    public void openReplyDetail(String id) {
        Intent intent = new Intent();
        // With SINGLE_TOP, a ReplyDetailActivity already on top of the stack is reused instead of
        // a second copy being started; the reply id travels under the case-sensitive extra key
        // "Id".
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Id", id);
        intent.setClass(getActivity(), ReplyDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver from the application context it was registered on.
        super.onDestroy();
        //unregister broadcast receiver
        if (receiver != null) {
            getContext().getApplicationContext().unregisterReceiver(receiver);
        }
    }
}
