package app.aika.view;

/**
 * View contract of the reply detail screen: the advice, the property's reply and the user's rating
 * of that reply.
 */
public interface ReplyDetailView {

    void getReplyDetail(String id, String userId);

    void setSubmitDate(String submitDate);

    void setSubmitContent(String submitContent);

    void setReplyState(String replyState);

    void setReplyDate(String replyDate);

    void setReplyContent(String replyContent);

    void setReplyPeople(String replyPeople);

    void setRatingBarIsIndicator(boolean isIndicator);

    void setRating(float currentRatings);

    void setCanSubmit(boolean canSubmit);

    void submitRating(String id, int ratings, String userId);

    void showMsg(String msg);
}
