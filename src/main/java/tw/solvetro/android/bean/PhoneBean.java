package tw.solvetro.android.bean;

/**
 * A service phone number of the community.
 */
public class PhoneBean {
    private String MobileTel; //服务电话

    public String getMobileTel() {
        return MobileTel;
    }

    public void setMobileTel(String mobileTel) {
        MobileTel = mobileTel;
    }
}
