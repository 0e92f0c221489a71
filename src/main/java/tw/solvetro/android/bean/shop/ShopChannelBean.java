/*
 * Holds one shop-home channel: its id, its name, its icon address and the type and link that
 * decide what a tap opens. All values are plain text.
 */
package tw.solvetro.android.bean.shop;

/**
 * A channel of the shop home, shown as an icon with its name.
 */
public class ShopChannelBean {
    private String Id;
    private String Name;
    private String Icon; //图标地址
    /**
     * A String; the values callers branch on are not defined in this class.
     */
    private String Type; //频道类型
    /**
     * May be empty or null for channel types that do not open a link.
     */
    private String Url; //链接

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
