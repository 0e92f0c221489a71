/*
 * Turns a list of items into a horizontal banner that loops past both ends, can advance on its own
 * at a fixed interval, and shows a row of indicator images. setPages stores the data and installs
 * BannerPagerAdapter, which reports many times the real page count and maps every virtual position
 * back to a real item by modulo; each page's view comes from a fresh Holder. A page-change
 * listener keeps the indicator images in step and, when scrolling settles on the first or last
 * virtual page, jumps back to the middle. Automatic turning is a self-reposting runnable that a
 * finger press pauses and a release resumes.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播图：ViewPager 加翻页指示点。setPages 设置数据和每页的 Holder，startTurning 开始自动翻页
 */
public class ConvenientBanner<T> extends LinearLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * 循环时虚拟页数为真实页数的这个倍数，从中间开始，两个方向都可以一直翻
     */
    private static final int LOOP_MULTIPLE = 300;

    /**
     * Its finger paging can be switched off, while the auto-turn task and the loop reset still
     * move it by setCurrentItem.
     */
    private final MyViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Index i holds the image for real page i; setPageIndicator rebuilds the list whenever the
     * page count may have changed.
     */
    private final List<ImageView> indicatorViews = new ArrayList<>();

    /**
     * The adapter, the indicator loop and the loop-reset arithmetic all read its size, so it is
     * replaced only through setPages, which also installs a new adapter.
     */
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    /**
     * Two drawable ids, unselected at index 0 and selected at index 1; null until setPageIndicator
     * is called, and while null no indicator images are set.
     */
    private int[] indicatorIds;
    private BannerItemClickListener onItemClickListener;

    /**
     * Kept so that a touch release can restart turning with the same interval.
     */
    private long autoTurningTime;
    /**
     * True while the auto-turn task should keep reposting itself; cleared by stopTurning and by a
     * finger press.
     */
    private boolean turning;
    /**
     * Set by startTurning; only when it is set do presses pause turning and releases resume it.
     */
    private boolean canTurn;

    /**
     * Moves one virtual page forward per run and reposts itself while turning is set; with a
     * single page nothing moves, but the task keeps rescheduling.
     */
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (datas.size() > 1) {
                    // Going past the last real page needs no wrap here: the virtual count is far
                    // larger, and the scroll-state listener re-centers at the ends.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a RelativeLayout with the pager at full size and the indicator row drawn over it,
     * bottom-centered with a 10dp margin, and adds it as this LinearLayout's only child.
     */
    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout content = new RelativeLayout(context);
        viewPager = new MyViewPager(context);
        content.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(HORIZONTAL);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int margin = dp(10);
        indicatorParams.setMargins(margin, margin, margin, margin);
        content.addView(indicatorLayout, indicatorParams);

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any change of selected page, by finger, by auto-turn or by setCurrentItem,
                // recolors the indicator images.
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On reaching either end of the virtual pages the pager jumps back to the same
                // real page in the middle, so the loop never runs out.
                int position = viewPager.getCurrentItem();
                if (state == ViewPager.SCROLL_STATE_IDLE && datas.size() > 1
                        && (position == 0 || position == datas.size() * LOOP_MULTIPLE - 1)) {
                    // With 4 pages the virtual count is 1200 and the middle is 4 * 150 = 600;
                    // settling on 1199 jumps to 600 + 1199 % 4 = 603, settling on 0 jumps to 600,
                    // the same real pages, without animation.
                    viewPager.setCurrentItem(datas.size() * (LOOP_MULTIPLE / 2) + position % datas.size(), false);
                }
            }
        });
    }

    /**
     * 设置数据，每页由 holderCreator 创建的 Holder 显示。替换之前的全部页面，已设置的指示点图片按新页数重建
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        // A new adapter makes the pager drop its current pages and create them again from the new
        // data.
        this.holderCreator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(new BannerPagerAdapter());
        // With more than one page the pager starts in the middle of the virtual pages, on the
        // first real page.
        if (datas.size() > 1) {
            // With 4 pages the start is 4 * 150 = 600, real page 0, leaving 600 virtual pages to
            // scroll back through and 599 forward.
            viewPager.setCurrentItem(datas.size() * (LOOP_MULTIPLE / 2), false);
        }
        // Indicator images set up before the data arrived, or for another page count, are rebuilt
        // for the new list, so setPageIndicator works before or after setPages.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * 翻页指示点
     *
     * @param pageIndicatorId {未选中的图片, 选中的图片}
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.indicatorIds = pageIndicatorId;
        // Drops the old images and makes one padded ImageView per real page, then marks the
        // current one; with no data yet only the ids are kept.
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        int padding = dp(3);
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(point);
            indicatorViews.add(point);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Each horizontal rule is turned on when it matches align and off (0) otherwise, so the
        // constructor's CENTER_HORIZONTAL is cleared when another side is chosen;
        // ALIGN_PARENT_BOTTOM stays.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /**
     * 是否可以用手势翻页
     */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        viewPager.setPagingEnabled(manualPageable);
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔(毫秒)
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing the pending task first means restarting never leaves two tasks queued, which
        // would double the turning speed.
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first turn comes one full interval after this call, not at once.
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    /**
     * 翻页动画的时长(毫秒)
     */
    public void setScrollDuration(int duration) {
        try {
            // ViewPager takes its page-change timing from its private scroller, so a scroller
            // with a fixed duration is put in its place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If the field is not found or cannot be set, the exception is caught below and the
            // pager keeps its own scroller and timing.
            field.set(viewPager, new FixedDurationScroller(getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnItemClickListener(BannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 手指按住时暂停自动翻页，抬起后按原间隔继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Release, cancel and outside restart turning through startTurning, so the next turn comes
        // a full interval after the finger lifts.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the queued turn so the page does not move under the finger.
            if (canTurn) {
                turning = false;
                removeCallbacks(adSwitchTask);
            }
        }
        // The event is always passed on, so the pager still pages and its pages still get clicks.
        return super.dispatchTouchEvent(ev);
    }

    private void updateIndicator() {
        // The empty check also keeps the modulo below from dividing by zero.
        if (indicatorIds == null || datas.isEmpty()) {
            return;
        }
        // Maps the virtual position to a real index: 603 % 4 = 3 marks the fourth image.
        int current = viewPager.getCurrentItem() % datas.size();
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates; at density 2, dp(10) gives 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one page multiplies the count by LOOP_MULTIPLE; one page or none is shown
            // as is, so a single page neither loops nor swipes to another.
            return datas.size() > 1 ? datas.size() * LOOP_MULTIPLE : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every virtual position maps to a real item, e.g. position 602 with 4 items shows
            // item 2.
            final int realPosition = position % datas.size();
            // A new Holder is made for each page instantiated, so holder state is never shared
            // between pages; createView must run before UpdateUI.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
            // The click reports the real index, so listeners see 0 to size - 1 whichever virtual
            // copy was tapped.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * 固定时长的 Scroller
     */
    private static class FixedDurationScroller extends Scroller {
        /**
         * Used for every scroll in place of the length the pager asks for.
         */
        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // The same quintic ease-out that ViewPager uses for its own scroller.
                    t -= 1.0f;
                    // At t = 0.5 this gives (0.5 - 1)^5 + 1 = 0.96875, so most of the distance is
                    // covered in the first half of the duration.
                    return t * t * t * t * t + 1.0f;
                }
            });
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Both overloads pass the fixed duration, so the pager's distance-based timing is
            // ignored.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
