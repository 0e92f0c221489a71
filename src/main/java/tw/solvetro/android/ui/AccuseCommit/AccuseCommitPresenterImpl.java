/*
 * Validates and submits a report for one item and keeps the list of images attached to it.
 * submitAccuse checks the community, the ids and the reason, stores them, then asks the view to
 * upload the chosen images. The upload result comes back through submitWithImage, which sends the
 * stored fields with it, and onSubmitSuccess closes the screen. Adding or removing an image
 * updates the list and pushes it back to the view.
 */
package tw.solvetro.android.ui.AccuseCommit;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class AccuseCommitPresenterImpl implements AccuseCommitContract.AccuseCommitPresenter {
    private AccuseCommitContract.AccuseCommitView view;
    private CommunityModel model;
    /**
     * imagePaths and imageList change together: imagePaths is copied for each upload, while
     * imageList is what the view displays and stays null until the first image is added.
     */
    private List<String> imagePaths=new ArrayList<>();
    private List<String> imageList;
    private String infoId;
    private String userId;
    private int  type;
    private int reportType;
    private String content;
    public AccuseCommitPresenterImpl(AccuseCommitContract.AccuseCommitView view){
        this.view=view;
        model=new CommunityModelImpl();
    }
    @Override
    public void init() {
        view.initListener();
        view.initRecyclerView();
    }

    @Override
    public void submitAccuse(String infoId, int type,String userId,int reportType,String content) {
        CommunityBean communityBean=model.getCommunity();
        if (communityBean==null){
            view.showToast("请先选择小区");
            return;
        }
        if (BaseUtils.isEmpty(infoId)){
            view.showToast("数据错误");
            return;
        }
        if (BaseUtils.isEmpty(userId)){
            view.showToast("数据错误");
            return;
        }
        if (BaseUtils.isEmpty(content)){
            view.showToast("请填写举报理由");
            return;
        }
        // These fields are set only here, after every check passes, so submitWithImage must follow
        // a successful submitAccuse or it sends nulls and zeros.
        this.infoId =infoId;
        this.type=type;
        this.userId=userId;
        this.reportType=reportType;
        this.content=content;
        // A copy of the current paths is uploaded, so later edits to the selection leave this
        // batch alone; with no images the report is not sent.
        List<String> paths=new ArrayList<String>(imagePaths);
        if (paths!=null&&paths.size()>0){
            view.uploadImage(communityBean.getCommID(),paths);
        }else {
            view.showToast("请至少选择一张图片");
        }


    }

    @Override
    public void submitWithImage(String files) {
        view.submitContent(infoId,type,userId,reportType,content,files);
    }
    @Override
    public void onSubmitSuccess(String msg) {
        view.showToast("提交成功!");
        view.exit();
    }

    @Override
    public void showImageSourcePicker() {
        view.showImageSelectMethodView();
    }
    @Override
    public void removeImage(String bitmapName) {
        // Before any image has been added there is nothing to remove, so the call does nothing.
        if (imageList != null) {
            imagePaths.remove(bitmapName);
            imageList.remove(bitmapName);
            view.setImageList(imageList);
        }
    }
    @Override
    public void addImage(String bitmapName) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imagePaths.add(bitmapName);
        imageList.add(bitmapName);
        view.setImageList(imageList);
    }
    @Override
    public void addImages(List<String> list) {
        for (String bitmapName : list) {
            addImage(bitmapName);
        }
    }
    @Override
    public void requestCamera(int requestCode) {
        view.toCameraView(requestCode);
    }
    @Override
    public void openImageSelector(int requestCode) {
        view.toSelectView(requestCode);
    }
}
