/*
 * Implements HKOpenModel by delegating every call to the shared DbDaoUtils instance: saving writes
 * the beans one call at a time, loading returns its list, and deleting clears the stored list.
 */
package tw.solvetro.android.model.impl;

import java.util.List;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;
import tw.solvetro.android.model.HKOpenModel;
import tw.solvetro.android.utils.DbDaoUtils;

public class HKOpenModelImpl implements HKOpenModel {
    @Override
    public void saveHKOpenBean(List<HKOpenBean> list) {
        for (HKOpenBean bean :list){
            DbDaoUtils.getInstance().saveHkOpenBean(bean);
        }
    }

    @Override
    public List<HKOpenBean> getHKOpenList() {
        return DbDaoUtils.getInstance().getHKOpenList();
    }

    @Override
    public void delHKOpenBean() {
        DbDaoUtils.getInstance().deletHKOpenList();
    }
}
