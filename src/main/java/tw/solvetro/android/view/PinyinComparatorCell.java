/*
 * Reuses PinyinComparator.letter, so Celllist items with null sort letters become "#" and sort
 * ahead of A–Z exactly as cities do.
 */
package tw.solvetro.android.view;

import java.util.Comparator;

/**
 * 按索引字母排序小区，规则同 PinyinComparator
 */
public class PinyinComparatorCell implements Comparator<Celllist> {

    @Override
    public int compare(Celllist o1, Celllist o2) {
        return PinyinComparator.letter(o1.getSortLetters()).compareTo(PinyinComparator.letter(o2.getSortLetters()));
    }
}
