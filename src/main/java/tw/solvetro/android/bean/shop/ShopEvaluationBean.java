/*
 * Holds one review of a goods item: the reviewer's name and picture, a rating, the text, the
 * images, the date and the spec bought. All values are set from a reply and read back unchanged.
 */
package tw.solvetro.android.bean.shop;

/**
 * An evaluation of a goods item.
 */
public class ShopEvaluationBean {
    private String Id;
    private String UserName;
    private String UserPic;
    /**
     * A float, so it can hold half steps such as 4.5; no range is enforced here.
     */
    private float Rating; //评分
    private String Content; //评价内容
    /**
     * One text for all images, split by the caller on commas; "a.jpg,b.jpg" gives two images.
     */
    private String Images; //图片，以逗号分隔
    /**
     * Kept as text and never parsed.
     */
    private String EvaluationDate;
    private String SpecName; //购买的规格

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public float getRating() {
        return Rating;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getEvaluationDate() {
        return EvaluationDate;
    }

    public void setEvaluationDate(String evaluationDate) {
        EvaluationDate = evaluationDate;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }
}
