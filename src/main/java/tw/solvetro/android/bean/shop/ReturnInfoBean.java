package tw.solvetro.android.bean.shop;

/**
 * One step of a refund/return: what happened, a remark and when.
 */
public class ReturnInfoBean {
    private String Title; //进度
    private String Remark; //说明
    private String CreateDate; //时间

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
