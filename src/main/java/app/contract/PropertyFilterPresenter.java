/*
 * Contract for a house filter screen's presenter: rent/transfer tab switching, city picking
 * through an activity result, two option dialogs with their load calls, deploy loading, and
 * opening send history.
 */
package app.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.Deploy;

public interface PropertyFilterPresenter {

    void initFilter();

    void switchTab(int i);

    void onCityResult(int requestCode, int resultCode, Intent data);

    void selectCity();

    void showTaspectDialog();

    void loadTaspect(String area);

    void showFixtureDialog();

    void loadFixture(String data);

    void loadDeploys();

    /**
     * Receives the deploy list and builds one text from the selected entries.
     */
    void joinSelectedDeploys(List<Deploy> list);

    void openSendHistory();
}
