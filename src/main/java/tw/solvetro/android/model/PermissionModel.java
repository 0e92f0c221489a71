package tw.solvetro.android.model;

import tw.solvetro.android.bean.PermissionBean;

/**
 * 本地保存的缴费权限
 */
public interface PermissionModel {

    /**
     * null清除已保存的权限
     */
    void updatePermission(PermissionBean permission);
}
