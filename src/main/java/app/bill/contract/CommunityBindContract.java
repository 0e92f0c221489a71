/*
 * Declares the presenter operations for binding a community and room, including step selection and
 * reading back the selected ids.
 */
package app.bill.contract;

import tw.solvetro.android.bean.BindCommunityBean;

public interface CommunityBindContract  {
    void initPage();
    void bindCommunity(BindCommunityBean bean);
    void submitBinding();
    void selectBindingStep(int selectedIndex);
    String getSelectedCommunityId();
    String getSelectedRoomId();
}
