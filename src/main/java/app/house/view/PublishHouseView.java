/*
 * Declares the publish-house screen: city and buy/rent toggle setters, navigation, and a send call
 * that takes every form field, community and coordinates included, as a String.
 */
package app.house.view;

public interface PublishHouseView {
    void setTvCity(String cityName);
    void setTvBuyBackground(int backgroundRes);
    void setTvRentBackground(int backgroundRes);
    void setTvBuyTextColor(int colorRes);
    void setTvRentTextColor(int colorRes);

    void selectCity();
    void toSendHistory();
    void send(String disposeType,String houseType,String amount,String describe,String userName,String mobile,String community,String longt,String lat);
    void showMsg(String msg);
    void exit();
}
