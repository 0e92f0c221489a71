/*
 * Single-call presenter contract: init reads its input from the launching Intent.
 */
package app.door.presenter;

import android.content.Intent;

public interface QrCodePresenter {
    void init(Intent intent);
}
