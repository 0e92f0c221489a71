package tw.solvetro.android.bean;

/**
 * A generic option: Key is the label shown, Value the id or amount behind it.
 */
public class KeyValueBean {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
