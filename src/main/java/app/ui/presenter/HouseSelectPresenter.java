/*
 * Keeps track of the house selected for the current user in the current community and drives the
 * house header and advice/reply tabs of an Aika screen. initHouse picks the first house the user
 * has bound in the community, showHouseList offers all of them, and showCurrentHouse stores a
 * choice on the user object and sends the notify-data broadcast. Both models are read again on
 * each call, so a changed user or community is seen the next time.
 */
package app.ui.presenter;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.x;

import app.aika.view.AikaView;
import app.ui.contract.BindHouseView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Describe: 房产选择
 */

public class HouseSelectPresenter implements BindHouseView {
    private AikaView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public HouseSelectPresenter(AikaView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.communityModel = new CommunityModelImpl();
    }

    @Override
    public void initHouse() {
        // The view pager is set up first, whether or not a user or community exists.
        view.initViewPage();
        final UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user != null && community != null) {
            //show current house
            final List<BindCommunityBean> bindHouses = user.getBindCommunity(community);
            if (bindHouses != null && bindHouses.size() > 0) {
                //show house first
                final BindCommunityBean firstHouse = bindHouses.get(0);
                //post show house
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentHouse(firstHouse);
                    }
                }, 500);
            } else {
                //user has not house in community
                user.setCurrBindCommunityBean(null);
                // Clears the user's current house so no selection from before stays active, then
                // shows the placeholder label.
                view.setCurrHouseName("请选择");
            }
        } else {
            //no user or no community
            if (user != null) {
                user.setCurrBindCommunityBean(null);
            }
            view.setCurrHouseName("请选择");
        }
    }

    @Override
    public void selectTab(int position) {
        view.selectView(position);
        //change selection icon
        if (position == 0) {
            view.setTvAdviceTextColor(R.color.white);
            view.setTvAdviceBackground(R.drawable.btn_aika_left_select);
            view.setTvReplyTextColor(R.color.black);
            view.setTvReplyBackground(R.drawable.btn_aika_right_unselect);
        } else {
            view.setTvAdviceTextColor(R.color.black);
            view.setTvAdviceBackground(R.drawable.btn_aika_left_unselect);
            view.setTvReplyTextColor(R.color.white);
            view.setTvReplyBackground(R.drawable.btn_aika_right_select);
        }
    }

    @Override
    public void showHouseList() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user != null && community != null) {
            //show house list
            List<BindCommunityBean> bindHouses = user.getBindCommunity(community);
            // With no bound houses nothing is shown and no message is given.
            if (bindHouses != null && bindHouses.size() > 0) {
                view.showHouseList(bindHouses);
            }
        }
    }

    @Override
    public void showCurrentHouse(BindCommunityBean bindHouse) {
        //show house name
        if (bindHouse != null) {
            // The label joins community name and room sign with no separator, for example "Park"
            // and "3-101" give "Park3-101"; a null house shows the placeholder instead.
            view.setCurrHouseName(bindHouse.getCommName() + bindHouse.getRoomSign());
        } else {
            view.setCurrHouseName("请选择");
        }
        UserBean user = userModel.getUser();
        if (user != null) {
            //set current house
            user.setCurrBindCommunityBean(bindHouse);
        }
        //broadcast notify data changed
        view.sendNotifyDataBroadcast();
    }
}
