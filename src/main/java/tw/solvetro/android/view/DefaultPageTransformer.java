package tw.solvetro.android.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the banners: the default slide, leaving every page as laid out. It has a
 * public no-argument constructor because the banners create it by reflection.
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {

    public DefaultPageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
