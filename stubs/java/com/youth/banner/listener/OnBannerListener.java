// Stand-in for Banner 1.x (com.youth.banner): told which banner page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: index of the tapped page in the list given to Banner.update, from 0. */
    void OnBannerClick(int position);
}
