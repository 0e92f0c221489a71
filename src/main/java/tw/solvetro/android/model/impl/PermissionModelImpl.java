/*
 * Writes the payment permission into AppSession's keyed object storage under one fixed key; this
 * class offers no method to read it back.
 */
package tw.solvetro.android.model.impl;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.model.PermissionModel;

public class PermissionModelImpl implements PermissionModel {

    private static final String KEY_PERMISSION = "Permission";

    @Override
    public void updatePermission(PermissionBean permission) {
        AppSession.getInstance().putObject(KEY_PERMISSION, permission);
    }
}
