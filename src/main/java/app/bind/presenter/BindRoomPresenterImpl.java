/*
 * Keeps the cascade of city, community, building, unit and room choices for the bind screen and
 * asks the view to load or show each level's list. A loaded list is cached and shown again on the
 * next tap of that level; a new choice drops the cached list of the level below it. Units and
 * rooms both come from one per-building room list: units are derived locally, and a unit's rooms
 * come back through setUnitRooms. goNext packs the chosen ids into a Bundle for the verify step.
 */
package app.bind.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.bind.view.BindRoomView;
import tw.solvetro.android.bean.BindBuildBean;
import tw.solvetro.android.bean.BindRoomBean;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;

/**
 * Drives the city → community → building → unit → room pickers. Each loaded list is kept until the
 * choice above it changes; choosing an item clears every level below it (through the view's
 * unChoiced/uuChoice calls, which come back here with null or -1).
 */
public class BindRoomPresenterImpl implements BindRoomPresenter {

    /** Bundle keys read by the verify step. */
    public static final String KEY_COMMUNITY_ID = "CommunityId";
    public static final String KEY_BUILD_ID = "BuildId";
    public static final String KEY_UNIT_ID = "UnitId";
    public static final String KEY_ROOM_ID = "RoomId";

    /**
     * Label text for any level with nothing chosen.
     */
    private static final String NONE = "请选择";

    private BindRoomView view;

    private List<CityBean> cityList;
    private List<CommunityBean> communityList;
    private List<BindBuildBean> buildList;
    /**
     * All rooms of the chosen building; both the unit list and each unit's rooms derive from it,
     * so this is the cache for level 4.
     */
    private List<BindRoomBean> buildRooms;
    private List<BindRoomBean> unitRooms;

    private CityBean city;
    private CommunityBean community;
    private BindBuildBean build;
    /**
     * -1 means no unit is chosen; level 5 and the unit label both test for this value.
     */
    private int unit = -1;
    private BindRoomBean room;

    public BindRoomPresenterImpl(BindRoomView view) {
        this.view = view;
    }

    @Override
    public void setIntent(Intent intent) {
        // The intent itself is not read; this only resets all five labels to the unchosen text.
        view.setTvCityText(NONE);
        view.setTvCommunityText(NONE);
        view.setTvBuildText(NONE);
        view.setTvUnitText(NONE);
        view.setTvRoomText(NONE);
    }

    @Override
    public void chooseItem(int level) {
        // Levels 1 to 4 show a cached list or request one; a cached empty list counts as not
        // loaded and is requested again. Level 5 never requests anything, because its rooms come
        // only through selectUnit.
        switch (level) {
            case 1:
                if (cityList != null && cityList.size() > 0) {
                    view.showCityList(cityList);
                } else {
                    view.getCity();
                }
                break;
            case 2:
                if (city == null) {
                    view.showMsg("请先选择城市");
                } else if (communityList != null && communityList.size() > 0) {
                    view.showCommunityList(communityList);
                } else {
                    view.getCommunity(city);
                }
                break;
            case 3:
                if (community == null) {
                    view.showMsg("请先选择小区");
                } else if (buildList != null && buildList.size() > 0) {
                    view.showBuildList(buildList);
                } else {
                    view.getBuild(community);
                }
                break;
            case 4:
                if (build == null) {
                    view.showMsg("请先选择楼栋");
                } else if (buildRooms != null && buildRooms.size() > 0) {
                    view.showUnitList(unitsOf(buildRooms));
                } else {
                    view.getUnit(community, build);
                }
                break;
            case 5:
                if (unit == -1) {
                    view.showMsg("请先选择单元");
                } else if (unitRooms == null || unitRooms.size() == 0) {
                    view.showMsg("该单元暂无房间");
                } else {
                    view.showRoomList(unitRooms);
                }
                break;
        }
    }

