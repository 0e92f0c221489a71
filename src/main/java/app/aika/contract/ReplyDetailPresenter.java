package app.aika.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.AikaReplyBean;

/**
 * Presenter contract of the reply detail screen.
 */
public interface ReplyDetailPresenter {

    /**
     * Reads the reply id (extra "Id") and loads the reply.
     */
    void setIntent(Intent intent);

    void onSubmit(float rating);

    void onSubmitResult(String result);

    void onDetailLoaded(List<AikaReplyBean> replies);
}
