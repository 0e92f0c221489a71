/*
 * Search logic: loadHistory reads the saved keywords, and searchKey runs a search for one.
 */
package app.shop.contract;

/**
 * 商品搜索业务：关键字历史保存在本地
 */
public interface SearchPresenter {

    void init();

    void loadHistory();

    void searchKey(String key);
}
