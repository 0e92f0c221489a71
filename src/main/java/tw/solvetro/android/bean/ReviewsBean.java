/*
 * Holds one comment on a post or notice, or a reply to one, with the author, the text, the time
 * and three counters. The class only stores values. FollowCount, IsAgree and AgreeCount are
 * separate fields, so a screen that toggles a like must update both the flag and the count itself,
 * for example IsAgree 0 to 1 and AgreeCount 7 to 8.
 */
package tw.solvetro.android.bean;

/**
 * A comment on a post or notice, or a reply to a comment.
 */
public class ReviewsBean {
    /**
     * Identifies this comment, so a reply list or a like request can name it.
     */
    private String ID; //评论ID
    private String UserId;
    private String UserName;
    private String UserPic;
    private String Content;
    private String PubDate;
    /**
     * Stored as given; adding a reply on the device does not raise it unless a caller does.
     */
    private int FollowCount; //跟帖数
    /**
     * Setting this does not change AgreeCount.
     */
    private int IsAgree; //1 = 已点赞
    private int AgreeCount; //点赞数

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public int getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(int isAgree) {
        IsAgree = isAgree;
    }

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        AgreeCount = agreeCount;
    }
}
