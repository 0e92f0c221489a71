/*
 * View contract for the QR screen: bitmap display, action bar and listeners.
 */
package app.door.view;

import android.graphics.Bitmap;

public interface QrCodeView {
    void setImageBitmap(Bitmap bitmap);
    void initActionBar();
    void initListener();
}
