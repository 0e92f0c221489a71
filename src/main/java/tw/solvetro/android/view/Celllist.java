/*
 * Plain data holder for one row of the community list: the display name, the index letter the list
 * is grouped and sorted by, and the CommunityBean the row stands for.
 */
package tw.solvetro.android.view;

import tw.solvetro.android.bean.CommunityBean;

/**
 * 小区列表的一行：名称、索引字母与对应的小区
 */
public class Celllist {

    private String name;
    /**
     * 拼音首字母(A-Z)，非字母开头的为 "#"
     */
    private String sortLetters;
    private CommunityBean bean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public CommunityBean getBean() {
        return bean;
    }

    public void setBean(CommunityBean bean) {
        this.bean = bean;
    }
}
