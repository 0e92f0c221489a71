/*
 * Presenter for sharing keys. It reads the current community and user from its models and asks the
 * view to fetch the key list or a key password. It also passes fetched lists, chosen keys and
 * share URLs back to the view. initPage sets up the view's listeners, list and refresh control
 * before loadKeyList starts the first fetch.
 */
package lanvonix;

import java.util.ArrayList;
import java.util.List;

import drarotor.ShareKeyPresenter;
import melnetor.ShareKeyView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Opendoor.HKOpenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.DateUtils;

public class ShareKeyPresenterImpl implements ShareKeyPresenter {

    private ShareKeyView view;
    private CommunityModel communityModel;
    private UserModel userModel;

    public ShareKeyPresenterImpl(ShareKeyView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();
    }

    @Override
    public void initPage() {
        view.initListener();
        view.initRecycleView();
        view.initRefresh();
        loadKeyList();
    }

    @Override
    public void loadKeyList() {
        CommunityBean communityBean = communityModel.getCommunity();
        UserBean userBean = userModel.getUser();
        // Community is checked before user, so when neither is present only the select-community
        // message is shown and no fetch starts.
        if (communityBean == null) {
            view.showMsg("请选择小区");
            return;
        }
        if (userBean == null) {
            view.showMsg("请登录");
            return;
        }
        view.getKeyList(userBean.getId(), communityBean.getId());
    }


    @Override
    public void showKeyList(List<HKOpenBean> list) {
        // A null result becomes an empty list, so setList always receives a non-null list.
        list = list == null ? new ArrayList<HKOpenBean>() : list;
        view.setList(list);
    }

    @Override
    public void showExpireTimePicker(HKOpenBean hkOpenBean) {
        // A null key is ignored with no picker and no message.
        if (hkOpenBean != null) view.showSelectExpireTime(hkOpenBean);
    }

    @Override
    public void requestKeyPassword(HKOpenBean hkOpenBean, String expireTime) {
        UserBean userBean = userModel.getUser();
        if (userBean == null) {
            view.showMsg("数据异常");
            return;
        }
        // 所选有效期须比当前时间晚至少一分钟
        long requestTime = DateUtils.convertDateStringTo13TimeStamp(DateUtils.ConvertTime(expireTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMdd HHmmss"), "yyyyMMdd HHmmss");
        // expireTime arrives as yyyy-MM-dd HH:mm:ss and is converted to epoch milliseconds. For
        // example, a time 30 seconds ahead is below now plus 60000 and is rejected.
        if (requestTime < (System.currentTimeMillis() + 1000 * 60)) {
            view.showMsg("有效期最低为1分钟,请重新选择");
            return;
        }
        // hkOpenBean must be non-null here; unlike showExpireTimePicker, this method does not
        // check it before use.
        view.getKeyPassword(hkOpenBean.getDeviceAddRess(), userBean.getId(), expireTime);
    }

    @Override
    public void shareKey(String url) {
        view.share(url);
    }

}
