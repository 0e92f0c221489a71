package tw.solvetro.android.bean;

/**
 * Counts of the user's shop orders per state, shown as badges.
 */
public class OrderCountBean {
    private int IsPay; //待付款数
    private int IsReceive; //待收货数
    private int Evaluation; //待评价数

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public int getIsReceive() {
        return IsReceive;
    }

    public void setIsReceive(int isReceive) {
        IsReceive = isReceive;
    }

    public int getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(int evaluation) {
        Evaluation = evaluation;
    }
}
