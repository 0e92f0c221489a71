/*
 * Runs the form for publishing or editing a rental listing: text fields, pick dialogs for house
 * attributes, photos, room tags and a community picker. The activity only handles views and I/O.
 * It builds a LeaseRentContract presenter in onCreate and passes it the launching intent. User
 * actions go to the presenter, which calls back into the view methods here to refill fields, open
 * camera or gallery, and issue ShopApi requests (upload, submit, update, tag settings). Request
 * results come back through BaseObserver callbacks, which hand parsed data to the presenter or
 * show a message. Results from child screens are routed by request code in onActivityResult.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.pritario.httpmodel.base.BaseObserver;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.RoomTagAdapter;

import app.databinding.PopSelectCameraBinding;
import app.databinding.ActivityLeaseRentBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.app.AppPaths;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.utils.FileUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.PhotoBitmapUtils;
import tw.solvetro.android.view.SelectDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 我要出租页面
 */
@SuppressLint("SetTextI18n")
public class LeaseRentActivity extends BaseActivity implements RoomTagAdapter.OnTagClickListener, LeaseRentContract.LeaseRentView {

    private final int mode = 1;
    /**
     * Set in onCreate before the presenter exists, so any view method the presenter calls during
     * init already has views to write to.
     */
    private ActivityLeaseRentBinding binding;
    private LeaseRentContract.LeaseRentPresenter presenter;
    /**
     * A new dialog is built on every showImageSelectMethodView call. The field lets its three
     * button listeners dismiss the instance that is currently shown.
     */
    private Dialog cameraDialog;
    /**
     * Created only in initRecyclerView. setOldTagsList and setRoomTagList dereference it, so
     * initRecyclerView must run before either of them.
     */
    private RoomTagAdapter tagAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the content view and binding come first, then the presenter, which
        // receives the view in its constructor and the launching intent in init.
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // Inflates activity_lease_rent and keeps the generated binding, which every later view
        // access goes through.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lease_rent);
        presenter = new LeaseRentPresenterImpl(this);
        presenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        binding.includeTitle.tvTitle.setText("我要出租");
    }

    /**
     * The option lists below are built once per call and captured by the anonymous listeners, so
     * every dialog opened later reuses the same list instances.
     */
    @Override
    public void initListener() {

        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaseRentActivity.this.finish();
            }
        });

        binding.tvCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySelect();
            }
        });


        // The area unit label is shown only while the field has text, and it hides again when the
        // field is cleared. The amount field below follows the same rule.
        binding.edArea.addTextChangedListener(new TextWatcher() {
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

        binding.edAmount.addTextChangedListener(new TextWatcher() {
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

        final List<String> houseType = new ArrayList<>();
        final List<String> hall = new ArrayList<>();
        final List<String> kitchen = new ArrayList<>();
        final List<String> bathroom = new ArrayList<>();

        // Each list gets ten entries numbered 0 to 9, so "0室" is a valid choice, and the four
        // lists stay index-aligned.
        for (int i = 0; i < 10; i++) {
            houseType.add(i + "室");
            hall.add(i + "厅");
            kitchen.add(i + "厨");
            bathroom.add(i + "卫");
        }

        binding.tvHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a four-column picker, one column per list. The last constructor argument
                // is false here, as in every other single-purpose picker except floor.
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this
                        , houseType
                        , hall
                        , kitchen
                        , bathroom, false);
                selectDialog.setTitle("户型")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                // The presenter gets the four raw picks. The label joins only the
                                // non-empty ones, so picks 2, 1, 1, 1 read "2室1厅1厨1卫", and an
                                // empty kitchen pick drops its part.
                                presenter.setHouseType(type, room, livingRoom, bathroom);
                                binding.tvHouseType.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom)
                                        + (BaseUtils.isEmpty(bathroom) ? "" : bathroom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });

        // Orientation, renovation and use nature are never sent to the presenter when picked. Only
        // their labels change, and submit later reads the label text.
        final List<String> orientation = new ArrayList<>();
        orientation.add("东");
        orientation.add("南");
        orientation.add("西");
        orientation.add("北");
        orientation.add("南北");
        orientation.add("东西");
        orientation.add("东南");
        orientation.add("西南");
        orientation.add("东北");
        orientation.add("西北");
        binding.tvOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One column only, so room, livingRoom and bathroom are expected empty. The label
                // still appends any of the first three that are non-empty.
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this, orientation, null, null, null, false);
                selectDialog.setTitle("朝向")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                binding.tvOrientation.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });

        // floor holds the three band labels followed by -2层 through 99层, 105 entries in all.
        // floorAllName holds only the positive totals, 共1层 through 共99层, 99 entries.
        final List<String> floor = new ArrayList<>();
        final List<String> floorAllName = new ArrayList<>();
        floor.add("低层");
        floor.add("中层");
        floor.add("高层");

        for (int i = -2; i < 100; i++) {
            floor.add(i + "层");
            // The i > 0 test keeps -2, -1 and 0 out of the total-floor column, although they stay
            // selectable as a floor.
            if (i > 0)
                floorAllName.add("共" + i + "层");
        }

        binding.tvFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two columns are supplied, floor and total floors, and the trailing flag is true
                // only for this picker.
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this, floor, floorAllName, null, null, true);
                selectDialog.setTitle("楼层")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                // Only the first three values are used. The fourth parameter has
                                // no list behind it here.
                                presenter.setFloor(type, room, livingRoom);
                                binding.tvFloor.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });

        final List<String> lift = new ArrayList<>();

        lift.add("有电梯");
        lift.add("无电梯");

        binding.tvLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this, lift, null, null, null, false);
                selectDialog.setTitle("电梯")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                // Unlike orientation, the lift choice is stored in the presenter
                                // right away, as well as shown in the label.
                                presenter.setLift(type, room, livingRoom);
                                binding.tvLift.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });


        final List<String> renovation = new ArrayList<>();

        renovation.add("毛坯");
        renovation.add("简装");
        renovation.add("精装");
        renovation.add("豪装");

        binding.tvRenovation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this, renovation, null, null, null, false);
                selectDialog.setTitle("装修")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                binding.tvRenovation.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });

        final List<String> useNature = new ArrayList<>();
        useNature.add("普通住宅");
        useNature.add("公寓");
        useNature.add("商业类");
        useNature.add("别墅");
        useNature.add("四合院");
        useNature.add("其他");


        binding.tvUseProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog selectDialog = new SelectDialog(LeaseRentActivity.this, useNature, null, null, null, false);
                selectDialog.setTitle("使用性质")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String type, String room, String livingRoom, String bathroom) {
                                binding.tvUseProperty.setText((BaseUtils.isEmpty(type) ? "" : type)
                                        + (BaseUtils.isEmpty(room) ? "" : room)
                                        + (BaseUtils.isEmpty(livingRoom) ? "" : livingRoom));
                            }
                        }).setNegativeButton(null).ShowSelectDialog();

            }
        });

        // Any checked id other than the whole-rent button maps to shared rent, so the group is
        // assumed to hold exactly these two choices.
        binding.rgRentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == binding.rbWholeRent.getId()) {
                    presenter.setRentType("整租");
                } else {
                    presenter.setRentType("合租");
                }
            }
        });

        // The option is sent as 0 for the first button and 1 for every other id.
        binding.rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == binding.rbOptionFirst.getId()) {
                    presenter.setOption(0);
                } else {
                    presenter.setOption(1);
                }
            }
        });


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit texts are trimmed, but the three label texts are passed untrimmed. House
                // type, floor, lift, rent type, option, community, images and tags are not passed,
                // because the presenter already holds them.
                presenter.submit(binding.edTitle.getText().toString().trim()
                        , binding.edAddress.getText().toString().trim()
                        , binding.edArea.getText().toString().trim()
                        , binding.tvOrientation.getText().toString()
                        , binding.tvRenovation.getText().toString()
                        , binding.tvUseProperty.getText().toString()
                        , binding.edAmount.getText().toString().trim()
                        , binding.edName.getText().toString().trim()
                        , binding.edMobile.getText().toString().trim()
                        , binding.etDescription.getText().toString().trim());
            }
        });


        binding.btnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so the bottom sheet is not covered by it.
                ScreenUtils.closeBoard(LeaseRentActivity.this);
                showImageSelectMethodView();
            }
        });

        binding.tvModifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toModifyImage();
            }
        });
    }

    /**
     * Opens the image editing screen with the current paths. The result comes back under request
     * code 61449 and replaces the presenter's image list.
     */
    @Override
    public void toModifyImageActivity(List<String> data) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ModifyImageActivity.class);
        // The cast requires the presenter to pass an ArrayList. Any other List implementation
        // throws ClassCastException here.
        intent.putStringArrayListExtra("IMAGE_LIST", (ArrayList<String>) data);
        startActivityForResult(intent, 61449);
    }

    @Override
    public void setModifyImageVisible(int visible) {
        // Expects one of the View visibility constants.
        binding.tvModifyImage.setVisibility(visible);
    }

    @Override
    public void setImageBackground(String url) {
        (BaseUtils.isEmpty(url) ? Picasso.with(this).load(R.mipmap.lease) : Picasso.with(this).load(url))
                .resize(750, 450)
                .placeholder(R.mipmap.lease)
                .error(R.mipmap.lease)
                .into(binding.ivImage);
    }

    @Override
    public void uploadImage(String imageList, List<String> deleteList) {
        // The returned body is treated as JSON with a boolean "Result" and a string "data". On
        // success, "data" goes to presenter.onImageUploaded. Otherwise it is shown as the error
        // message.
        addRequest(new ShopApi().uploadImage(imageList, 10, deleteList), new BaseObserver() {
            @Override
            protected void onSuccess(Object obj) {
                try {
                    // String.valueOf turns the observer's untyped result into text before parsing,
                    // so a null result becomes the text "null" and fails to parse.
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    boolean result = jsonObject.getBoolean("Result");
                    String msg = jsonObject.getString("data");
                    if (result) {
                        presenter.onImageUploaded(msg);
                    } else {
                        showMsg(msg);
                    }
                } catch (JSONException e) {
                    // A body that does not parse, or lacks either key, ends up here and shows the
                    // generic retry message instead of reaching the presenter.
                    e.printStackTrace();
                    showMsg("提交失败,请重试");
                }
            }

            @Override
            protected void onStart() {
                // The progress indicator stays visible between onStart and onFinish of this
                // request.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable ex, boolean isOnCallback, String errMsg) {
                // Transport or server failures show the error text supplied by the observer.
                showMsg(errMsg);
            }
        });
    }

    @Override
    public void submitContent(String uid, String area, String title, String lng, String lat, String address, String type, String state, String houseType, String sitting, String toilet, String kitchen, String houseArea, String description, int flag, int verifyType, String baseStatus, String orientation, String floor, String lift, String renovation, String useNature, String deedPic) {
        // All arguments are forwarded unchanged to submitLease, so the presenter is responsible
        // for their values and order.
        addRequest(new ShopApi()
                        .submitLease(uid, area, title, lng, lat, address, type, state, houseType, sitting, toilet, kitchen, houseArea, description, flag, verifyType, baseStatus, orientation, floor, lift, renovation, useNature, deedPic)
                , new BaseObserver() {
                    @Override
                    protected void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                            boolean result = jsonObject.getBoolean("Result");
                            // The call throws JSONException when "data" is absent. In that case a
                            // response with Result true still does not close the page.
                            String data = jsonObject.getString("data");
                            if (result) {
                                // The page closes one second after a successful submit. When
                                // Result is false it stays open and shows data.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LeaseRentActivity.this.finish();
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
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isOnCallback, String errMsg) {
                        showMsg(errMsg);
                    }
                });
    }

    /**
     * Does the same as submitContent but adds the listing id and calls updateLease. The response
     * handling and closing delay are identical.
     */
    @Override
    public void updateContent(String uid, String area, String id, String title, String lng, String lat, String address, String type, String state, String houseType, String sitting, String toilet, String kitchen, String houseArea, String description, int flag, int verifyType, String baseStatus, String orientation, String floor, String lift, String renovation, String useNature, String deedPic) {
        addRequest(new ShopApi()
                        .updateLease(uid, area, id, title, lng, lat, address, type, state, houseType, sitting, toilet, kitchen, houseArea, description, flag, verifyType, baseStatus, orientation, floor, lift, renovation, useNature, deedPic)
                , new BaseObserver() {
                    @Override
                    protected void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                            boolean result = jsonObject.getBoolean("Result");
                            // A missing "data" key throws and so prevents the delayed finish below.
                            String data = jsonObject.getString("data");
                            if (result) {
                                // The page closes one second after a successful update. When
                                // Result is false it stays open and shows data.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LeaseRentActivity.this.finish();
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
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isOnCallback, String errMsg) {
                        showMsg(errMsg);
                    }
                });
    }

    /**
     * These setters let the presenter fill each form field from its own data. Each one writes
     * straight to the matching view.
     */
    @Override
    public void setEdTitleText(String text) {
        binding.edTitle.setText(text);
    }

    @Override
    public void setEdAddressText(String text) {
        binding.edAddress.setText(text);
    }

    @Override
    public void setEdAreaText(String text) {
        binding.edArea.setText(text);
    }

    @Override
    public void setTvHouseTypeText(String text) {
        binding.tvHouseType.setText(text);
    }

    @Override
    public void setTvOrientationText(String text) {
        binding.tvOrientation.setText(text);
    }

    @Override
    public void setTvFloorText(String text) {
        binding.tvFloor.setText(text);
    }

    @Override
    public void setTvLiftText(String text) {
        binding.tvLift.setText(text);
    }

    @Override
    public void setTvRenovationText(String text) {
        binding.tvRenovation.setText(text);
    }

    @Override
    public void setTvUsePropertyText(String text) {
        binding.tvUseProperty.setText(text);
    }

    /**
     * Only the exact text "整租" checks whole rent, and every other value checks shared rent. A null
     * text throws on equals. If initListener has already run, changing the check also fires the
     * group listener, which calls presenter.setRentType again.
     */
    @Override
    public void setRgSelectedText(String text) {
        if (text.equals("整租")) {
            binding.rbWholeRent.setChecked(true);
            binding.rbSharedRent.setChecked(false);
        } else {
            binding.rbWholeRent.setChecked(false);
            binding.rbSharedRent.setChecked(true);

        }
    }

    @Override
    public void setEdAmountText(String text) {
        binding.edAmount.setText(text);
    }

    @Override
    public void setEdNameText(String text) {
        binding.edName.setText(text);
    }

    @Override
    public void setEdMobileText(String text) {
        binding.edMobile.setText(text);
    }

    @Override
    public void setEtDescriptionText(String text) {
        binding.etDescription.setText(text);
    }

    @Override
    public void setOldTagsList(List<LeaseMarkBean> oldTagsList) {
        // Passes previously chosen tags to the adapter and fails if initRecyclerView has not run
        // yet.
        tagAdapter.setOldTagList(oldTagsList);
    }

    public void showImageSelectMethodView() {

        // The sheet is inflated without a parent and uses the ActionSheetDialogStyle theme.
        cameraDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        PopSelectCameraBinding popB = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.pop_select_camera
                , null
                , false);
        popB.btnToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
                // The request code passed here is the one onActivityResult matches for a camera
                // capture. The gallery button uses 61442 in the same way.
                presenter.toCamera(61441);
            }
        });
        popB.btnToSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
                presenter.toSelectImage(61442);
            }
        });
        popB.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
            }
        });

        cameraDialog.setContentView(popB.getRoot());
        Window dialogWindow = cameraDialog.getWindow();
        // Pins the dialog to the bottom of the screen. With bottom gravity, lp.y offsets it 20
        // pixels up from that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        cameraDialog.show();
    }

    @Override
    public void toCameraView(int requestCode) {
        // Runtime permission checks apply only on Android M and above. Older versions go straight
        // to the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When storage permission is missing, the user only sees a message pointing to
                // settings, and nothing is requested here.
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
                return;
            }

            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Requests the camera permission with code 1 and returns, so the capture starts
                // only on a later call after the user has granted it.
                requestPermissions(new String[]{Manifest.permission.CAMERA}
                        , 1);
                return;
            }
        }
        Intent intentCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to one fixed file, image.jpg, in the cache path. Case 61441 reads
        // that same file back, so each capture overwrites the previous one.
        intentCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(AppPaths.getCachePath(), "image.jpg")));
        startActivityForResult(intentCamera, requestCode);
    }

    @Override
    public void toSelectView(int requestCode, int selectImageCount) {
        // The picker hides its own camera tile and allows up to 9 images in total. With 3 already
        // chosen, count is 9 - 3 = 6. Paths return under the "select_result" extra.
        me.nereo.multi_image_selector.MultiImageSelector.create()
                .showCamera(false)
                .count(9 - selectImageCount)
                .multi()
                .start(this, requestCode);
    }

    private void openCitySelect() {
        Intent i = new Intent();
        // SINGLE_TOP stops a second copy of the city picker from being stacked on top if one is
        // already at the top. Its result returns as 61443.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setClass(this, SelectCityActivity.class);
        startActivityForResult(i, 61443);
    }

    @Override
    public void initRecyclerView() {
        // The activity serves as both the context and the tag click listener, so selections arrive
        // in onSelected.
        tagAdapter = new RoomTagAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvTags.setLayoutManager(layoutManager);
        binding.rvTags.setHasFixedSize(true);
        binding.rvTags.setAdapter(tagAdapter);
    }

    @Override
    public void getTagSetting(String type, String cityCode) {

        // Loads the tag options for the given type and city. No progress indicator is shown,
        // because onStart and onFinish are empty.
        addRequest(new ShopApi().getTagSetting(type, cityCode), new BaseObserver() {
            @Override
            protected void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    boolean result = jsonObject.getBoolean("Result");
                    String msg = jsonObject.getString("data");
                    if (result) {
                        // The raw "data" string goes to the presenter, which is expected to parse
                        // it and call setRoomTagList.
                        presenter.setTagSetting(msg);
                    } else {
                        // On a false Result the server message is shown and the whole tag section
                        // is hidden.
                        showMsg(msg);
                        binding.llTags.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse failure here is only logged, so the tag section keeps whatever
                    // visibility it had.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFailure(Throwable ex, boolean isOnCallback, String errMsg) {
                // A failed request hides the tag section without showing any message.
                binding.llTags.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setRoomTagList(List<LeaseMarkBean> roomTagList) {
        tagAdapter.setTagList(roomTagList);
        // The tag section is visible only when the list has entries. An empty or null list hides
        // it.
        binding.llTags.setVisibility(BaseUtils.isEmpty(roomTagList) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTvCommunityText(String text) {
        // Null or empty text is shown as an empty label.
        binding.tvCommunity.setText((BaseUtils.isEmpty(text) ? "" : text));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 61449:
                // -1 is the value of RESULT_OK. The edited list is read from the same "IMAGE_LIST"
                // key used to start the screen, and data is assumed non-null on success.
                if (resultCode == -1) {
                    List<String> imagePaths = data.getStringArrayListExtra("IMAGE_LIST");
                    presenter.setImageList(imagePaths);
                }
                break;
            //调用相机
            case 61441:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Reads the capture from the fixed cache file, compresses it, rotates it by the
                // angle returned by readPictureDegree, and saves it to the image path. The saved
                // file is named with a yyyyMMddHHmmss stamp followed by getRandom(5) and ".jpg".
                run(new Runnable() {
                    @Override
                    public void run() {
                        String sourcePath = AppPaths.getCachePath()
                                + File.separator
                                + "image.jpg";
                        Bitmap bitmap = PhotoBitmapUtils.getCompressPhoto(sourcePath);
                        final String destPath = AppPaths.getImagePath()
                                + DateUtils.getTime("yyyyMMddHHmmss")
                                + DateUtils.getRandom(5)
                                + ".jpg";
                        int radius = PhotoBitmapUtils.readPictureDegree(sourcePath);
                        bitmap = PhotoBitmapUtils.rotaingImageView(radius, bitmap);
                        // When saving fails, only a message is shown and the presenter gets no
                        // path.
                        boolean rt = FileUtils.saveBitmapFile(destPath, bitmap);
                        if (!rt) {
                            showMsg("图片保存失败,请重试");
                        } else {
                            if (!bitmap.isRecycled()) {
                                // The bitmap is recycled only after it has been saved to disk and
                                // before the path is handed on. The presenter receives the file
                                // path, not the bitmap.
                                bitmap.recycle();
                            }
                            // The presenter call is posted rather than made inside the runnable
                            // passed to run.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.addImage(destPath);
                                }
                            });
                        }
                    }
                });

                break;
            //调用相册
            case 61442:
                // Cancelling or returning no data leaves the image list unchanged.
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                ArrayList<String> imagePath = data.getStringArrayListExtra("select_result");
                // An empty or missing path list shows a read-failure message and adds nothing.
                if (BaseUtils.isEmpty(imagePath)) {
                    showMsg("图片读取失败,请重试(路径不存在)");
                    return;
                }
                // addImages is called synchronously between these two calls, so the progress
                // indicator is visible only for as long as that call takes.
                setProgressVisible(true);
                presenter.addImages(imagePath);
                setProgressVisible(false);
                break;
            case 61443:
                if (resultCode == RESULT_OK) {
                    // The selected community is read as a serialized CommunityBean under the key
                    // exactly as written and handed to the presenter, which is expected to update
                    // the community label and location.
                    CommunityBean bean =
                            (CommunityBean) data.getSerializableExtra(" result_community_bean");
                    presenter.setCommunity(bean);
                }
                break;
        }
    }

    /**
     * Adapter callback: every tag toggle passes the full current selection to the presenter,
     * replacing the earlier one.
     */
    @Override
    public void onSelected(List<LeaseMarkBean> markBeen) {
        presenter.setSelectedTags(markBeen);
    }
}
