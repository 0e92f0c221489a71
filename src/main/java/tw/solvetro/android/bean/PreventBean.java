package tw.solvetro.android.bean;

/**
 * A car plate of the user, for arming and disarming the car lock.
 */
public class PreventBean {
    private String CarSign; //车牌号，多个以逗号分隔
    private boolean Status; //是否选中

    public PreventBean() {
    }

    public PreventBean(String carSign, boolean status) {
        CarSign = carSign;
        Status = status;
    }

    public String getCarSign() {
        return CarSign;
    }

    public void setCarSign(String carSign) {
        CarSign = carSign;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
