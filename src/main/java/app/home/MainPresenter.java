/*
 * Drives the launch screen: starting a refresh shows the logo and checks permissions, and ending
 * it opens the main activity.
 */
package app.home;

import app.ui.LaunchView;
import app.ui.contract2.RefreshView;

public class MainPresenter implements RefreshView {

    private LaunchView view;

    public MainPresenter(LaunchView view) {
        this.view = view;
    }

    @Override
    public void onRefreshStart() {
        view.setLogo();
        view.checkPermission();
    }

    @Override
    public void onRefreshEnd() {
        view.toMainActivity();
    }
}
