/*
 * Drives a city picker. initCityList prepares the view's adapter, list and side bar and then asks
 * the view to fetch cities, and the result arrives through onCitiesLoaded. That method turns each
 * city name into an entry tagged with the uppercase first letter of the getSelling string, gathers
 * the distinct letters, sorts them, and hands both lists to the view for the index and the list.
 * returnSelectedCity passes the chosen city to the view unchanged.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.view.CharacterParser;
import tw.solvetro.android.view.CitySortModel;

import app.contract.CityListPresenter;
import app.house.view.CitySelectView;

public class CityListPresenterImpl implements CityListPresenter {
    private CitySelectView view;
    private CommunityModel communityModel;
    private CharacterParser characterParser;

    public CityListPresenterImpl(CitySelectView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void initCityList() {
        view.initLvAdapter();
        view.initLvCity();
        view.initSideBar();
        // The fetch is requested only after the adapter, list and side bar have been set up.
        view.getCityList();
    }

    @Override
    public void onCitiesLoaded(List<CityBean> cities) {
        // A null list leaves the view untouched, while an empty list still sends an empty index
        // and an empty city list.
        if (cities != null) {
            String cityName;
            String pinyin;
            String firstLetter;
            List<CitySortModel> sortModel = new ArrayList<CitySortModel>();
            ArrayList<String> firstLetterList = new ArrayList<String>();
            for (int i = 0; i < cities.size(); i++) {
                cityName = cities.get(i).City;
                CitySortModel model = new CitySortModel();
                model.setName(cityName);
                // The first character of the getSelling string, uppercased, is the candidate
                // letter; for example, "beijing" gives "B".
                pinyin = characterParser.getSelling(cityName);
                firstLetter = pinyin.substring(0, 1).toUpperCase();
                // An entry whose first character is not A–Z gets no sort letter and adds nothing
                // to the index, but it is still added to the city list.
                if (firstLetter.matches("[A-Z]")) {
                    if (pinyin.startsWith("zhongqing")) {//重庆单独处理
                        // The letter variable is overwritten as well, so the index receives "C"
                        // for this entry instead of "Z".
                        firstLetter = "C";
                        model.setSortLetters("C");
                    } else {
                        model.setSortLetters(firstLetter.toUpperCase());
                    }
                    // Each letter is kept once, so ten cities starting with B add a single "B".
                    if (!firstLetterList.contains(firstLetter)) {
                        firstLetterList.add(firstLetter);
                    }
                }
                sortModel.add(model);
            }

            // Only the index letters are sorted; sortModel stays in input order.
            Collections.sort(firstLetterList);

            view.setIndexText(firstLetterList);
            view.setCityList(sortModel);
        }
    }

    @Override
    public void returnSelectedCity(String city) {
        view.setResult(city);
    }
}
