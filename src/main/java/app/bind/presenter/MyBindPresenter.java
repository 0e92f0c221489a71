package app.bind.presenter;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;

/**
 * Presenter contract of "my houses": the houses the user has bound in the current community.
 */
public interface MyBindPresenter {

    void initPage();

    void refresh();

    void onBindListLoaded(List<BindCommunityBean> list);

    void onLoadFinished();

    void onAddClick();
}
