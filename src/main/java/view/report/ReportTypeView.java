/*
 * Report type screen: set up and load types for a root ID, then submit the chosen one.
 */
package view.report;

import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;

public interface ReportTypeView {
    void setTypeList(List<KeyValueBean> results);

    void initRecyclerTypeView();

    void initRecyclerTypeData(String rootId);

    void toSubmitReport(KeyValueBean data);
}
