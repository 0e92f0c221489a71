/*
 * Declares the view for choosing a community. It has setters for the title, hint, keyword, chosen
 * community and the city and community lists, plus callbacks for show, hide, loading, retry,
 * empty, done, end and refresh. Every method returns void, so the caller only pushes state in.
 */
package app.ui.contract2;

import java.util.List;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;

public interface CommunitySelectView {

    void setSelectTitle(String selectTitle);

    void setSelectHint(String selectHint);

    void setSelectKeyword(String selectKeyword);

    void addSelectCommunity(CommunityBean selectCommunity);

    void setSelectCommunity(CommunityBean selectCommunity);

    /**
     * Cities and communities are set by separate calls, each with its own list.
     */
    void setSelectCityList(List<CityBean> selectCityList);

    void setSelectCommunityList(List<CommunityBean> selectCommunityList);

    void onSelectShow();

    void onSelectHide();

    void onSelectLoading();

    void onSelectRetry();

    void onSelectEmpty();

    void onSelectDone();

    void onSelectEnd();

    void onSelectRefresh();

    void setSelectMessage(String selectMessage);

    void setSelectError(String selectError);
}
