/*
 * Holds one progress step of a repair: the step, when it happened, and the handler's name and
 * phone. All are plain text.
 */
package tw.solvetro.android.bean.onlineReport;

/**
 * One step of a repair's progress.
 */
public class ScheduleBean {
    private String Title; //步骤
    /**
     * Kept as text and never parsed, so steps are shown in whatever format and order they were
     * set.
     */
    private String Date; //时间
    private String Name; //处理人
    private String Mobile; //处理人电话

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
