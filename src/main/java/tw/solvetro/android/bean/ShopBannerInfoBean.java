package tw.solvetro.android.bean;

/**
 * A banner of the merchant list with the page it opens.
 */
public class ShopBannerInfoBean {
    private String ImageUrl;
    private String ContentURL;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getContentURL() {
        return ContentURL;
    }

    public void setContentURL(String contentURL) {
        ContentURL = contentURL;
    }
}
