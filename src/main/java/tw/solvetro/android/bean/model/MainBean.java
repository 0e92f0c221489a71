/*
 * Describes one entry of a main feature list: an image resource id, a count, a display name and a
 * colour id. The constructor sets all four at once, and the setters can change them later.
 * toString prints every field for logging.
 */
package tw.solvetro.android.bean.model;

public class MainBean {
    private int resId;//图片资源ID
    private long count;
    private String funName;

    public MainBean(int resId, long count, String funName, int colorId) {
        this.resId = resId;
        this.count = count;
        this.funName = funName;
        this.colorId = colorId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
    /**
     * Declared public, unlike the other fields, so callers can change it directly as well as
     * through setColorId.
     */
    public int colorId;

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    /**
     * Builds a readable dump of all four fields with funName quoted, for example MainBean{resId=5,
     * count=2, funName='x', colorId=3}.
     */
    @Override
    public String toString() {
        return "MainBean{" +
                "resId=" + resId +
                ", count=" + count +
                ", funName='" + funName + '\'' +
                ", colorId=" + colorId +
                '}';
    }
}
