/*
 * Contract for saving, loading and clearing a stored list of OpenBean entries.
 */
package tw.solvetro.android.model;

import java.util.List;

import tw.solvetro.android.bean.OpenBean;

public interface OpenModel {
        void saveOpenList(List<OpenBean> openBeans);

        List<OpenBean> loadOpenList();

        void openClean();
}
