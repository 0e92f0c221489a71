package tw.solvetro.android.bean;

/**
 * A building of a community, offered when binding a room.
 */
public class BindBuildBean {
    private String BuildSNum; //栋座序号
    private String BuildName; //栋座名称

    public String getBuildSNum() {
        return BuildSNum;
    }

    public void setBuildSNum(String buildSNum) {
        BuildSNum = buildSNum;
    }

    public String getBuildName() {
        return BuildName;
    }

    public void setBuildName(String buildName) {
        BuildName = buildName;
    }
}
