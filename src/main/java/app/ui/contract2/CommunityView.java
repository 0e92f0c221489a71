/*
 * Declares a community screen. It takes the community's name, phone, address and index, the city,
 * community and lease-house lists, and single items to show. It adds callbacks for loading, empty,
 * done, error, refresh, show, end, hide and retry. Every method returns void.
 */
package app.ui.contract2;

import java.util.List;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.LeaseHouseInfoBean;

public interface CommunityView {

    void setCommunityTitle(String communityTitle);

    void setCommunityName(String communityName);

    void showCommunity(CommunityBean community);

    void setCommunityPhone(String phone);

    void setCommunityAddress(String address);

    /**
     * Takes a plain int; no range is declared here.
     */
    void setCommunityIndex(int index);

    void setCityList(List<CityBean> cityList);

    void setCommunityList(List<CommunityBean> communityList);

    void setLeaseHouseList(List<LeaseHouseInfoBean> leaseHouseList);

    void showLeaseHouse(LeaseHouseInfoBean leaseHouseInfoBean);

    void onCommunityLoading();

    void onCommunityEmpty();

    void onCommunityDone();

    void onCommunityError();

    void onCommunityRefresh();

    void onCommunityShow();

    void onCommunityEnd();

    void onCommunityHide();

    void onCommunityRetry();
}
