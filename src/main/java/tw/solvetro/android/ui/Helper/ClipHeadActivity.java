/*
 * Crops a picked picture to a centred square and sets it as the user's head image. Views are bound
 * by xUtils annotations. onCreate sets up the title bar and then lets AvatarPresenter read the
 * intent and show the source picture, which is done through the view callbacks here. initSrcPic
 * decodes and crops the picture into clipped. A 确定 click saves clipped as a JPEG and passes its
 * path to presenter.uploadAvatar. uploadHeadImg uploads the file, and saveHeadImg then stores the
 * returned address in the user's profile on the server and locally, then finishes. The progress
 * indicator runs from showProgress until a failure or the end of the save request.
 */
package tw.solvetro.android.ui.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import tellavel.cust.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.avatar.view.AvatarView;
import app.ui.contract.AvatarCropView;
import app.ui.contract.TitleBarView;
import app.ui.presenter.AvatarPresenter;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Crops the picked picture to the centred square, scaled to the side length the caller asks for
 * ("side_length", default 200), shows the result and, on 确定, uploads it as the user's head image.
 * Extras: "filePath" (source picture), "type" (1 = head image).
 */
@ContentView(R.layout.activity_clip_head)
public class ClipHeadActivity extends BaseActivity implements AvatarView {

    @ViewInject(R.id.iv_clip)
    private ImageView clipImage;

    private AvatarCropView presenter;
    private TitleBarView titleBar;
    /**
     * Read by initSrcPic for both the sampling and the final size. A setSideLength call made after
     * the picture has been decoded does not change the result.
     */
    private int sideLength = 200;
    /**
     * Stays null until initSrcPic decodes and crops successfully. The confirm click checks this
     * before writing the file.
     */
    private Bitmap clipped;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "裁剪头像");
        titleBar.showReTryWithText(true, "确定");
        presenter = new AvatarPresenter(this);
        presenter.readArguments(getIntent());
        presenter.showSourcePicture();
    }

    @Event({R.id.iv_back, R.id.tv_retry})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                if (clipped == null) {
                    showMsg("图片读取失败");
                    return;
                }
                // The timestamp gives each confirm its own file in the cache directory.
                File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 90. The path of this file is what gets uploaded.
                    clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    showMsg("图片保存失败");
                    return;
                }
                presenter.uploadAvatar(file.getAbsolutePath());
                break;
        }
    }

    @Override
    public void setSideLength(int sideLength) {
        this.sideLength = sideLength;
    }

    @Override
    public void initPic() {
        clipImage.setImageResource(R.mipmap.my_head);
    }

    @Override
    public void initClipView() {
        clipImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void initSrcPic(String filePath) {
        if (BaseUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            showMsg("图片不存在");
            return;
        }
        // Decode at a size near the target so a camera picture does not exhaust memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while the reduced short side would still be at least sideLength.
        // Example with a 3000 short side and a sideLength of 200: at sample 8, 3000/16 = 187 is
        // below 200, so the loop stops at 8. The decoded short side is then 375, and it is only
        // scaled down afterwards. A source whose short side is below 400 keeps a sample of 1.
        while (shortSide / (sample * 2) >= sideLength) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The sample is always a power of two, as the loop only doubles it.
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(filePath, options);
        if (source == null) {
            showMsg("图片读取失败");
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square. Example: a 375x500 bitmap gives a side of 375, an x of 0
        // and a y of (500-375)/2 = 62.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // The square is scaled to exactly sideLength on each side, with filtering. A source
        // smaller than sideLength is enlarged.
        clipped = Bitmap.createScaledBitmap(square, sideLength, sideLength, true);
        clipImage.setImageBitmap(clipped);
    }

    @Override
    public void showProgress() {
        // Nothing in this class hides the indicator on success until saveHeadImg's request
        // finishes, so it covers the upload and the save together.
        setProgressVisible(true);
    }

    /**
     * Uploads the clipped file, then stores the returned picture address as the user's head image.
     */
    @Override
    public void uploadHeadImg(String commId, String mobile, String path) {
        // The single clipped file is sent as a one-item list.
        addRequest(new ApiRequests().uploadBbsFiles(commId, 1, Collections.singletonList(path)), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    // On success the indicator stays on, because the save request follows.
                    saveHeadImg(response.getData().toString());
                } else {
                    setProgressVisible(false);
                    showMsg(response.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                setProgressVisible(false);
                showMsg(errorMsg);
            }

            // The empty onStart and onFinish leave the indicator alone, so it is not hidden
            // between the upload and the save.
            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Sends the stored user's current profile fields again, with only the head image address new.
     */
    private void saveHeadImg(final String headImgUrl) {
        final UserModel userModel = new UserModelImpl();
        final UserBean user = userModel.getUser();
        if (user == null) {
            setProgressVisible(false);
            showMsg("请先登录");
            return;
        }
        // A sex value of 1 is sent as "1". Any other value is sent as "0".
        addRequest(ApiRequests.saveBindUserInfo(user.getMobile(), user.getNickName(), user.getSex() == 1 ? "1" : "0",
                user.getEmail(), user.getBirthday(), headImgUrl), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (!response.isResult()) {
                    showMsg(response.getData().toString());
                    return;
                }
                // The local user copy is changed only after the server accepts the save.
                user.setUserPic(headImgUrl);
                userModel.saveOrUpdate(user);
                showMsg("头像修改成功");
                finish();
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                // Hides the indicator after either outcome of the save, ending the span begun by
                // showProgress.
                setProgressVisible(false);
            }
        });
    }
}
