package tw.solvetro.android.bean;

/**
 * A patch the server offers: its version and where to download it.
 */
public class UpdatePatchInfo {
    private String Version;
    private String Url;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
