package app.adapter;

import android.content.Context;

import tw.solvetro.android.view.CitySortModel;

/**
 * City list of the community picker, sorted by first letter.
 */
public class CityAdapter extends LetterListAdapter<CitySortModel> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getSortLetters(CitySortModel city) {
        return city.getSortLetters();
    }

    @Override
    protected String getName(CitySortModel city) {
        return city.getName();
    }
}
