/*
 * View contract for a cascading choice of city, community, building, unit and room. At each level
 * a get call takes the parent choices, a show call lists the options and a text setter shows the
 * pick. Units arrive as a Set of Integer, so each unit number appears once. Rooms are picked from
 * an already loaded room list by unit number, and toNext passes a Bundle onward.
 */
package app.bind.view;

import android.os.Bundle;

import java.util.List;
import java.util.Set;

import tw.solvetro.android.bean.BindBuildBean;
import tw.solvetro.android.bean.BindRoomBean;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;

public interface BindRoomView {
    void showMsg(String msg);
    void hideProgress();

    void getCity();
    void showCityList(List<CityBean> list);
    void setTvCityText(String msg);
    void getCommunity(CityBean cityBean);
    void showCommunityList(List<CommunityBean> list);
    void setTvCommunityText(String msg);
    void getBuild(CommunityBean community);
    void showBuildList(List<BindBuildBean> list);
    void setTvBuildText(String msg);
    void getUnit(CommunityBean community,BindBuildBean build);
    void showUnitList(Set<Integer> set);
    void setTvUnitText(String msg);
    void getRoom(List<BindRoomBean> roomBeanList,int unit);
    void showRoomList(List<BindRoomBean> list);
    void setTvRoomText(String msg);
    void unChoicedCommunity();
    void unChoicedBuild();
    void uuChoiceUnit();
    void uuChoiceRoom();
    void toNext(Bundle bundle);
}
