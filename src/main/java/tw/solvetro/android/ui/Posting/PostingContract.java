/*
 * Declares the two halves of a posting screen. The presenter checks input, keeps track of the
 * chosen images and picks which submit call to make. The view shows messages, opens the camera or
 * album, uploads images and sends the requests. The view reports results back through presenter
 * callbacks such as onCircleTypes, onImageUploaded and onSubmitSuccess.
 */
package tw.solvetro.android.ui.Posting;

import java.util.List;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;

public interface PostingContract {
    interface PostingPresenter {
        void initPage();
        void selectImage();//选择图片
        void removeImage(String url);
        void openCamera(int requestCode);
        void openAlbum(int requestCode);
        void addImage(String url);
        void loadDetails(String tag);//获取登录用户后加载详情
        void loadTypes();//根据小区信息加载圈子类型/宝贝交易类型
        void onCircleTypes(List<NeighbourBean> types);//返回的圈子或宝贝交易类型信息
        void submitPost(String title, String content);//邻里提交
        void submitCirclePost(String title, String content, String type);
        void submitMarketPost(String title,String content,String extra,String originalPrice,String currentPrice,String contactPhone,String marketType);
        void onSubmitSuccess(String fileName);//提交帖子成功，剩下的只需要调用view相对应的方法
        void onImageUploaded( String fileName,int type);//上传图片后，拼接图片路径并提交
        void addImages(List<String> medias);
    }

    interface PostingView {
        void showToast(String text);
        void initRecyclerView();
        void setImageList(List<String> temps);
        void toCameraView(int requestCode);
        void toSelectView(int requestCode);
        void initListener();
        void setCommunityName(String commName);
        void exit();
        void showImageSelectMethodView();//选择打开相机或者相册
        /**
         * The presenter calls this only when there are local image paths. It expects the result to
         * come back through onImageUploaded, with the type that matches the submit call.
         */
        void uploadImage(String commId,List<String> paths);
        void submit(String commID,String title,String content,String fileName,String userId);
        void getDetailsInfo(String tag,String userId);
        /**
         * Receives the corp id of the current community, which the presenter reads just before
         * calling this.
         */
        void getTypes(int corpId);
        void setCircleType(List<NeighbourBean> types);//显示对应的类型，比如圈子或者宝贝类型
        void submitCircle(String commID,String title,String content,String fileName,String userId,String typeId);
        void submitMarket(String commId,String title,String content,String fileName,String userId,String currentPrice,String originalPrice,String contactPhone,String extra,String typeId);

        /**
         * The presenter calls this instead of submitting when no image has been added.
         */
        void showDialog();
    }
}
