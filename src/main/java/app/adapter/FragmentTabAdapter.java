/*
 * Turns a list of fragments into ViewPager pages and passes page events on to an optional
 * PageListener. The constructor attaches the adapter to the pager and registers it for page
 * changes, so building it is the whole setup. instantiateItem adds a fragment to the
 * FragmentManager on first use and places its view in the pager. destroyItem only detaches that
 * view. On each selection the outgoing fragment gets onPause and the incoming one gets onResume,
 * called by hand, and the new index is stored in currentPage.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    /**
     * Index of the last selected page, starting at 0, so the first selection pauses the fragment
     * at index 0.
     */
    private int currentPage = 0;
    private PageListener pageListener;


    public FragmentTabAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;

        // The list and manager are stored before setAdapter, because the pager may query the
        // adapter as soon as it is attached.
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);

        //如果fragment还没有被add,则先通过事务添加
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added without a container id and is tagged with its class's simple
            // name. The manager creates its view but does not place it; the pager container
            // receives it below.
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commit();
            fragmentManager.executePendingTransactions(); //立即执行事务，少了这一步，fragment设置给container会出错
        }

        // The parent check skips a view that is still attached, since addView rejects a child that
        // already has a parent.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }


        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return fragment.getView();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached and the fragment stays added, so a later instantiateItem
        // reattaches the same view without a transaction.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public PageListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != pageListener) {
            pageListener.onScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage still holds the previous index here, which is why it is updated only after
        // the old fragment is paused.
        Fragment oldFragment = fragments.get(currentPage);
        Fragment newFragment = fragments.get(position);
        oldFragment.onPause(); // 调用切换前Fargment的onPause()
        if (newFragment.isAdded()) {
            newFragment.onResume(); // 调用切换后Fargment的onResume()
        }

        currentPage = position;
        if (null != pageListener) {
            pageListener.onSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != pageListener) {
            pageListener.onStateChanged(state);
        }
    }


    /**
     * 页面变化回调
     */
    static class PageListener {
        /**
         * The empty bodies let a subclass override only the callbacks it needs.
         */
        public void onSelected(int position) {
        }

        public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        public void onStateChanged(int state) {

        }
    }
}
