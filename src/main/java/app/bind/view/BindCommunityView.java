package app.bind.view;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;

public interface BindCommunityView {
    void initMaterialRefresh();
    void initListView();
    /**
     * Loads the houses the user with this mobile number has bound in the community.
     */
    void getBindCommunity(String communityId, String mobile);
    void autoRefresh();
    void setBindCommunityList(List<BindCommunityBean> list);
    void toBind();
    void finishRefresh();
    void showMsg(String msg);
}
