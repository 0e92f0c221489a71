/*
 * Collects a report for one item, made of a reason typed into a text box and images taken with the
 * camera or picked from the gallery, then uploads the images and saves the report. The activity
 * reads the target and the chosen report type from its intent and creates
 * AccuseCommitPresenterImpl, which sets up the text counter and the image grid. Taps go to the
 * presenter, which calls back into the activity to open pickers, run the upload and save requests
 * and refresh the grid. Images are copied to fresh files under the app image path before the
 * presenter records them.
 */
package tw.solvetro.android.ui.AccuseCommit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import tellavel.cust.android.R;

import java.io.File;
import java.util.List;

import app.adapter.ImageSelectAdapter;

import app.databinding.PopSelectCameraBinding;

import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import app.api.ApiRequests;

import app.api.callback.ApiCallback;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.utils.FileUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.activity_accuse_commit)
public class AccuseCommitActivity extends BaseActivity implements ImageSelectAdapter.ImageSelectListener, AccuseCommitContract.AccuseCommitView {

    @ViewInject(R.id.et_content_accuse)
    private EditText etContent;

    @ViewInject(R.id.rl_pic)
    private RecyclerView picRecyclerView;

    @ViewInject(R.id.tv_type_accuse)
    private TextView tvType;

    @ViewInject(R.id.tv_cententcount_accuse)
    private TextView tvContentCount;


    /**
     * Target and report-type values from the intent, passed untouched to the presenter on submit;
     * getIntExtra gives 0 when an int extra is missing.
     */
    private String infoId;
    private String userId;
    private int  type;
    private int reportType;
    private String  reportTypeName;

    private TitleBarView progressDialog;

    private AccuseCommitContract.AccuseCommitPresenter presenter;
    private ImageSelectAdapter imageAdapter;
    private Dialog selectDialog;

    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {

        // Keys match the ones AccuseActivity puts when a report type is tapped.
        infoId=getIntent().getStringExtra("InfoID");
        userId=getIntent().getStringExtra("userId");
        reportTypeName=getIntent().getStringExtra("reportTypeName");
        reportType=getIntent().getIntExtra("reportType",0);
        type=getIntent().getIntExtra("Type",0);

        progressDialog = new TitleBarPresenter(this);
        progressDialog.setStyle(1);
        progressDialog.showBack(true);
        progressDialog.showTitle(true,"用户举报");

        presenter=new AccuseCommitPresenterImpl(this);
        presenter.init();

        // Shows the name of the report type picked on the previous screen.
        tvType.setText(reportTypeName);
    }

    @Event({R.id.iv_back,R.id.btn_submit})
    private void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // The reason is trimmed first, so a reason made only of spaces counts as empty and
                // is rejected by the presenter.
                presenter.submitAccuse(infoId,type,userId,reportType,etContent.getText().toString().trim());
                break;
            default:

