/*
 * Holds the draft of a post and drives the posting view with it. Each added image goes into
 * imageList, which the view shows, and into pendingImages, which is what gets submitted. Each of
 * the three submit methods checks login, community and fields, then stores the text in fields. It
 * splits the pending images into remote URLs and local paths. It then asks the view to upload the
 * local paths, calls onImageUploaded directly when there are none, or shows a dialog when there
 * are no images at all. onImageUploaded joins the file names and sends the post on as type 2
 * (plain), 3 (circle) or 4 (market). It reads fields set by the preceding submit call.
 */
package tw.solvetro.android.ui.Posting;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class PostingPresenterImpl implements PostingContract.PostingPresenter {
    /**
     * Created on the first addImage call. Until then it is null, so removeImage has no effect.
     */
    private List<String> imageList;
    private PostingContract.PostingView view;
    private CommunityModel communityModel;
    private CommunityBean community;
    private UserBean currentUser;
    private UserModel userModel;
    /**
     * Each entry is either an http/https URL or a local path. They are only told apart at submit
     * time.
     */
    private List<String> pendingImages = new ArrayList<>();
    /**
     * Rebuilt on every submit and read later by onImageUploaded, which may run from the upload
     * callback.
     */
    private List<String> remoteImages = new ArrayList<>();
    /**
     * The fields from here to content are cached by the submit methods, so that onImageUploaded
     * can build the request after an asynchronous upload.
     */
    private String circleType;
    private String marketType;
    private String extra;
    private String originalPrice;
    private String currentPrice;
    private String contactPhone;
    private String title;
    private String content;
    public PostingPresenterImpl(PostingContract.PostingView view) {
        this.view = view;
        communityModel=new CommunityModelImpl();
        userModel=new UserModelImpl();
    }
    @Override
    public void initPage() {
        view.initListener();
        view.initRecyclerView();
         //设置当前小区名称
        community=communityModel.getCommunity();
        // Without a selected community, the page still sets up its listeners and list, but no name
        // is shown.
        if (community==null){
            view.showToast("还没有选择小区，获取名称失败");
        }else{
            view.setCommunityName(community.getCommName());
        }
    }
    @Override
    public void selectImage() {
        view.showImageSelectMethodView();
    }
    @Override
    public void removeImage(String url){
        if (imageList!=null){
            // List.remove(Object) drops only the first equal entry. With duplicates, one copy
            // stays in each list.
            pendingImages.remove(url);
            imageList.remove(url);
            view.setImageList(imageList);
        }
    }
    @Override
    public void openCamera(int requestCode) {
        view.toCameraView(requestCode);
    }

    @Override
    public void openAlbum(int requestCode) {
        view.toSelectView(requestCode);
    }

    @Override
    public void addImage(String url) {
        if (imageList==null){
            imageList=new ArrayList<>();
        }
        // Duplicates are not filtered, so the same path added twice is uploaded twice.
        pendingImages.add(url);
        imageList.add(url);
        view.setImageList(imageList);
    }
    @Override
    public void loadDetails(String tag) {
        currentUser=userModel.getUser();
        //先判断是否登录
        if (currentUser==null){
           view.showToast("登录已失效，请重新登录");
            return;
        }
        // The user id comes from the stored login, not from the caller.
        view.getDetailsInfo(tag,currentUser.getId());
    }
    @Override
    public void loadTypes() {
        community = communityModel.getCommunity();
        if (community==null){
            view.showToast("请选择小区");
            return;
        }
        view.getTypes(community.getCorpID());
    }
    @Override
    public void onCircleTypes(List<NeighbourBean> types) {
        if (types==null){
            // An empty list replaces null, so the view never receives null.
            types=new ArrayList<>();
        }
        view.setCircleType(types);
    }
    @Override
    public void submitPost(String title, String content) {
        currentUser=userModel.getUser();
        community=communityModel.getCommunity();
        //判断是否登录、是否选择小区以及输入是否为空
        if (currentUser==null){
            view.showToast("登录过期,请重新登录");
            return;
        }else if (community==null){
            view.showToast("请选择小区");
            return;
        }else if (BaseUtils.isEmpty(title)){
            view.showToast("请输入标题");
            return;
        }else if (BaseUtils.isEmpty(content)){
            view.showToast("请输入内容");
            return;
        }
        this.title=title;
        this.content=content;
        List<String> realPathPaths=new ArrayList<>();
        // Reset so that URLs from an earlier, abandoned attempt are not joined into this post.
        remoteImages=new ArrayList<>();
        if (pendingImages!=null&&pendingImages.size()>0){
            //区分已在网络上的图片和本地图片
            for (int i = 0; i <pendingImages.size() ; i++) {
                if (pendingImages.get(i).startsWith("http:")||pendingImages.get(i).startsWith("https:")){
                    remoteImages.add(pendingImages.get(i));
                }else{
                    realPathPaths.add(pendingImages.get(i));
                }
            }
            if (realPathPaths!=null&&realPathPaths.size()>0){
                //上传本地图片，上传后在onImageUploaded中与网络图片拼接
                view.uploadImage(community.getCommID(),realPathPaths);
            }else{
                //此时是没有新图片的，那么直接执行提交相关的操作
                onImageUploaded("",2);
            }
        }else{
            // Nothing is submitted on this path; the view's dialog takes over.
            view.showDialog();
        }
    }

    @Override
    public void submitCirclePost(String title, String content, String type) {
        currentUser=userModel.getUser();
        community=communityModel.getCommunity();
        // The type is stored before the checks, so it is kept even when the method returns early.
        this.circleType=type;
        //判断是否登录、是否选择小区以及输入是否为空
        if (currentUser==null){
            view.showToast("登录过期,请重新登录");
            return;
        }else if (community==null){
            view.showToast("请选择小区");
            return;
        }else if (BaseUtils.isEmpty(title)){
            view.showToast("请输入标题");
            return;
        }else if (BaseUtils.isEmpty(content)){
            view.showToast("请输入内容");
            return;
        }else if (BaseUtils.isEmpty(type)){
            view.showToast("请选择圈子类型");
            return;
        }
        this.title=title;
        this.content=content;
        List<String> realPathPaths=new ArrayList<>();
        remoteImages=new ArrayList<>();
        if (pendingImages!=null&&pendingImages.size()>0){
            //区分已在网络上的图片和本地图片
            for (int i = 0; i <pendingImages.size() ; i++) {
                if (pendingImages.get(i).startsWith("http:")||pendingImages.get(i).startsWith("https:")){
                    remoteImages.add(pendingImages.get(i));
                }else{
                    realPathPaths.add(pendingImages.get(i));
                }
            }
            if (realPathPaths!=null&&realPathPaths.size()>0){
                //上传本地图片，上传后在onImageUploaded中与网络图片拼接
                view.uploadImage(community.getCommID(),realPathPaths);
            }else{
                //此时是没有新图片的，那么直接执行提交相关的操作
                onImageUploaded("",3);
            }
        }else{
            view.showDialog();
        }
    }

    @Override
    public void submitMarketPost(String title, String content,String extra, String originalPrice, String currentPrice, String contactPhone, String marketType) {
        currentUser=userModel.getUser();
        community=communityModel.getCommunity();
        this.marketType=marketType;
        //判断是否登录、是否选择小区以及输入是否为空
        if (currentUser==null){
            view.showToast("登录过期,请重新登录");
            return;
        }else if (community==null){
            view.showToast("请选择小区");
            return;
        }else if (BaseUtils.isEmpty(title)){
            view.showToast("请输入标题");
            return;
        }else if (BaseUtils.isEmpty(content)){
            view.showToast("请输入内容");
            return;
        }else if (BaseUtils.isEmpty(marketType)){
            view.showToast("请选择宝贝类型");
            return;
        }
        //原价必填，现价和联系电话不填时使用默认值
        if (BaseUtils.isEmpty(originalPrice)){
           view.showToast("请填写原价");
            return;
        }else if (BaseUtils.isEmpty(currentPrice)){
            // For example, an empty current price is sent as "0", and an empty phone is replaced
            // by the user's mobile number.
            this.currentPrice="0";
        }else{
            this.currentPrice=currentPrice;
        }
        if (BaseUtils.isEmpty(contactPhone)){
            this.contactPhone=currentUser.getMobile();
        }else{
            this.contactPhone=contactPhone;
        }
        this.extra=extra;
        this.originalPrice=originalPrice;
        this.title=title;
        this.content=content;
        List<String> realPathPaths=new ArrayList<>();
        remoteImages=new ArrayList<>();
        if (pendingImages!=null&&pendingImages.size()>0){
            //区分已在网络上的图片和本地图片
            for (int i = 0; i <pendingImages.size() ; i++) {
                if (pendingImages.get(i).startsWith("http:")||pendingImages.get(i).startsWith("https:")){
                    remoteImages.add(pendingImages.get(i));
                }else{
                    realPathPaths.add(pendingImages.get(i));
                }
            }
            if (realPathPaths!=null&&realPathPaths.size()>0){
                //上传本地图片，上传后在onImageUploaded中与网络图片拼接
                view.uploadImage(community.getCommID(),realPathPaths);
            }else{
                //此时是没有新图片的，那么直接执行提交相关的操作
                onImageUploaded("",4 );
            }
        }else{
            view.showDialog();
        }
    }

    @Override
    public void onSubmitSuccess(String fileName) {
        // The fileName argument is not used; success only shows a message and closes the view.
        view.showToast("已提交，请等待审核");
        view.exit();
    }

    @Override
    public void onImageUploaded(String addFileName,int type) {
        Log.e("查看返回的图片",addFileName);
        String file="";
        String fileTemp= joinStrings(remoteImages);
        if (!BaseUtils.isEmpty(fileTemp)){
            file=BaseUtils.isEmpty(addFileName)?fileTemp:fileTemp+","+addFileName;
        }else{
            file=addFileName;
        }
        Log.e("s","file:"+file);
        // Any type other than 2, 3 or 4 submits nothing. The post uses community.getId(), while
        // the upload used getCommID(). It relies on the non-null community and currentUser that
        // the submit checks ensured.
        if (type==4){
            view.submitMarket(community.getId(),title,content,file,currentUser.getId(),currentPrice,originalPrice,contactPhone,extra,marketType);
        }else if (type==2){
            view.submit(community.getId(),title,content,file,currentUser.getId());
        }else if (type==3){
            view.submitCircle(community.getId(),title,content,file,currentUser.getId(),circleType);
        }

    }

    @Override
    public void addImages(List<String> medias) {
        // Goes through addImage for each file, so the view's list is refreshed once per file. A
        // null list throws.
        for (String file : medias) {
            addImage(file);
        }
    }


    /**
     * Returns null for a null list and "" for an empty one. ["a","b"] becomes "a,b": the flag
     * skips the comma before the first item.
     */
    public String joinStrings(List<String> strings) {
        String string;
        if (strings == null) {
            string = null;
        } else {
            StringBuilder buffer = new StringBuilder();
            boolean flag = false;
            for (String path : strings) {
                if (!flag) {
                    flag = true;
                } else {
                    buffer.append(",");
                }
                buffer.append(path);
            }
            string = buffer.toString();
        }
        return string;
    }

}
