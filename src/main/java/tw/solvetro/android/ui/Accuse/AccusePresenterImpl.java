/*
 * Drives the report-type list screen: it orders the view's setup, looks up the selected community
 * for each load, and turns the returned JSON into beans for display.
 */
package tw.solvetro.android.ui.Accuse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Accuse.AccuseBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;

public class AccusePresenterImpl implements AccuseContract.AccusePresenter {
    private AccuseContract.AccuseView view;
    private CommunityModel model;
    public AccusePresenterImpl(AccuseContract.AccuseView view){
        this.view=view;
        model=new CommunityModelImpl();
    }
    @Override
    public void init() {
        view.initRefresh();
        view.aoutRefresh();
        view.initRecyclerView();

        loadAccuseList();
    }
    @Override
    public void loadAccuseList() {
        // Without a selected community no request is sent; the user is only asked to pick one.
        CommunityBean communityBean=model.getCommunity();
        if (communityBean==null){
            view.showToast("请先选择小区");
            return;
        }
        view.getAccuseList(communityBean.getId());
    }
    @Override
    public void parseAccuseList(String data) {
        // Gson returns null for null or empty input, so failures and empty responses both end up
        // showing an empty list.
        List<AccuseBean> datas=new Gson().fromJson(data,new TypeToken<List<AccuseBean>>(){}.getType());
        if (datas==null){
            datas=new ArrayList<>();
        }
        view.setList(datas);
    }
}