                break;
        }
    }

    @Override
    public void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; for example, 37 characters display as
                // "37/200".
                tvContentCount.setText(s.length()+"/"+200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initRecyclerView() {
        imageAdapter = new ImageSelectAdapter(this);
        // The adapter is told to allow at most three images, shown in a four-column grid.
        imageAdapter.setMaxCount(3);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        picRecyclerView.setLayoutManager(layoutManager);
        picRecyclerView.setHasFixedSize(true);
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picRecyclerView.setNestedScrollingEnabled(false);
        picRecyclerView.setAdapter(imageAdapter);
        // Registers this activity for image taps, delete taps and add taps coming from the
        // adapter.
        imageAdapter.addListener(this);

    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    /**
     * Uploads the selected files for the community. A true result flag sends the returned data, as
     * a string, on to submitWithImage, which saves the report; with a false flag nothing further
     * happens.
     */
    @Override
    public void uploadImage(String communId, List<String> paths) {
        addRequest(new ApiRequests().uploadBbsFiles(communId,type,paths), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResponse((String) data);
            }
            protected void handleResponse(String s) {
                BaseResponse response=new Gson().fromJson(s,BaseResponse.class);
                if (response.isResult()) {
                    presenter.submitWithImage(response.getData().toString());
                }
            }
            @Override
            protected void onError(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
            }
            @Override
            protected void onStart() {
                // The progress indicator covers the whole upload; onFinish hides it again.
                setProgressVisible(true);
            }
            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    /**
     * Asks the user to confirm sending without images; confirming submits with an empty files
     * string, and cancelling only closes the dialog.
     */
    @Override
    public void showDialog() {
        new AlertDialog.Builder(this).
                setMessage("还没有添加图片，确定继续提交？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       presenter.submitWithImage("");//如果没有选择图片就只传空
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).
                create().show();
    }

    @Override
    public void submitContent(String infoId, int type,String userId,int reportType,String content,String files) {
        // Any response that reaches onSuccess is passed as raw text to onSubmitSuccess, which
        // shows success and closes the screen; the response is not parsed here.
        addRequest(new ApiRequests().saveReport(infoId, type,userId, reportType, content,files), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResponse((String) data);
            }
            protected void handleResponse(String s) {
                presenter.onSubmitSuccess(s);
            }
            @Override
            protected void onError(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
            }
            @Override
            protected void onStart() {
                setProgressVisible(true);
            }
            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    /**
     * Builds a bottom sheet with camera, gallery and cancel buttons. Each button dismisses the
     * sheet before acting, and the two picker buttons go through the presenter with the request
     * codes that onActivityResult switches on.
     */
    @Override
    public void showImageSelectMethodView() {
        selectDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        PopSelectCameraBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_camera, null, false);
        binding.btnToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                presenter.requestCamera(61441);
            }
        });
        binding.btnToSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                presenter.openImageSelector(61442);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });

        selectDialog.setContentView(binding.getRoot());
        Window dialogWindow = selectDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y lifts the sheet 20 pixels above the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);

        selectDialog.show();

    }

    /**
     * Launches the camera to write its photo to a fixed image.jpg in the camera path, overwritten
     * on each capture. From Android 6 on, missing storage permission only shows a message and
     * stops, and missing camera permission is requested, with the launch then done in
     * onRequestPermissionsResult; on older versions permissions are granted at install time and
     * the camera opens straight away.
     */
    @Override
    public void toCameraView(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
                return;
            } else {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.getCameraPath(), "image.jpg")));
                    startActivityForResult(intent, requestCode);
                }
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.getCameraPath(), "image.jpg")));
            startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void toSelectView(int requestCode) {
        // Requests at most four minus the adapter's current item count; for example, an adapter
        // reporting 2 items lets the user pick up to 2 more. The selector's own camera tile is
        // hidden.
        MultiImageSelector.create().showCamera(false)
                .count(4 - picRecyclerView.getAdapter().getItemCount())
                .multi()
                .start(this, requestCode);
    }

    @Override
    public void setImageList(List<String> images) {
        imageAdapter.setImages(images);
    }

    @Override
    public void exit() {
        finish();
    }
    @Override
    public void onImageClick(String image) {

    }

    @Override
    public void onImageDelClick(String image) {
        // Removal goes through the presenter so its path lists and the grid stay in step.
        presenter.removeImage(image);
    }

    @Override
    public void onAddImageClick() {
        presenter.showImageSourcePicker();
    }

    /**
     * Both results add images only after copying them to new files under the image path, named
     * with a timestamp and a DateUtils.getRandom(5) suffix, so the presenter never holds the
     * camera's shared image.jpg or a gallery original.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 61441:
                if (resultCode == RESULT_OK) {
                    // Decoding and saving run off the main thread; only presenter.addImage is
                    // posted back to the UI thread, because it updates the grid.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.getCameraPath() + File.separator + "image.jpg");
                            final String imagePath = AppConfig.getImagePath() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                            if (!FileUtils.saveBitmapFile(imagePath, bitmap)) {
                                showMsg("图片保存失败,请重试");
                            } else {
                                // The bitmap is recycled once it has been written, since its
                                // pixels are no longer needed.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.addImage(imagePath);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case 61442:
                // The selector returns its paths under the select_result extra; an empty list or a
                // blank first path stops with a message.
                if (resultCode == RESULT_OK && null != data) {
                    List<String> result_list = data.getStringArrayListExtra("select_result");
                    if (BaseUtils.isListEmpty(result_list) || BaseUtils.isEmpty(result_list.get(0))) {
                        showMsg("图片读取失败,请重试(路径不存在)");
                        return;
                    }

                    if (!BaseUtils.isListEmpty(result_list)) {
                        // Each picked file is decoded and saved as a new copy under the image path;
                        // the originals are left untouched. Any failure returns before addImages,
                        // so none of the batch is added.
                        for (int i = 0; i < result_list.size(); i++) {
                            File imgFile = new File(result_list.get(i));
                            final Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            final String imagePath = AppConfig.getImagePath() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                            if (!FileUtils.saveBitmapFile(imagePath, bitmap)) {
                                showMsg("图片保存失败,请重试");
                                return;
                            }
                            // Each entry is replaced in place by its copy's path, so the list
                            // handed to addImages refers only to the copies.
                            result_list.set(i, imagePath);
                        }
                    }
                    setProgressVisible(true);
                    // addImages adds each path in turn and refreshes the grid after each one.
                    presenter.addImages(result_list);
                    setProgressVisible(false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the camera permission is requested with this code, so the first grant result is
            // the camera's.
            case permissionRequestCode:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.getCameraPath(), "image.jpg")));
                        // the result is handled under the camera request code
                        startActivityForResult(intent, 61441);
                    } else {
                        showMsg("取消授权");
                    }
                }
                break;
        }
    }

}
