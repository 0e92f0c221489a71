/*
 * Declares the lease list presenter that LeaseListPresenterImpl implements, pairing the start,
 * loadMore and refresh requests with the onDataLoaded and onMoreDataLoaded callbacks.
 */
package app.ui.contract2;

import java.util.List;

import tw.solvetro.android.bean.LeaseHouseInfoBean;

public interface LeaseListPresenter {
    
    public void onHouseSelected(LeaseHouseInfoBean bean);
    public void loadMore();

    void refresh();

    void onMoreDataLoaded(List<LeaseHouseInfoBean> leaseHouseInfoList);

    void onItemClick(int position);

    void start();

    void onDataLoaded(List<LeaseHouseInfoBean> leaseHouseInfoList);
}
