/*
 * Keeps a locally saved list of door entries for the user's community and decides when to fetch
 * it, show it or open a door. init and showOpenList first read the saved list and ask the view to
 * fetch cards, by community id and the user's mobile, only when it is empty. onOpenListLoaded
 * saves what comes back and makes its first entry current. The showOnLoad flag links the calls:
 * showOpenList sets it so a fetched list is shown, while cleanAndReload and showVisitorQrCode
 * clear it, and openDoor acts only while it is set. The current entry supplies the card id and
 * person code for the visitor QR request.
 */
package ki;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.door.presenter.DoorCardPresenter;
import app.door.view.DoorCardView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.OpenModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.OpenModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class DoorCardPresenterImpl implements DoorCardPresenter {
    private DoorCardView view;
    private UserModel userModel;
    private UserBean user;
    private CommunityModel communityModel;
    private CommunityBean community;
    private List<OpenBean> openList;
    private OpenModel openModel;
    private OpenBean currentOpen;
    private boolean showOnLoad;

    public DoorCardPresenterImpl(DoorCardView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
        openModel = OpenModelImpl.getInstance();
        showOnLoad = false;
    }

    @Override
    public void init() {
        user = userModel.getUser();
        community = communityModel.getCommunity();
        view.initActionBar();
        view.initListener();
        openList = openModel.loadOpenList();
        if (openList != null && openList.size() > 0){
            currentOpen = openList.get(0);
        }else {
            loadDoorCards();
        }
    }
    @Override
    public void cleanAndReload() {
        showOnLoad = false;
        openModel.openClean();
        loadDoorCards();
    }
    @Override
    public void showOpenList() {
        showOnLoad = true;
        openList = openModel.loadOpenList();
        if (openList != null && openList.size() > 0){
            Log.e("门禁列表",openList.size()+"");
            // With exactly one entry the door opens directly instead of showing a one-row list;
            // showOnLoad was just set, so openDoor goes ahead.
            if (openList.size() == 1){
                openDoor(openList.get(0));
            }else if (openList.size() > 1){
                view.showOpenList(openList);
            }
        }else
            loadDoorCards();
    }
    @Override
    public void loadDoorCards() {
        // Without a user or a community the fetch is skipped silently, so no list arrives.
        if (user != null && community != null)
            view.getDoorCardList(community.getCommID(),user.getMobile());
    }
    @Override
    public void onOpenListLoaded(List<OpenBean> list) {
        if (list == null){
            list = new ArrayList<>();
        }
        // An empty list is still passed to saveOpenList, and currentOpen then keeps its earlier
        // value.
        openModel.saveOpenList(list);
        if (list.size() > 0){
            currentOpen = list.get(0);
        }
        if (showOnLoad) {
            view.showOpenList(list);
        }
    }
    @Override
    public void openDoor(OpenBean bean) {
        if (bean != null && showOnLoad){
            view.open(bean.getDoorId(),bean.getCardId());
        }
    }
    @Override
    public void showVisitorQrCode() {
        showOnLoad = false;
        if (currentOpen == null){
            view.showMsg("请刷新门禁");
            return;
        }
        if (community != null){
            Log.e("openBean",currentOpen.getCardId());
            view.getVisitorQRCode(community.getCommID(),currentOpen.getCardId(),currentOpen.getPersonCode());
        }
    }

    @Override
    public void showQrCode(String data) {
        if (!BaseUtils.isEmpty(data)){
            Log.e("查看web",data);
            view.toQrCodeActivity(data);
        }
    }
    @Override
    public void showUnderDevelopment() {
        view.showMsg("功能开发中......");
    }
}
