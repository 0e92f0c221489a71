/*
 * Holds one market listing's details as plain fields whose capitalised names mirror the keys of
 * the JSON shape noted beside each field. Every field has a getter and setter with no checks,
 * conversion or defaults. The price is a whole-number int, the like flag is an int, and the
 * publish date stays an unparsed string, so callers must interpret these themselves.
 */
package tw.solvetro.android.bean.marketDetails;

public class MarketDetailsBean {
    private String MarketName;//": "string",//交易标题
    private String CommName;//": "string", //摘要
    /**
     * Declared as int, so it can hold only whole amounts, and an unset price reads as 0 rather
     * than as missing.
     */
    private int OriginalPrice;//": 交易价格,
    private String LinkPhone;//": "string",//电话
    private String Content;//": "string",//内容
    /**
     * Kept as text exactly as supplied; no parsing or format check happens here, so sorting by
     * date means parsing first.
     */
    private String PubDate;//": "sstring",//发布时间
    /**
     * An int, not a boolean, so callers must compare it against the code they expect; an unset
     * bean reads as 0.
     */
    private int IsAgree;//": "是否点赞"
    private String CommunityID;//": "string", //小区id
    /**
     * The listing's identifier is a String, and the getter and setter pass it through unchanged.
     */
    private String ID;//": "string"//市场id

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public int getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getLinkPhone() {
        return LinkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        LinkPhone = linkPhone;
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

    public int getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(int isAgree) {
        IsAgree = isAgree;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    /**
     * The community id is stored as given, with no trimming or null check.
     */
    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }
}
