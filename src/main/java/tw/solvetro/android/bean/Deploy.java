package tw.solvetro.android.bean;

/**
 * A facility of a house listing that the user can tick; Decide is 1 when ticked.
 */
public class Deploy {
    private int Decide; //1 = 已选
    private String Content; //配套名称

    public int getDecide() {
        return Decide;
    }

    public void setDecide(int decide) {
        Decide = decide;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
