// Stand-in for Banner 1.x (com.youth.banner): the plain page animation, pages slide as the ViewPager moves them.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
