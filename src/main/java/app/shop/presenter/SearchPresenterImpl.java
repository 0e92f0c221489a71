/*
 * Keeps a local search history in the xUtils database and hands keywords to the view's search.
 * history reads all saved rows newest first, and loadHistory shows at most ten of them. searchKey
 * trims the input, replaces any earlier row for the same keyword with a freshly timestamped one
 * and then searches.
 */
package app.shop.presenter;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.SearchPresenter;
import app.shop.contract.SearchView;
import tw.solvetro.android.bean.SearchHistoryBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DbDaoUtils;

/**
 * Goods search. Searched keywords are kept on the device, newest first; searching a keyword again
 * moves it to the top.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private static final int HISTORY_SIZE = 10;

    private SearchView view;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.initEtSearchKey();
        view.initLvHistory();
    }

    private List<SearchHistoryBean> history() {
        List<SearchHistoryBean> list = null;
        try {
            // The true flag sorts by SearchTime descending, newest first.
            list = DbDaoUtils.getInstance().getDB().selector(SearchHistoryBean.class)
                    .orderBy("SearchTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A database error or no rows yields an empty list, so callers need no null check.
        return list == null ? new ArrayList<SearchHistoryBean>() : list;
    }

    @Override
    public void loadHistory() {
        List<SearchHistoryBean> list = history();
        // Shows only the newest HISTORY_SIZE rows; older rows stay stored.
        view.setSearchHistoryList(list.size() > HISTORY_SIZE ? list.subList(0, HISTORY_SIZE) : list);
    }

    @Override
    public void searchKey(String key) {
        String keyword = key == null ? "" : key.trim();
        if (BaseUtils.isEmpty(keyword)) {
            view.showMsg("请输入搜索关键字");
            return;
        }
        try {
            // Deletes every stored row with the same keyword, so the new row becomes its only
            // entry and moves to the top.
            for (SearchHistoryBean bean : history()) {
                if (keyword.equals(bean.getSearchKey())) {
                    DbDaoUtils.getInstance().getDB().delete(bean);
                }
            }
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setSearchKey(keyword);
            bean.setSearchTime(System.currentTimeMillis());
            DbDaoUtils.getInstance().getDB().save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The search still runs when saving the history failed.
        view.search(keyword);
    }
}
