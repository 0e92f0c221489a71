/*
 * Collects a parking-space listing (community, floor, area, amount, rent-or-sell type, contact
 * gender and a photo) and posts it through ShopApi. onCreate builds the binding and a
 * LeaseParkingLotPresenterImpl, and presenter.init() starts the setup. User actions are forwarded
 * to the presenter, which answers through the IView setters and navigation methods here. Camera,
 * gallery, city-picker and image-editing screens are started with fixed request codes, and
 * onActivityResult routes their results back into the presenter. On submit, the community, user
 * id, type, gender and photo come from the presenter, while floor, area and amount are read
 * straight from the bound views.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.pritario.httpmodel.base.BaseObserver;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ActivityLeaseParkingLotBinding;

import me.nereo.multi_image_selector.MultiImageSelector;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.app.AppPaths;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.utils.FileUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.PhotoBitmapUtils;
import tw.solvetro.android.view.SelectDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Screen for renting out or selling a parking space, acting as the view for a LeaseParkingLotContract
 * presenter. The presenter decides the form state and calls back into the setters below.
 */
@SuppressLint("SetTextI18n")
public class LeaseParkingLotActivity extends BaseActivity implements LeaseParkingLotContract.IView {

    /**
     * Assigned once in onCreate, before the presenter exists, so every view callback the presenter
     * makes can rely on it.
     */
    private ActivityLeaseParkingLotBinding binding;
    private LeaseParkingLotContract.Presenter presenter;
    /**
     * The popup and its inflated view are created on the first showImageSelectMethodView call and
     * reused on later calls.
     */
    private PopupWindow popupWindow;
    private View popupView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lease_parking_lot);
        // The binding is set before the presenter is built and initialised, so any view method the
        // presenter calls during init finds the views in place.
        presenter = new LeaseParkingLotPresenterImpl(this);
        presenter.init();
    }


    @Override
    public void initActionBar() {
        binding.actionBar.tvTitle.setText("车位租售");
    }


    @Override
    public void initListener() {
        binding.actionBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySelect();
            }
        });
        // The unit label after the area field is visible only while the field holds text, and
        // clearing the field hides it again; the amount watcher below does the same for its unit.
        binding.etArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                binding.tvAreaUnit.setVisibility(BaseUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                binding.tvAmountUnit.setVisibility(BaseUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // The loop runs i from -2 up to 1, so the picker offers four entries: "-2层", "-1层", "0层"
        // and "1层".
        final List<String> floors = new ArrayList<>();
        for (int i = -2; i < 2; i++) {
            floors.add(i + "层");
        }
        binding.tvFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the first column gets data. On confirm, the first three picked values are
                // joined and empty ones are skipped, so picking "-1层" with nothing else shows
                // "-1层".
                SelectDialog dialog = new SelectDialog(LeaseParkingLotActivity.this, floors, null, null, null, true)
                        .setTitle("楼层").setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String first, String second, String third, String fourth) {
                                binding.tvFloor.setText((BaseUtils.isEmpty(first) ? "" : first) + (BaseUtils.isEmpty(second) ? "" : second) + (BaseUtils.isEmpty(third) ? "" : third));
                            }
                        }).setNegativeButton(null);
                dialog.ShowSelectDialog();
            }
        });
        // Only the rbRent id maps to rent; any other checked id, including another button added to
        // the group, is sent as sale.
        binding.rgLeaseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == binding.rbRent.getId()) {
                    presenter.setLeaseType("出租");
                } else {
                    presenter.setLeaseType("出售");
                }
            }
        });


        // Gender is sent as 1 for sir and 0 for lady. The presenter then restyles both buttons
        // through the tvSir and tvLady setters.
        binding.tvSir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setGender(1);
            }
        });

        binding.tvLady.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setGender(0);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submit();
            }
        });
        binding.btnSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed before the full-screen popup appears over the form.
                ScreenUtils.closeBoard(LeaseParkingLotActivity.this);
                showImageSelectMethodView();
            }
        });
        binding.tvModifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.modifyImage();
            }
        });
    }

    @Override
    public void initRecyclerView() {

    }

    /**
     * The list goes out under "IMAGE_LIST" with request code 61449, and the edited list comes back
     * under the same key in onActivityResult. The cast requires the presenter to pass an
     * ArrayList; any other List type throws ClassCastException here.
     */
    @Override
    public void toModifyImageActivity(List<String> mData) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ModifyImageActivity.class);
        intent.putStringArrayListExtra("IMAGE_LIST", (ArrayList<String>) mData);
        startActivityForResult(intent, 61449);

    }

    @Override
    public void setModifyImageVisible(int visibility) {
        binding.tvModifyImage.setVisibility(visibility);
    }

    /**
     * An empty or null uri loads the bundled lease drawable instead. Either source is resized to
     * 750x450 and uses that same drawable as placeholder and error image.
     */
    @Override
    public void setImageBackground(String uri) {
        (BaseUtils.isEmpty(uri) ? Picasso.with(this).load(R.mipmap.lease) : Picasso.with(this).load(uri))
                .resize(750, 450)
                .placeholder(R.mipmap.lease)
                .error(R.mipmap.lease)
                .into(binding.ivImage);
    }
    /**
     * Uploads the selected files with the given id and the constant 10. The response is parsed as
     * JSON with "Result" and "data". When Result is true, data goes to presenter.setUploadedImage;
     * otherwise data is shown as a message. A JSON parse error is only printed, and the user sees
     * nothing.
     */
    @Override
    public void uploadImage(String id, List<String> select) {
        ShopApi api = new ShopApi();
        BaseObserver observer = new BaseObserver() {

            @Override
            protected void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(t));
                    boolean result = object.getBoolean("Result");
                    String data = object.getString("data");
                    if(result){
                        presenter.setUploadedImage(data.toString());
                    }else{
                        showMsg(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorMsg, String msg) {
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
        };
        addRequest(api.uploadImage(id,10,select), observer);
    }
    /**
     * The title is also used for the input hint; for example, a title of "租金" gives the hint
     * "请填写租金".
     */
    @Override
    public void setTvAmountTitleText(String title) {
        binding.tvAmountTitle.setText(title);
        binding.etAmount.setHint("请填写" + title);
    }

    @Override
    public void setTvAmountUnitText(String unit) {
        binding.tvAmountUnit.setText(unit);
    }

    /**
     * The community must be set before this runs, because its id is read with no null check. A
     * server reply with Result true closes the screen after a 1000 ms delay. Result false shows
     * the server's data text, and an unparseable reply shows a generic retry message.
     */
    @Override
    public void submitContent() {
        CommunityBean community = presenter.getCommunity();
        addRequest(new ShopApi()
                        .submitParkingLot(presenter.getUserId(), community.getId(), presenter.getLeaseType(),
                                binding.tvFloor.getText().toString(), binding.etArea.getText().toString(),
                                binding.etAmount.getText().toString(), presenter.getGender(), presenter.getPhoto()),
                new BaseObserver() {
                    @Override
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            JSONObject s = new JSONObject(String.valueOf(response));
                            boolean b = s.getBoolean("Result");
                            String data = s.getString("data");
                            if (b) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMsg("提交失败,请重试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError, String errMsg) {
                        showMsg(errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                    }
                });
    }

    /**
     * Click listeners are attached again on every call and replace the earlier ones. Each path
     * dismisses the popup first, and the camera and gallery choices hand request codes 61441 and
     * 61442 to the presenter.
     */
    public void showImageSelectMethodView() {
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_select_camera, null);
        }
        if (popupWindow == null) {
            // -1 for width and height is MATCH_PARENT, so the popup and its translucent dark
            // background cover the whole window. Focusable lets it take touches and the back key.
            popupWindow = new PopupWindow(popupView, -1, -1);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.setAnimationStyle(R.style.pop_anim_style);
        }
        popupView.findViewById(R.id.btn_to_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                presenter.openCamera(61441);
            }
        });
        popupView.findViewById(R.id.btn_to_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                presenter.selectImage(61442);
            }
        });
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void toCameraView(int requestCode) {
        // Below Android M the camera is launched directly. Without storage permission it shows a message
        // and requests nothing. Without camera permission it requests that permission under code
        // 1, and the user has to tap again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
            } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                Intent intent;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture writes to the same image.jpg in the camera path and replaces the
                // previous shot. The 61441 branch of onActivityResult reads that exact path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.getCameraPath(), "image.jpg")));
                startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.getCameraPath(), "image.jpg")));
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The selector allows up to nine images in total, counting ones already chosen; with size 3
     * the user may pick 6 more. The camera tile is hidden, and selectNum becomes the request code.
     */
    @Override
    public void toSelectView(int selectNum, int size) {
        MultiImageSelector.create()
                .showCamera(false)
                .count(9 - size)
                .multi()
                .start(this, selectNum);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 61441 camera, 61442 gallery, 61443 community picker,
        // 61449 image editor. Unknown codes are ignored.
        switch (requestCode) {
            case 61441:
                switch (resultCode) {
                    case RESULT_OK:
                        // The compress, rotate and save steps are handed to run(...). The
                        // presenter update is then sent back through post(...) once the file
                        // exists.
                        run(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = PhotoBitmapUtils.getCompressPhoto(AppPaths.getCameraPath() + File.separator + "image.jpg");
                                // The saved name is a yyyyMMddHHmmss timestamp plus
                                // DateUtils.getRandom(5), so two captures within the same second
                                // still get different names.
                                final String last_path = AppPaths.getImagePath() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                                // The bitmap is rotated by the degree PhotoBitmapUtils reads from
                                // the captured file before it is saved.
                                Bitmap saveBitmap = PhotoBitmapUtils.rotaingImageView(PhotoBitmapUtils.readPictureDegree(AppPaths.getCameraPath() + File.separator + "image.jpg"), bitmap);
                                // If saving fails, a message is shown and the presenter receives
                                // nothing for this capture.
                                if (!FileUtils.saveBitmapFile(last_path, saveBitmap)) {
                                    showMsg("图片保存失败,请重试");
                                    return;
                                }
                                // Only the saved path is passed on, so the bitmap can be recycled
                                // once it is written; the isRecycled check prevents a second
                                // recycle.
                                if (!saveBitmap.isRecycled()) {
                                    saveBitmap.recycle();
                                }
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.addImage(last_path);
                                    }
                                });
                            }
                        });
                        break;
                }
                break;
            case 61442:
                // A cancelled pick or missing data returns with nothing changed. An empty path
                // list shows a read-failure message instead of reaching the presenter.
                if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> path = data.getStringArrayListExtra("select_result");
                        if (BaseUtils.isEmpty(path)) {
                            showMsg("图片读取失败,请重试(路径不存在)");
                            return;
                        }
                        setProgressVisible(true);
                        presenter.addImages(path);
                        setProgressVisible(false);
                } else {
                    return;
                }
                break;
            case 61443:
                if (resultCode == RESULT_OK) {
                    // The picker returns a CommunityBean under the extra key exactly as written.
                    // The presenter then updates the community text through setTvCommunityText.
                    CommunityBean bean = (CommunityBean) data.getSerializableExtra(" result_community_bean");
                    presenter.setCommunity(bean);
                }
                break;
            case 61449:
                if (resultCode == RESULT_OK) {
                    // The list returned by ModifyImageActivity is handed to presenter.setImages in
                    // full.
                    ArrayList<String> mList = data.getStringArrayListExtra("IMAGE_LIST");
                    presenter.setImages(mList);
                }
                break;
        }
    }

    @Override
    public void setTvCommunityText(String communityName) {
        // A null or empty name clears the field rather than showing placeholder text.
        binding.tvCommunity.setText(BaseUtils.isEmpty(communityName) ? "" : communityName);
    }

    @Override
    public void tvSirBackground(int resId) {
        // The presenter passes drawable resource ids here. The two text-colour setters take colour
        // resource ids, which ContextCompat resolves for the current theme.
        binding.tvSir.setBackgroundResource(resId);
    }

    @Override
    public void tvSirTextColor(int resId) {
        binding.tvSir.setTextColor(ContextCompat.getColor(this, resId));
    }

    @Override
    public void tvLadyBackground(int resId) {
        binding.tvLady.setBackgroundResource(resId);
    }

    @Override
    public void tvLadyTextColor(int resId) {
        binding.tvLady.setTextColor(ContextCompat.getColor(this, resId));
    }
    /**
     * Opens the city and community picker. Its result returns under 61443, where the chosen
     * CommunityBean is passed to the presenter.
     */
    private void openCitySelect() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, SelectCityActivity.class);
        startActivityForResult(intent, 61443);
    }

    private final int pageType = 1;

}
