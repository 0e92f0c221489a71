/*
 * Contract for reading, saving and deleting the locally kept logged-in user.
 */
package tw.solvetro.android.model;

import tw.solvetro.android.bean.UserBean;

/**
 * 本地保存的登录用户
 */
public interface UserModel {

    /**
     * 未登录时为null
     */
    UserBean getUser();

    void saveOrUpdate(UserBean user);

    void delUser();
}
