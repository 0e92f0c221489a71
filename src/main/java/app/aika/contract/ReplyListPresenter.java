package app.aika.contract;

import java.util.List;

import tw.solvetro.android.bean.AikaReplyBean;

/**
 * Presenter contract of the reply list page.
 */
public interface ReplyListPresenter {

    void init();

    void refresh();

    void onRepliesLoaded(List<AikaReplyBean> replies);

    void onLoadFinished();

    void onReplyClick(AikaReplyBean reply);
}
