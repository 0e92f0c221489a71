package app.bind.presenter;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.BindBuildBean;
import tw.solvetro.android.bean.BindRoomBean;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;

/**
 * Presenter contract of the first bind step: city, community, building, unit and room are picked in
 * that order, each list loaded from the choice above it.
 */
public interface BindRoomPresenter {

    void setIntent(Intent intent);

    /**
     * @param level 1 city, 2 community, 3 building, 4 unit, 5 room
     */
    void chooseItem(int level);

    void goNext();

    void selectCity(CityBean city);

    void selectCommunity(CommunityBean community);

    void selectBuild(BindBuildBean build);

    /**
     * @param unit the unit number, -1 for none
     */
    void selectUnit(int unit);

    void selectRoom(BindRoomBean room);

    void setUnitRooms(List<BindRoomBean> rooms);

    void setCityList(List<CityBean> list);

    void setCommunityList(List<CommunityBean> list);

    void setBuildList(List<BindBuildBean> list);

    /**
     * Every room of the chosen building.
     */
    void setRoomList(List<BindRoomBean> list);

    void showError(String msg);

    void onRequestFinished();
}
