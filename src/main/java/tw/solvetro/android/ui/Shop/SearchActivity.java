/*
 * Search screen that turns a typed keyword or a tapped history entry into a store search. The
 * layout views are bound by x.view().inject. A SearchPresenterImpl is then built with this
 * activity as its view and asked to init and load history. The search button, the keyboard's
 * search action and a history row each hand a keyword to presenter.searchKey, and search() opens
 * ShopStoreActivity with the chosen keyword.
 */
package tw.solvetro.android.ui.Shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import app.adapter.SearchHistoryAdapter;
import app.shop.contract.SearchPresenter;
import app.shop.contract.SearchView;
import app.shop.presenter.SearchPresenterImpl;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.SearchHistoryBean;
import tw.solvetro.android.utils.ToastUtils;

@ContentView(R.layout.layout_shop_search)
public class SearchActivity extends AppCompatActivity implements SearchView {

    @ViewInject(R.id.et_search_key)
    private AppCompatEditText etSearchKey;

    @ViewInject(R.id.lv_key)
    private ListViewCompat lvKey;

    private SearchPresenter presenter;
    private SearchHistoryAdapter historyAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window pans instead of resizing when it
        // opens, so the layout is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the opaque status bar.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binds etSearchKey and lvKey from the layout; it must run before initPresenter, or any
        // later use of those fields would hit null.
        x.view().inject(this);
        initPresenter();
    }

    /**
     * setSearchHistoryList writes to historyAdapter, which stays null until initLvHistory has run.
     */
    private void initPresenter(){
        presenter = new SearchPresenterImpl(this);
        presenter.init();
        presenter.loadHistory();
    }

    @Event({R.id.iv_back,R.id.tv_search})
    private void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The text is passed as typed, without trimming.
                presenter.searchKey(etSearchKey.getText().toString());
                break;
        }
    }

    @Override
    public void initEtSearchKey() {
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the editor's default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    presenter.searchKey(etSearchKey.getText().toString());
                    handle = true;
                }
                return handle;
            }
        });
    }

    @Override
    public void initLvHistory() {
        historyAdapter = new SearchHistoryAdapter(this);
        lvKey.setAdapter(historyAdapter);
        lvKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistoryBean entity = historyAdapter.getHistoryItem(position);
                // A null entry from getHistoryItem is ignored; otherwise the bean's toString() is
                // used as the keyword.
                if(entity != null){
                    presenter.searchKey(entity.toString());
                }
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.ToastShow(this,msg);
    }

    @Override
    public void setSearchHistoryList(List<SearchHistoryBean> list) {
        historyAdapter.setData(list);
    }

    @Override
    public void search(String key) {
        Intent it = new Intent();
        // The keyword travels under the "Key" extra, and finish() takes this screen off the back
        // stack so Back does not return to it.
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.setClass(this, ShopStoreActivity.class);
        it.putExtra("Key",key);
        startActivity(it);
        finish();
    }
}
