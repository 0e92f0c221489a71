/*
 * Orders CitySortModel items by their sort-letters string, with null replaced by "#". Because '#'
 * has a lower code point than 'A', null entries come before every A–Z entry.
 */
package tw.solvetro.android.view;

import java.util.Comparator;

/**
 * 按索引字母排序城市。没有字母的(非A-Z开头)按 "#" 处理，与侧边索引一样排在 A 之前
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        return letter(o1.getSortLetters()).compareTo(letter(o2.getSortLetters()));
    }

    static String letter(String sortLetters) {
        return sortLetters == null ? "#" : sortLetters;
    }
}
