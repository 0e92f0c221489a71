package app.aika.view;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;

/**
 * View contract of the advice screen (AikaActivity): the advice/reply tabs and the picker of the
 * current bound house.
 */
public interface AikaView {

    void initViewPage();

    void showHouseList(List<BindCommunityBean> houseList);

    void setCurrHouseName(String currHouseName);

    /**
     * Tells the advice and reply pages that the current house changed.
     */
    void sendNotifyDataBroadcast();

    void selectView(int current);

    void setTvAdviceTextColor(int colorRes);

    void setTvAdviceBackground(int drawableRes);

    void setTvReplyTextColor(int colorRes);

    void setTvReplyBackground(int drawableRes);
}
