package app.bind.presenter;

import android.content.Intent;

/**
 * Presenter contract of the bind verify step: the chosen room arrives in the launch intent and the
 * user confirms with the mobile number registered for it.
 */
public interface ChangeMobilePresenter {

    void setIntent(Intent intent);

    void onSubmit(String mobile);

    void onMobileFilled();

    void onMobileEmpty();

    void onSubmitSuccess();
}
