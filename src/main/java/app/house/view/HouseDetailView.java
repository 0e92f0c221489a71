/*
 * Declares what a house detail screen must offer. It sets up its action bar, image banner and
 * listeners, fills each text field from a String, and can show a message, dial a number or open
 * one image by URL.
 */
package app.house.view;

public interface HouseDetailView {
    void initActionBar();
    void initConvenientBanner();
    /**
     * Receives the banner images as an array of String addresses.
     */
    void setBannerData(String[] images);
    void setTvTime(String time);
    void setTvAmount(String amount);
    void setTvDescribe(String describe);
    void setTvMobile(String mobile);
    void setTvCommName(String commName);
    void setTvFixtureText(String fixture);
    void setTvYearText(String year);
    void setTvStoreyText(String storey);
    void setTvOrientationsText(String orientations);
    void setTvHouseType(String houseType);
    void setTvHouseSize(String houseSize);
    void setTvAmountType(String amountType);
    void setTvOwnershipText(String Ownership);
    void setTvTypeText(String houseType);
    void setTvHouseTitleText(String houseTitle);
    void setTvInstance(String Instance);
    void initListener();
    void showMsg(String msg);
    void callMobile(String mobile);
    void toPhotoView(String url);
}
