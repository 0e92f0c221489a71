package app.aika.view;

import java.util.List;

import tw.solvetro.android.bean.AikaReplyBean;

/**
 * View contract of the reply list page: the replies to the user's advice for the current house.
 */
public interface ReplyListView {

    void initList();

    void initRefresh();

    void finishRefresh();

    void showHello(String name);

    void loadReplies(String commID, String houseID, String contact);

    void showReplies(List<AikaReplyBean> list);

    void openReplyDetail(String id);

    void showMsg(String msg);
}
