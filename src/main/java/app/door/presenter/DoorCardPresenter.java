/*
 * Presenter contract for the door card screen: loading and caching entries, opening a door, the
 * visitor QR code and reloading.
 */
package app.door.presenter;

import java.util.List;

import tw.solvetro.android.bean.OpenBean;

public interface DoorCardPresenter {
    void init();

    void loadDoorCards();

    void onOpenListLoaded(List<OpenBean> list);

    void openDoor(OpenBean bean);

    void cleanAndReload();

    void showVisitorQrCode();

    void showQrCode(String data);

    void showOpenList();

    void showUnderDevelopment();
}
