package app.contract.splash;

/**
 * Presenter contract of the splash (guide pager) screen.
 */
public interface SplashPresenter {

    /** Sets up the views, the guide pager and the listeners. */
    void initSplashViews();

    /** Leaves the guide for the splash screen. */
    void openSplashActivity();
}
