/*
 * Declares the filter screen's operations: dialogs and callbacks for orientation, fixture and
 * house type, city selection, and styling the buy and rent toggles with background and color
 * resource ids.
 */
package app.house.view;

public interface HouseFilterView  {
    void initdata();
    void getTaspect(String toSouth);
    void getsendHistory();
    void selectCity();
    void showDialog();
    void getFixture(String zhuangXiu);
    void showDialogs();
    void getTvde(String houseTyPe);
    void showDeploy();
    void initTvbuy();
    void initTvrent();
    void setTvCity(String cityName);
    void setTvBuyBackground(int backgroundRes);
    void setTvRentBackground(int backgroundRes);
    void setTvBuyTextColor(int colorRes);
    void setTvRentTextColor(int colorRes);
}
