/*
 * Contract for a house detail presenter: view setup, filling from an Intent, calling the seller
 * and opening a photo.
 */
package app.contract;

import android.content.Intent;

public interface HouseDetailPresenter {
    void initHouseDetailView();

    void loadHouseFromIntent(Intent intent);

    void callSeller(String tel);

    void showPhotoAt(int position);
}
