/*
 * Contract for a community-based entrust form's presenter: tab switching, community picking
 * through an activity result, a six-field submission with its success callback, and opening send
 * history.
 */
package app.contract;

import android.content.Intent;

public interface EntrustCommunityPresenter {
    void initEntrustView();

    void onSubmitSuccess(String result);

    void submitEntrust(String proname, String proSex, String ProVol, String ProPro, String ProPhone, String ProTd);

    void switchTab(int tabIndex);

    void onCityResult(int requestCode, int resultCode, Intent data);

    void selectCity();

    void openSendHistory();
}
