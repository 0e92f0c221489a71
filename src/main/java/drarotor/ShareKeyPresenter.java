/*
 * Presenter contract for sharing a key: load and show the key list, pick an expiry time, request a
 * key password and share a URL.
 */
package drarotor;

import java.util.List;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;

public interface ShareKeyPresenter {

    void initPage();

    void loadKeyList();

    void showKeyList(List<HKOpenBean> list);

    void showExpireTimePicker(HKOpenBean hkOpenBean);

    void requestKeyPassword(HKOpenBean hkOpenBean, String selectedTime);

    void shareKey(String url);
}
