/*
 * Contract for a city-based entrust form's presenter: rent/transfer tab switching, city picking
 * through an activity result, submission and its success callback, and opening send history.
 */
package app.contract;

import android.content.Intent;

public interface EntrustCityPresenter {

    void initEntrustView();

    void onSubmitSuccess(String result);

    void submitEntrust(String ProName, String ProSex, String ProCity, String ProVol, String ProPro);

    void onCityResult(int requestCode, int resultCode, Intent data);

    void selectCity();

    void switchTab(int tab);

    void openSendHistory();
}
