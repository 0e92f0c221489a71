/*
 * Contract for supplying the list of MainBean entries.
 */
package tw.solvetro.android.model;

import java.util.List;

import tw.solvetro.android.bean.model.MainBean;

public interface MainEntityModel {
    List<MainBean> getMainEntity();
}
