/*
 * Writes or edits a neighbourhood post as the view of PostingPresenterImpl. onCreate reads the
 * kind, post id and type from the extras, shows the fields that kind uses and, in edit mode, fills
 * title, price and images from the extras and asks the presenter to load the rest. Images come
 * from the camera or the album, go to the presenter, and come back as the list the adapter shows.
 * Publishing hands the typed text to the presenter; the answers of the upload and save requests
 * made here go back to onImageUploaded and onSubmitSuccess, and each save request carries infoId.
 */
package tw.solvetro.android.ui.Posting;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.ImageSelectAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.databinding.PopSelectCameraBinding;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import tellavel.cust.android.R;
import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.marketDetails.MarketDetailsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Writes a neighbourhood post (currType 2 chat bar, 3 circle, 4 second-hand market) or, with the
 * extras MyPostActivity puts ("from"="mypost", "infoId", ...), edits one of the user's posts.
 */
@ContentView(R.layout.activity_posting)
public class PostingActivity extends BaseActivity implements PostingContract.PostingView, ImageSelectAdapter.ImageSelectListener {

    /**
     * The same limit caps the adapter and the album picker, which gets only what is left: with 3
     * images chosen it allows 6.
     */
    private static final int MAX_IMAGES = 9;

    @ViewInject(R.id.tv_community)
    private TextView communityText;
    @ViewInject(R.id.tv_type)
    private TextView typeText;
    @ViewInject(R.id.et_title)
    private EditText titleEdit;
    @ViewInject(R.id.et_content)
    private EditText contentEdit;
    @ViewInject(R.id.ll_market)
    private View marketLayout;
    @ViewInject(R.id.et_quality)
    private EditText qualityEdit;
    @ViewInject(R.id.et_original_price)
    private EditText originalPriceEdit;
    @ViewInject(R.id.et_current_price)
    private EditText currentPriceEdit;
    @ViewInject(R.id.et_contact_phone)
    private EditText contactPhoneEdit;
    @ViewInject(R.id.rv_images)
    private RecyclerView imageRecyclerView;

    private PostingContract.PostingPresenter presenter;
    private ImageSelectAdapter imageAdapter;
    private Dialog selectDialog;
    /**
     * Chooses the title, the visible fields, the type list and which save and detail requests are
     * made.
     */
    private int currType;
    /**
     * Id of the post being edited, "" for a new post.
     */
    private String infoId;
    /**
     * Starts from the extra for the kind and is replaced when the user picks a type.
     */
    private String typeId;
    /**
     * Empty until getTypes answers through setCircleType.
     */
    private List<NeighbourBean> types = new ArrayList<>();
    /**
     * Count from the last setImageList, used to size the album selection.
     */
    private int imageCount;
    /**
     * File the camera writes to; kept in the instance state because the activity may be recreated
     * while the camera app runs, and onActivityResult needs the path afterwards.
     */
    private String cameraImagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        Intent intent = getIntent();
        // Without the extra the screen writes a chat bar post.
        currType = intent.getIntExtra("currType", 2);
        infoId = intent.getStringExtra("infoId");
        if (infoId == null) {
            // A missing id becomes "", the value infoId has for a new post.
            infoId = "";
        }
        // Market posts read marketTypeId and marketName, other kinds circleTypeId and circleName;
        // chat bar posts hide the type text anyway.
        typeId = intent.getStringExtra(currType == 4 ? "marketTypeId" : "circleTypeId");
        typeText.setText(intent.getStringExtra(currType == 4 ? "marketName" : "circleName"));
        typeText.setVisibility(currType == 3 || currType == 4 ? View.VISIBLE : View.GONE);
        marketLayout.setVisibility(currType == 4 ? View.VISIBLE : View.GONE);

        TitleBarView titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(TitleBarPresenter.STYLE_WHITE);
        titleBar.showBack(true);
        titleBar.showTitle(true, currType == 4 ? "发布宝贝" : currType == 3 ? "发布圈子" : "发帖");
        // The title bar's retry text serves as the publish button, handled by the tv_retry case.
        titleBar.showReTryWithText(true, "发布");

