/*
 * Keeps the user through AppSession's own setUser and getUser accessors, where the other models
 * use a keyed object slot, so both methods work on the same session state and delUser can reset
 * related session flags alongside it.
 */
package tw.solvetro.android.model.impl;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;

public class UserModelImpl implements UserModel {

    @Override
    public UserBean getUser() {
        return AppSession.getInstance().getUser();
    }

    @Override
    public void saveOrUpdate(UserBean user) {
        AppSession.getInstance().setUser(user);
    }

    /**
     * 注销：删除用户，会话回到未登录状态，绑定标记随用户一起清除
     */
    @Override
    public void delUser() {
        AppSession session = AppSession.getInstance();
        session.setUser(null);
        session.setLogin(false);
        session.setBindCommunity(false);
    }
}
