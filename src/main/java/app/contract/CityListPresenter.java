/*
 * Contract for a city picker's presenter: setup, handling the loaded cities, and returning the
 * chosen city.
 */
package app.contract;

import java.util.List;

import tw.solvetro.android.bean.CityBean;

public interface CityListPresenter {
    void initCityList();
    void onCitiesLoaded(List<CityBean> cityList);

    void returnSelectedCity(String selectCity);
}
