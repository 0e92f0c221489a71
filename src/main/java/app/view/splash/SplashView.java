/*
 * View contract used by SplashPresenterImpl: three setup steps and a toSplashActivity navigation.
 */
package app.view.splash;

public interface SplashView {
    public void initView();

    public void initViewPager();

    public void initListener();

    public void toSplashActivity();
}
