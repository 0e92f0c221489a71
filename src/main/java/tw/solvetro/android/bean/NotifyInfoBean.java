/*
 * Holds one community notice or activity for list display: an id, a heading, the issue date,
 * images, a type and the address of its content. The class only stores values and makes no
 * decisions. The body itself is not held here, only ContentURL, so opening a notice means loading
 * that address.
 */
package tw.solvetro.android.bean;

/**
 * A community notice or activity. Same fields as HswyInfoBean, but InfoID is text.
 */
public class NotifyInfoBean {
    /**
     * Text rather than a number, so ids are compared with equals and no numeric parsing or range
     * applies.
     */
    private String InfoID; //资讯ID
    private String Heading; //标题
    private String IssueDate; //发布时间
    /**
     * Several images share one string, for example "a.png,b.png" splits into two; null means none.
     */
    private String ImageUrl; //图片，多张以逗号分隔
    private String NoticeType; //类型
    /**
     * Holds only an address for the notice body, which a detail screen loads separately.
     */
    private String ContentURL; //内容地址

    public String getInfoID() {
        return InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(String noticeType) {
        NoticeType = noticeType;
    }

    public String getContentURL() {
        return ContentURL;
    }

    public void setContentURL(String contentURL) {
        ContentURL = contentURL;
    }
}
