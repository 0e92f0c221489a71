/*
 * Matches the publish-house contract, except that send takes no community argument; every field,
 * coordinates included, is still passed as a String.
 */
package app.house.view;

public interface PublishRoomView {
    void setTvCity(String cityName);
    void setTvBuyBackground(int backgroundRes);
    void setTvRentBackground(int backgroundRes);
    void setTvBuyTextColor(int colorRes);
    void setTvRentTextColor(int colorRes);
    void selectCity();
    void toSendHistory();
    void send(String disposeType, String houseType, String amount, String describe, String userName, String mobile, String longt, String lat);
    void showMsg(String msg);
    void exit();
}
