package tw.solvetro.android.model.impl;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;

public class UserModelImpl implements UserModel {

    private static final String KEY_USER = "User";

    @Override
    public UserBean getUser() {
        return AppSession.getInstance().getObject(KEY_USER, UserBean.class);
    }

    @Override
    public void saveOrUpdate(UserBean user) {
        AppSession.getInstance().putObject(KEY_USER, user);
    }

    /**
     * 注销：删除用户，会话回到未登录状态，绑定标记随用户一起清除
     */
    @Override
    public void delUser() {
        AppSession session = AppSession.getInstance();
        session.putObject(KEY_USER, null);
        session.setLogin(false);
        session.setBindCommunity(false);
    }
}
