/*
 * Contract for loading report types as key-value pairs, listing them and selecting one.
 */
package presenter.report;

import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;

public interface ReportTypePresenter {
    void selectType(KeyValueBean keyValueBean);

    void showTypeList(List<KeyValueBean> dicList);

    void loadTypes();
}
