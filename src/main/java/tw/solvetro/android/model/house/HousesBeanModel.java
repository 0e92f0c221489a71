package tw.solvetro.android.model.house;

import android.support.annotation.Nullable;

import tellavel.cust.android.greendao.HousesBeanDao;

import tw.solvetro.android.app.App;
import tw.solvetro.android.bean.House.HousesBean;

public class HousesBeanModel {

    private HousesBeanDao mHousesBeanDao;

    public HousesBeanModel() {
        mHousesBeanDao = App.getDBManager().newSession().getHousesBeanDao();
    }

    public boolean saveHousesBean(HousesBean housesBean) {
        // Clears the table first so at most one house is stored; insert returns the new row id.
        // A bean that was never stored has dbid 0 and is stored as row 0, which loadHousesBean reads.
        deleteAllHousesBean();
        return mHousesBeanDao.insert(housesBean) >= 0;
    }

    @Nullable
    public HousesBean loadHousesBean() {
        return mHousesBeanDao.loadByRowId(0);
    }

    public void deleteAllHousesBean() {
        mHousesBeanDao.deleteAll();
    }
}
