/*
 * Search screen: setSearchHistoryList shows saved keywords as SearchHistoryBean items, and
 * search(key) starts a search for one keyword.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.SearchHistoryBean;

/**
 * 商品搜索界面
 */
public interface SearchView {

    void initEtSearchKey();

    void initLvHistory();

    void showMsg(String msg);

    void setSearchHistoryList(List<SearchHistoryBean> list);

    void search(String key);
}
