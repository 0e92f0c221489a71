package tw.solvetro.android.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A keyword the user searched the shop for, kept on the device.
 */
@Table(name = "SearchHistoryBean")
public class SearchHistoryBean {

    @Column(autoGen = true, isId = true, name = "dbid") private int dbid;

    @Column(name = "SearchKey") private String SearchKey;  //搜索关键字
    @Column(name = "SearchTime") private long SearchTime;  //搜索时间（毫秒）

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public long getSearchTime() {
        return SearchTime;
    }

    public void setSearchTime(long searchTime) {
        SearchTime = searchTime;
    }

    /**
     * The keyword, so a tapped history row can be searched again with toString.
     */
    @Override
    public String toString() {
        return SearchKey;
    }
}
