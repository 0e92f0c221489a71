/*
 * A mutable bean with no validation: both fields start null and hold whatever the setters receive,
 * so code that builds the list must set sortLetters itself.
 */
package tw.solvetro.android.view;

/**
 * 城市列表的一行：名称与所属的索引字母
 */
public class CitySortModel {

    private String name;
    /**
     * 拼音首字母(A-Z)，非字母开头的为 "#"
     */
    private String sortLetters;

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
}
