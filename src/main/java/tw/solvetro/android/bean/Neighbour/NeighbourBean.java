/*
 * Holds one neighbourhood post together with its author, images, like and comment counters, and
 * the circle or market it belongs to. The same class also fills the circle and market type lists,
 * where only ID and a name field are set and the other fields keep their Java defaults of null or
 * 0. Each counter is its own plain field, so nothing keeps IsAgree, AgreeCount, CommentCount and
 * ReadCount consistent with each other; a caller that changes one must update any related one
 * itself.
 */
package tw.solvetro.android.bean.Neighbour;

/**
 * A neighbourhood post. Circle and market type lists use the same bean with ID and the name.
 */
public class NeighbourBean {
    /**
     * Identifies a post or, in type lists, the circle or market type.
     */
    private String ID;
    private String UserID;
    private String UserName;
    private String UserPic;
    private String Title;
    private String LastEditDate;
    private String PubDate;
    /**
     * An int with no cents. Because 0 means the price is negotiable, a display has to test for 0
     * before formatting the value as an amount, otherwise a free-to-negotiate item would show as
     * costing 0.
     */
    private int Price; //价格，0 = 面议
    private String Quality; //成色
    /**
     * One comma-separated string; "x.jpg,y.jpg" gives two images, and null means none.
     */
    private String Images; //图片，以逗号分隔
    /**
     * Only the flag; setting it to 1 does not add to AgreeCount, so a local like toggle should
     * change AgreeCount by one as well, for example from 4 to 5.
     */
    private int IsAgree; //1 = 已点赞
    private int AgreeCount;
    private int CommentCount;
    private int ReadCount;
    /**
     * Filled for market posts and market type lists. A circle post fills CircleName instead, so a
     * screen reads whichever fits the list it shows.
     */
    private String MarketName; //跳蚤市场分类名称
    private String CircleName; //圈子名称
    private String CommunityID;
    /**
     * Links a post to its circle or market type, matching the ID of an entry in a type list.
     */
    private String TypeID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        LastEditDate = lastEditDate;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getQuality() {
        return Quality;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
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

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }
}
