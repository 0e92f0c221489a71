/*
 * View side of key sharing: the presenter calls these to set up the screen, show messages and
 * lists, and hand key-list fetches, key-password fetches and sharing to the view.
 */
package melnetor;

import java.util.List;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;

public interface ShareKeyView {

    void initRecycleView();

    void initListener();

    void initRefresh();

    void showMsg(String msg);

    void setList(List<HKOpenBean> list);

    void getKeyList(String userId, String communityId);

    void getKeyPassword(String deviceAddress, String userId, String expireTime);

    void showSelectExpireTime(HKOpenBean hkOpenBean);

    void share(String url);
}
