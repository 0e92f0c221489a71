/*
 * Shows a two-page advice screen, with an advice form and a reply list, under two tab labels and a
 * house selector. onCreate builds a house-selection presenter with this activity as its view, then
 * calls initHouse on it. The presenter can then call back into the view methods here to build the
 * pager, name the current house, open the house list, restyle the tabs and switch pages. Clicks on
 * the tabs and the house row go to the presenter rather than changing the UI directly, so tab
 * state stays in one place.
 */
package tw.solvetro.android.ui.Aika;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentTabAdapter;

import app.aika.view.AikaView;

import app.ui.contract.BindHouseView;
import app.ui.contract.TitleBarView;

import app.ui.fragment.AdviceFragment;
import app.ui.fragment.ReplyListFragment;

import app.ui.presenter.HouseSelectPresenter;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.MyViewPager;

@ContentView(R.layout.layout_aika)
public class AikaActivity extends BaseActivity implements AikaView {
    @ViewInject(R.id.tv_city)
    private AppCompatTextView cityText;
    @ViewInject(R.id.viewPager)
    private MyViewPager viewPager;
    @ViewInject(R.id.tv_advice)
    private AppCompatTextView adviceText;
    @ViewInject(R.id.tv_advice_reply)
    private AppCompatTextView adviceReplyText;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Page order matters: index 0 is the advice form and index 1 is the reply list, which the tab
     * clicks rely on.
     */
    private List<Fragment> fragments;
    private AdviceFragment adviceFragment;
    private ReplyListFragment replyFragment;
    private BindHouseView presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    private void initPresenters() {
        presenter = new HouseSelectPresenter(this);
        // initHouse runs straight after the presenter is built, so any view callback it makes can
        // reach this activity during onCreate.
        presenter.initHouse();
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.index_aika));
    }

    /**
     * xUtils calls this private method by reflection for each listed view id, so a new clickable
     * id must be added both here and to the switch.
     */
    @Event({R.id.iv_back, R.id.rl_city, R.id.tv_advice, R.id.tv_advice_reply})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_city:                          //小区列表
                presenter.showHouseList();
                break;
            case R.id.iv_back:                          //回退
                finish();
                break;
            case R.id.tv_advice:                        //咨询建议
                // Tab indexes match the order in which initViewPage adds the fragments.
                presenter.selectTab(0);
                break;
            case R.id.tv_advice_reply:                  //回复咨询建议
                presenter.selectTab(1);
                break;
        }
    }

    @Override
    public void initViewPage() {
        fragments = new ArrayList<>();
        adviceFragment = new AdviceFragment();
        replyFragment = new ReplyListFragment();
        fragments.add(adviceFragment);
        fragments.add(replyFragment);
        // The adapter also receives the pager, not just the fragment list.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so pages change only through selectView, which keeps the tab
        // styling in step with the visible page.
        viewPager.setPagingEnabled(false);
        viewPager.setCurrentItem(0, false);
        // With two fragments the limit is 2, so both pages stay created and switching tabs does
        // not rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The cast holds because showHouseList only offers BindCommunityBean items to this listener.
     */
    BaseItemDialog.OnChoiceLintener houseChoiceListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            BindCommunityBean houseBean = (BindCommunityBean)obj;
            presenter.showCurrentHouse(houseBean);
        }
    };

    @Override
    public void showHouseList(List<BindCommunityBean> houseList) {
        new BaseItemDialog(this, houseChoiceListener).setSingleChoiceItems(houseList, "RoomSign").show();
    }

    @Override
    public void setCurrHouseName(String currHouseName) {
        cityText.setText(currHouseName);
    }

    @Override
    public void sendNotifyDataBroadcast() {
        // Sends a broadcast with this custom action and no extras to any receiver registered for
        // it.
        Intent intent = new Intent("tw.solvetro.android.NOTIFY_DATA");
        sendBroadcast(intent);
    }

    @Override
    public void selectView(int current) {
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(current, false);
    }

    @Override
    public void setTvAdviceTextColor(int colorRes) {
        adviceText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void setTvAdviceBackground(int of_left_selector) {
        adviceText.setBackgroundDrawable(ContextCompat.getDrawable(this, of_left_selector));
    }

    @Override
    public void setTvReplyTextColor(int colorRes) {
        adviceReplyText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void setTvReplyBackground(int of_right_selector) {
        adviceReplyText.setBackgroundDrawable(ContextCompat.getDrawable(this, of_right_selector));
    }
}
