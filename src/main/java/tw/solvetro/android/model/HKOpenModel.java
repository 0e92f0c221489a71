/*
 * Contract for saving a list of HKOpenBean rows, reading the stored list back and deleting stored
 * rows.
 */
package tw.solvetro.android.model;

import java.util.List;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;

public interface HKOpenModel {

    public void saveHKOpenBean(List<HKOpenBean> hkOpenBeans);

    public List<HKOpenBean> getHKOpenList();

    public void delHKOpenBean();
}
