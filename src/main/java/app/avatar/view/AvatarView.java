/*
 * View-side callbacks for the avatar screen: picture and clip setup, messages, progress, side
 * length and uploading a Base64-encoded head image.
 */
package app.avatar.view;

public interface AvatarView {
    void initSrcPic(String filePath);

    void showMsg(String msg);

    void showProgress();

    /**
     * 初始化裁剪界面
     */
    void initClipView();
    /**
     * 初始化头像信息
     */
    void initPic();

    void setSideLength(int sideLength);

    void uploadHeadImg(String headImgByBase64, String userId, String token);
}
