/*
 * View contract driven by DoorCardPresenterImpl: it fetches the door card list, opens doors,
 * requests visitor QR data and shows the open list or QR content.
 */
package app.door.view;

import java.util.List;

import tw.solvetro.android.bean.OpenBean;

public interface DoorCardView {
    void initActionBar();
    void initListener();
    void showMsg(String msg);

    void getDoorCardList(String commId,String tel);
    void showDialog();
    void open(String doorId, String cardId);
    void getBluetoothOpenDoor(String commId,String cardId,String personCode);
    void getVisitorQRCode(String commId,String cardId,String personCode);
    void showOpenList(List<OpenBean> list);
    void toQrCodeActivity(String html);
}
