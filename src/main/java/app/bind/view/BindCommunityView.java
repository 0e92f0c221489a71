package app.bind.view;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;

public interface BindCommunityView {
    void initMaterialRefresh();
    void initListView();
    /**
     * Fetching bound communities needs the token passed in by the caller.
     */
    void getBindCommunity(String token);
    void autoRefresh();
    void setBindCommunityList(List<BindCommunityBean> list);
    void toBind();
    void finishRefresh();
    void showMsg(String msg);
}