        presenter = new PostingPresenterImpl(this);
        presenter.initPage();
        if (currType == 3 || currType == 4) {
            // Types are requested at once so the chooser can open without an extra tap once they
            // have arrived.
            presenter.loadTypes();
        }
        // Edit mode needs both the "mypost" marker and a non-empty post id.
        if ("mypost".equals(intent.getStringExtra("from")) && !BaseUtils.isEmpty(infoId)) {
            titleEdit.setText(intent.getStringExtra("title"));
            if (currType == 4) {
                qualityEdit.setText(intent.getStringExtra("quality"));
                // The price comes as an int extra, so a missing price shows "0"; original price,
                // content and phone are not in the extras and are filled by getDetailsInfo.
                currentPriceEdit.setText(String.valueOf(intent.getIntExtra("price", 0)));
            }
            String images = intent.getStringExtra("imgs");
            if (!BaseUtils.isEmpty(images)) {
                // The image paths come as one comma-separated text: "a.jpg,b.jpg" gives two
                // entries.
                presenter.addImages(Arrays.asList(images.split(",")));
            }
            presenter.loadDetails(infoId);
        }
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                // Text is trimmed here; checking it is left to the presenter.
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                if (currType == 4) {
                    // The market fields are passed as quality, original price, current price and
                    // phone, while submitMarket later receives current price before original
                    // price.
                    presenter.submitMarketPost(title, content, qualityEdit.getText().toString().trim(),
                            originalPriceEdit.getText().toString().trim(), currentPriceEdit.getText().toString().trim(),
                            contactPhoneEdit.getText().toString().trim(), typeId);
                } else if (currType == 3) {
                    presenter.submitCirclePost(title, content, typeId);
                } else {
                    presenter.submitPost(title, content);
                }
                break;
            case R.id.tv_type:
                showTypeChooser();
                break;
        }
    }

    private void showTypeChooser() {
        // Without loaded types the tap only starts loading them; the user taps again once they
        // have arrived.
        if (types.isEmpty()) {
            presenter.loadTypes();
            return;
        }
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            // Market types show their market name, circle types their circle name.
            names[i] = currType == 4 ? types.get(i).getMarketName() : types.get(i).getCircleName();
        }
        new AlertDialog.Builder(this)
                .setTitle(currType == 4 ? "宝贝类型" : "圈子类型")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A type's ID is what the lists of one circle or market filter on.
                        typeId = types.get(which).getID();
                        typeText.setText(names[which]);
                    }
                })
                .show();
    }

    @Override
    public void showToast(String text) {
        showMsg(text);
    }

    @Override
    public void initRecyclerView() {
        imageAdapter = new ImageSelectAdapter(this);
        // The adapter gets the same limit as the album picker.
        imageAdapter.setMaxCount(MAX_IMAGES);
        // Four images per row; nested scrolling is off so the grid moves with the page around it.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.addListener(this);
    }

    @Override
    public void setImageList(List<String> temps) {
        // The count is kept so toSelectView can offer only the remaining slots.
        imageCount = temps.size();
        imageAdapter.setImages(temps);
    }

    @Override
    public void toCameraView(final int requestCode) {
        // Permission is checked on each camera request; a refusal shows a message and the camera
        // is not opened.
        requestPermission(Manifest.permission.CAMERA, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {
                    showMsg("未授予相机权限，请前往设置授权");
                    return;
                }
                // Each capture gets its own file, so earlier photos of this post stay intact.
                cameraImagePath = AppConfig.getImagePath() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this file; the returned intent is not read,
                // the stored path is used instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void toSelectView(int requestCode) {
        // The picker's own camera entry is off because the camera has its own button in the select
        // sheet.
        MultiImageSelector.create().showCamera(false)
                .count(MAX_IMAGES - imageCount)
                .multi()
                .start(this, requestCode);
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.tv_retry).setOnClickListener(listener);
        typeText.setOnClickListener(listener);
    }

    @Override
    public void setCommunityName(String commName) {
        communityText.setText(commName);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showImageSelectMethodView() {
        // Bottom sheet with camera, album and cancel; each button closes it before acting.
        selectDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        PopSelectCameraBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_camera, null, false);
        binding.btnToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                presenter.openCamera(RequestCodes.REQUEST_CAMERA);
            }
        });
        binding.btnToSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                presenter.openAlbum(RequestCodes.REQUEST_ALBUM);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        selectDialog.setContentView(binding.getRoot());
        selectDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectDialog.show();
    }

    @Override
    public void uploadImage(String commId, List<String> paths) {
        // Images are uploaded for the current kind; an accepted answer's data goes to
        // onImageUploaded with that kind, while a refusal or failure only shows a message.
        addRequest(ApiRequests.uploadBbsFiles(commId, currType, paths), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                BaseResponse response = new Gson().fromJson((String) data, BaseResponse.class);
                if (response.isResult()) {
                    presenter.onImageUploaded(response.getData().toString(), currType);
                } else {
                    showMsg(response.getData().toString());
                }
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

    @Override
    public void submit(String commID, String title, String content, String fileName, String userId) {
        // All three save calls go through send, so they share the handling of the answer.
        send(ApiRequests.saveChatBarInfo(infoId, commID, title, content, fileName, userId));
    }

    @Override
    public void submitCircle(String commID, String title, String content, String fileName, String userId, String typeId) {
        send(ApiRequests.saveCircleInfo(infoId, commID, title, content, fileName, userId, typeId));
    }

    @Override
    public void submitMarket(String commId, String title, String content, String fileName, String userId, String currentPrice, String originalPrice, String contactPhone, String extra, String typeId) {
        send(ApiRequests.saveSecondHandMarketInfo(infoId, commId, title, content, fileName, userId,
                currentPrice, originalPrice, contactPhone, extra, typeId));
    }

    /**
     * The data of an accepted answer goes to presenter.onSubmitSuccess; a refused answer shows the
     * server's text and a failure shows the error message.
     */
    private void send(Observable<String> request) {
        addRequest(request, new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                BaseResponse response = new Gson().fromJson((String) data, BaseResponse.class);
                if (response.isResult()) {
                    presenter.onSubmitSuccess(response.getData().toString());
                } else {
                    showMsg(response.getData().toString());
                }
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
     * Fills the content of the post being edited; a market post also brings its original price
     * and contact phone.
     */
    @Override
    public void getDetailsInfo(String tag, String userId) {
        // The post id arrives as tag, and each kind has its own detail request taking the user id
        // first.
        Observable<String> request = currType == 4 ? ApiRequests.getSecondHandMarketDetail(userId, tag)
                : currType == 3 ? ApiRequests.getCircleInfoContent(userId, tag)
                : ApiRequests.getChatBarInfoContent(userId, tag);
        addRequest(request, new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                BaseResponse response = new Gson().fromJson((String) data, BaseResponse.class);
                if (!response.isResult()) {
                    showMsg(response.getData().toString());
                } else if (currType == 4) {
                    // A market answer is a detail object; content, original price and phone are
                    // taken from it, while title, quality and current price stay as filled from
                    // the extras.
                    MarketDetailsBean detail = new Gson().fromJson(response.getData().toString(), MarketDetailsBean.class);
                    contentEdit.setText(detail.getContent());
                    originalPriceEdit.setText(String.valueOf(detail.getOriginalPrice()));
                    contactPhoneEdit.setText(detail.getLinkPhone());
                } else {
                    // For the other kinds the answer data is the content text itself.
                    contentEdit.setText(response.getData().toString());
                }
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

    @Override
    public void getTypes(int corpId) {
        // No progress indicator is shown for this request; an accepted answer's list goes to
        // onCircleTypes, a refused one sends null, and a failure only shows a message.
        addRequest(currType == 4 ? ApiRequests.getMarketTypes(corpId) : ApiRequests.getCircleTypes(corpId), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                BaseResponse response = new Gson().fromJson((String) data, BaseResponse.class);
                if (response.isResult()) {
                    presenter.onCircleTypes(new Gson().<List<NeighbourBean>>fromJson(response.getData().toString(),
                            new TypeToken<List<NeighbourBean>>() {
                            }.getType()));
                } else {
                    presenter.onCircleTypes(null);
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void setCircleType(List<NeighbourBean> types) {
        // The list replaces the one the chooser reads.
        this.types = types;
    }

    @Override
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("还没有添加图片，确定继续提交？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming continues the submit as if the upload had returned an empty
                        // file name.
                        presenter.onImageUploaded("", currType);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onAddImageClick() {
        presenter.selectImage();
    }

    @Override
    public void onImageDelClick(String path) {
        presenter.removeImage(path);
    }

    @Override
    public void onImageClick(String path) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture adds no image.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCodes.REQUEST_CAMERA) {
            // The path set before the camera started, restored from the instance state if the
            // activity was recreated.
            presenter.addImage(cameraImagePath);
        } else if (requestCode == RequestCodes.REQUEST_ALBUM && data != null) {
            // The album picker returns the chosen paths in EXTRA_RESULT; an empty list adds
            // nothing.
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (!BaseUtils.isListEmpty(paths)) {
                presenter.addImages(paths);
            }
        }
    }
}
