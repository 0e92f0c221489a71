/*
 * Presenter for a splash screen that only forwards calls to its view. initSplashViews sets up the
 * view, its pager and its listeners in that order, and openSplashActivity calls the view's
 * toSplashActivity navigation.
 */
package app.presenter.splash;

import app.contract.splash.SplashPresenter;
import app.view.splash.SplashView;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView view;

    public SplashPresenterImpl(SplashView view) {
        this.view = view;

    }

    @Override
    public void initSplashViews() {
        view.initView();
        view.initViewPager();
        view.initListener();
    }

    @Override
    public void openSplashActivity() {
        view.toSplashActivity();
    }

}
