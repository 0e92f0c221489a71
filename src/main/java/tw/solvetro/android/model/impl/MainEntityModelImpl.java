/*
 * Builds the ordered list of home-screen entries, each made of an icon, a zero count, a name
 * constant and black text. The VERSION_TYPE string resource, read through the xUtils application,
 * decides which entries appear and which name two of the slots carry. The constants at the bottom
 * are the names passed to the entries.
 */
package tw.solvetro.android.model.impl;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.solvetro.android.bean.model.MainBean;
import tw.solvetro.android.model.MainEntityModel;

public class MainEntityModelImpl implements MainEntityModel {
    private static volatile MainEntityModelImpl instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MainEntityModelImpl getInstance() {
        if (instance == null) {
            instance = new MainEntityModelImpl();
        }
        return instance;
    }

    @Override
    public List<MainBean> getMainEntity() {
        List<MainBean> mainList = new ArrayList<>();
        mainList.add(createMainInfoBean(R.mipmap.index_online_payment, 0, onlinePayment));
        mainList.add(createMainInfoBean(R.mipmap.index_online_report, 0, onlineReport));
        // Life payment is added only when VERSION_TYPE equals none of notify, "tellavel" and
        // "ralsalix".
        if (!x.app().getString(R.string.VERSION_TYPE).equals(notify)
                && !x.app().getString(R.string.VERSION_TYPE).equals("tellavel")
                && !x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            mainList.add(createMainInfoBean(R.mipmap.life_payment, 0, lifePayment));
        }
        mainList.add(createMainInfoBean(R.mipmap.index_service_hotline, 0, serviceHeat));
        // On "tellavel" and "ralsalix" builds the radio slot is named notifyTellaVel, and
        // elsewhere it is named notify; the aika slot below is split the same way between openDoor
        // and manager.
        if (!x.app().getString(R.string.VERSION_TYPE).equals("tellavel") && !x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            mainList.add(createMainInfoBean(R.mipmap.index_community_radio, 0, notify));
        } else {
            mainList.add(createMainInfoBean(R.mipmap.index_community_radio, 0, notifyTellaVel));
        }
        if (!x.app().getString(R.string.VERSION_TYPE).equals("tellavel") && !x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            mainList.add(createMainInfoBean(R.mipmap.index_aika, 0, manager));
        } else {
            // These builds therefore carry the openDoor name twice, once here and once in the
            // fixed entry further down.
            mainList.add(createMainInfoBean(R.mipmap.index_aika, 0, openDoor));
        }
        // Both manager entries carry the assign_cancel name but use different icons, so that build
        // gets two extra entries.
        if (x.app().getString(R.string.VERSION_TYPE).equals(manager))
            mainList.add(createMainInfoBean(R.mipmap.manager, 0, assign_cancel));
        if (x.app().getString(R.string.VERSION_TYPE).equals(manager))
            mainList.add(createMainInfoBean(R.mipmap.assign, 0, assign_cancel));
        mainList.add(createMainInfoBean(R.mipmap.index_house_lease_tellavel, 0, housesLease));
        mainList.add(createMainInfoBean(R.mipmap.index_onekey_open_the_door, 0, openDoor));
        mainList.add(createMainInfoBean(R.mipmap.index_visitors_traffic, 0, visitorsTraffic));
        return mainList;
    }

    /**
     * Every call site passes a count of 0, and the colour is always black.
     */
    private MainBean createMainInfoBean(int resIcon, long resCount, String resName) {
        return new MainBean(resIcon, resCount, resName, R.color.black);
    }


    public static final String onlinePayment = "";
    public static final String onlineReport = "";
    public static final String serviceHeat = "";
    public static final String notify = "";
    public static final String notifyTellaVel = "";
    public static final String openDoor = "";
    public static final String manager = "";
    public static final String lifePayment = "";
    public static final String assign_cancel = "";
    public static final String housesLease = "";
    public static final String visitorsTraffic = "";
    public static final String family = "";

    public static final String familyTellaVel = "";
    public static final String tellavelJinFu = "";

}
