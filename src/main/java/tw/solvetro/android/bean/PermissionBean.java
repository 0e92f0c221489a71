package tw.solvetro.android.bean;

/**
 * The pay methods a community or merchant accepts; each flag is 1 when that method is enabled.
 */
public class PermissionBean {
    private int IsAliPay; //1 = 可用
    private int IsWeChatPay; //1 = 可用
    private int IsAliPayAllin; //1 = 可用
    private int IsWeChatPayAllin; //1 = 可用

    public int getIsAliPay() {
        return IsAliPay;
    }

    public void setIsAliPay(int isAliPay) {
        IsAliPay = isAliPay;
    }

    public int getIsWeChatPay() {
        return IsWeChatPay;
    }

    public void setIsWeChatPay(int isWeChatPay) {
        IsWeChatPay = isWeChatPay;
    }

    public int getIsAliPayAllin() {
        return IsAliPayAllin;
    }

    public void setIsAliPayAllin(int isAliPayAllin) {
        IsAliPayAllin = isAliPayAllin;
    }

    public int getIsWeChatPayAllin() {
        return IsWeChatPayAllin;
    }

    public void setIsWeChatPayAllin(int isWeChatPayAllin) {
        IsWeChatPayAllin = isWeChatPayAllin;
    }
}
