/*
 * Holds what the rent, sell and parking presenters share: the view, a UserModelImpl, the chosen
 * community and the picture list. Each camera or gallery request is checked against images.isFull
 * first. Every change to the pictures ends in showImages, which refreshes the cover and the
 * visibility of the edit control.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.view.View;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * The community and the pictures of the rent, sell and parking forms: at most LeaseImageList.MAX
 * pictures, the first one shown as the cover.
 */
abstract class LeaseFormPresenter<V extends LeaseFormContract.View> {

    protected V view;
    protected UserModel userModel;
    protected CommunityBean community;
    protected LeaseImageList images = new LeaseImageList();

    LeaseFormPresenter(V view) {
        this.view = view;
        userModel = new UserModelImpl();
    }

    protected void showImages() {
        view.setImageBackground(images.cover());
        view.setModifyImageVisible(images.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCommunity(CommunityBean community) {
        // A null community is ignored, which keeps the earlier choice and its text.
        if (community != null) {
            this.community = community;
            view.setTvCommunityText(community.getCommName());
        }
    }

    public void toCamera(int requestCode) {
        if (images.isFull()) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        } else {
            view.toCameraView(requestCode);
        }
    }

    public void toSelect(int requestCode) {
        if (images.isFull()) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        } else {
            // The picker receives the number of pictures already held, for example 3 when three
            // are in the list.
            view.toSelectView(requestCode, images.size());
        }
    }

    public void modifyImage() {
        view.toModifyImageActivity(images.all());
    }

    public void addImage(String path) {
        // When the list is full the message is shown, yet showImages still runs so the cover stays
        // current.
        if (!images.add(path)) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        }
        showImages();
    }

    public void addImages(List<String> paths) {
        images.addAll(paths);
        showImages();
    }

    public void setImageList(List<String> paths) {
        images.set(paths);
        showImages();
    }
}
