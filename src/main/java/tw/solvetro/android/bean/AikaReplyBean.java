/*
 * Plain holder for one submitted suggestion and the reply to it; every accessor just reads or
 * writes its field with no checks.
 */
package tw.solvetro.android.bean;

/**
 * A property suggestion the user submitted, with its reply state.
 */
public class AikaReplyBean {
    private String Id; //建议ID
    /**
     * Kept as text and never parsed here, so the stated format holds only if whoever sets it
     * supplies it.
     */
    private String IssueDate; //提交时间 yyyy-MM-dd HH:mm:ss
    private String SuggestionsContent; //建议内容
    private String ReplyStats; //回复状态
    /**
     * The reply fields stay null until set, so screens must handle a suggestion with no reply yet.
     */
    private String ReplyDate; //回复时间
    private String ReplyContent; //回复内容
    private String ReplyPeople; //回复人
    /**
     * An int starts at 0, so a bean whose rating was never set reads as not rated.
     */
    private int Ratings; //评分，0 = 未评价

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getSuggestionsContent() {
        return SuggestionsContent;
    }

    public void setSuggestionsContent(String suggestionsContent) {
        SuggestionsContent = suggestionsContent;
    }

    public String getReplyStats() {
        return ReplyStats;
    }

    public void setReplyStats(String replyStats) {
        ReplyStats = replyStats;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyPeople() {
        return ReplyPeople;
    }

    public void setReplyPeople(String replyPeople) {
        ReplyPeople = replyPeople;
    }

    public int getRatings() {
        return Ratings;
    }

    public void setRatings(int ratings) {
        Ratings = ratings;
    }
}
