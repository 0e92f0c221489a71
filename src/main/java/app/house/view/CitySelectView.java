/*
 * Declares the city-picking screen: set up its list, adapter and side index, fill them with sorted
 * city entries and index letters, and return the chosen city name.
 */
package app.house.view;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.view.CitySortModel;

public interface CitySelectView {
    void initLvAdapter();
    void initLvCity();
    void initSideBar();
    void getCityList();
    void setCityList(List<CitySortModel> citySortModels);
    void setIndexText(ArrayList<String> index);
    void setResult(String cityName);
}
