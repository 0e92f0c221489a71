/*
 * Lists communities sorted by first letter, supplying LetterListAdapter with each Celllist's sort
 * letter and name through its two hooks.
 */
package app.adapter;

import android.content.Context;

import tw.solvetro.android.view.Celllist;

/**
 * Community list of the community picker, sorted by first letter.
 */
public class CommunityAdapter extends LetterListAdapter<Celllist> {

    public CommunityAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the entry at position from the list held by LetterListAdapter, so callers can reach
     * the tapped community's data.
     */
    public Celllist getCell(int position) {
        return list.get(position);
    }

    @Override
    protected String getSortLetters(Celllist cell) {
        return cell.getSortLetters();
    }

    @Override
    protected String getName(Celllist cell) {
        return cell.getName();
    }
}
