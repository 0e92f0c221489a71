/*
 * Plain holder for one banner: a picture, an optional link and a click type, with accessors that
 * only copy values.
 */
package tw.solvetro.android.bean;

/**
 * A banner picture with the page it opens.
 */
public class BannerInfoBean {
    private String Id;
    private String Title;
    /**
     * Callers must tell full addresses from server paths; nothing here resolves them.
     */
    private String ImageURL; //图片地址，绝对地址或服务器相对路径
    private String ContentURL; //点击打开的地址，空时打开公告页
    /**
     * Kept as text; no values are checked here.
     */
    private String Type; //点击类型

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getContentURL() {
        return ContentURL;
    }

    public void setContentURL(String contentURL) {
        ContentURL = contentURL;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