    @Override
    public void goNext() {
        // Only room is checked; community and build are read without null checks, so this relies
        // on room being cleared whenever a level above it changes.
        if (room == null) {
            view.showMsg("请选择房间");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMUNITY_ID, community.getId());
        bundle.putString(KEY_BUILD_ID, build.getBuildSNum());
        // The unit goes out as its decimal text, e.g. unit 3 becomes "3".
        bundle.putString(KEY_UNIT_ID, String.valueOf(unit));
        bundle.putString(KEY_ROOM_ID, room.getRoomID());
        view.toNext(bundle);
    }

    @Override
    public void selectCity(CityBean city) {
        this.city = city;
        view.setTvCityText(city == null ? NONE : city.City);
        // The cached communities belong to the old city, so they are dropped and the next level-2
        // tap requests the new city's list.
        communityList = null;
        view.unChoicedCommunity();
    }

    @Override
    public void selectCommunity(CommunityBean community) {
        this.community = community;
        view.setTvCommunityText(community == null ? NONE : community.getCommName());
        buildList = null;
        view.unChoicedBuild();
    }

    @Override
    public void selectBuild(BindBuildBean build) {
        this.build = build;
        view.setTvBuildText(build == null ? NONE : build.getBuildName());
        buildRooms = null;
        view.uuChoiceUnit();
    }

    @Override
    public void selectUnit(int unit) {
        this.unit = unit;
        // The old unit's rooms are dropped at once, so a level-5 tap before the new rooms arrive
        // reports that the unit has no rooms.
        unitRooms = null;
        view.uuChoiceRoom();
        if (unit == -1) {
            view.setTvUnitText(NONE);
        } else {
            view.setTvUnitText(unit + "单元");
            // Rooms are requested only for a real unit; -1 only resets the label.
            view.getRoom(buildRooms, unit);
        }
    }

    @Override
    public void selectRoom(BindRoomBean room) {
        this.room = room;
        view.setTvRoomText(room == null ? NONE : room.getRoomSign());
    }

    @Override
    public void setUnitRooms(List<BindRoomBean> rooms) {
        unitRooms = rooms;
        // Opens the room picker as soon as the unit's rooms arrive, or reports that there are
        // none.
        chooseItem(5);
    }

    @Override
    public void setCityList(List<CityBean> list) {
        cityList = list;
        if (list == null || list.size() == 0) {
            view.showMsg("暂无城市");
        } else {
            view.showCityList(list);
        }
    }

    @Override
    public void setCommunityList(List<CommunityBean> list) {
        communityList = list;
        if (list == null || list.size() == 0) {
            view.showMsg("该城市暂无小区");
        } else {
            view.showCommunityList(list);
        }
    }

    @Override
    public void setBuildList(List<BindBuildBean> list) {
        buildList = list;
        if (list == null || list.size() == 0) {
            view.showMsg("该小区暂无楼栋");
        } else {
            view.showBuildList(list);
        }
    }

    @Override
    public void setRoomList(List<BindRoomBean> list) {
        // The list is cached even when it is null or empty; chooseItem(4) then requests it again,
        // because it reuses only non-empty lists.
        buildRooms = list;
        if (list == null || list.size() == 0) {
            view.showMsg("该楼栋暂无房间");
        } else {
            view.showUnitList(unitsOf(list));
        }
    }

    @Override
    public void showError(String msg) {
        view.showMsg(msg);
    }

    @Override
    public void onRequestFinished() {
        view.hideProgress();
    }

    /**
     * The unit numbers of the given rooms, each once and in ascending order.
     */
    private Set<Integer> unitsOf(List<BindRoomBean> rooms) {
        // TreeSet removes duplicates and sorts, e.g. rooms in units 2, 1, 2 give [1, 2].
        Set<Integer> units = new TreeSet<>();
        for (BindRoomBean r : rooms) {
            units.add(r.getUnitSNum());
        }
        return units;
    }
}
