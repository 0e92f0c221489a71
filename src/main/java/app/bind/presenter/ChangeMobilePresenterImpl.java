/*
 * Reads the room chosen in the bind step from the launch bundle, validates the entered mobile
 * number and asks the view to submit the binding. The view reports back through onSubmitSuccess.
 * setIntent must run first, since onSubmit sends the ids it stores.
 */
package app.bind.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.bind.view.ChangeMobileView;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Bind verify logic. Reads the ids BindRoomPresenterImpl.goNext put in the bundle and submits the
 * binding once a valid mobile number is entered.
 */
public class ChangeMobilePresenterImpl implements ChangeMobilePresenter {

    private ChangeMobileView view;
    private String communityId;
    private String buildId;
    private String unitId;
    private String roomId;

    public ChangeMobilePresenterImpl(ChangeMobileView view) {
        this.view = view;
    }

    @Override
    public void setIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            view.dataErr("数据错误!");
            return;
        }
        communityId = bundle.getString(BindRoomPresenterImpl.KEY_COMMUNITY_ID);
        buildId = bundle.getString(BindRoomPresenterImpl.KEY_BUILD_ID);
        unitId = bundle.getString(BindRoomPresenterImpl.KEY_UNIT_ID);
        roomId = bundle.getString(BindRoomPresenterImpl.KEY_ROOM_ID);
        // Only the community and room ids are required; the build and unit ids may be null and are
        // passed to submit as they are.
        if (BaseUtils.isEmpty(communityId) || BaseUtils.isEmpty(roomId)) {
            view.dataErr("数据错误!");
            return;
        }
        view.initEditText();
    }

    @Override
    public void onSubmit(String mobile) {
        if (BaseUtils.isEmpty(mobile)) {
            view.showMsg("请输入手机号");
            return;
        }
        // The trimmed text must be exactly 11 digits starting with 1; spaces at either end are
        // allowed, but spaces inside fail.
        if (!mobile.trim().matches("1\\d{10}")) {
            view.showMsg("请输入正确的手机号");
            return;
        }
        view.submit(communityId, buildId, unitId, roomId);
    }

    @Override
    public void onMobileFilled() {
        view.showCleanMobile();
    }

    @Override
    public void onMobileEmpty() {
        view.hideCleanMobile();
    }

    @Override
    public void onSubmitSuccess() {
        view.showMsg("绑定成功");
        view.toMain();
    }
}
