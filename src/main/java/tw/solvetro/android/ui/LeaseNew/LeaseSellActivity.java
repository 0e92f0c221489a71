/*
 * Drives a form for listing a home for sale: it wires pickers, text fields and a photo area to a
 * LeaseSellPresenter and sends the finished form through ShopApi. Most picks go to the presenter
 * as they are made. Orientation, renovation, usage and the hand-over date are kept only as label
 * text, which the submit button reads back along with the typed fields. Photos come from the
 * camera, the gallery or the edit screen. Each of these returns to onActivityResult under its own
 * request code and is then passed to the presenter. Network calls go through addRequest with a
 * BaseObserver that reads a JSON body holding a boolean "Result" and a string "data".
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
import java.util.Calendar;
import java.util.List;

import app.adapter.RoomTagAdapter;

import app.databinding.LeaseSellBinding;
import app.databinding.PopSelectCameraBinding;

import app.api.ShopApi;

import me.nereo.multi_image_selector.MultiImageSelector;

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
import tw.solvetro.android.view.DatePickDialogView;
import tw.solvetro.android.view.PhotoBitmapUtils;
import tw.solvetro.android.view.SelectDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 我要卖房
 */
@SuppressLint("SetTextI18n")
public class LeaseSellActivity extends BaseActivity implements RoomTagAdapter.OnTagClickListener, LeaseSellContract.View2 {

    /**
     * Generated binding for activity_lease_sell, assigned in onCreate. Every listener, setter and
     * callback below dereferences it, so none of them may run before onCreate has set it.
     */
    private LeaseSellBinding binding;
    /**
     * Receives the house type, floor, lift, build age, trade type, community, tags and image list
     * as the user picks them. It is also the object that the submit button, the photo buttons and
     * the upload callback report to.
     */
    private LeaseSellContract.Presenter presenter;
    private final int mode = 1;
    /**
     * Replaced by a new Dialog on each call to showImageSelectMethodView; the three sheet buttons
     * dismiss whichever dialog the field holds at that moment.
     */
    private Dialog cameraDialog;
    /**
     * Stays null until initRecyclerView runs, so setOldTagsList and setRoomTagList must not be
     * reached before that.
     */
    private RoomTagAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The binding is assigned before the presenter is created and initialised, so any view
        // callback reached from presenter.init finds it set.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lease_sell);
        presenter = new LeaseSellPresenter(this);
        // The launching Intent is handed over whole, so whatever extras it carries are read by the
        // presenter, not by this class.
        presenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        binding.includeTitle.tvTitle.setText("我要卖房");
    }

    @Override
    public void initListener() {
        // Back closes the screen at once; nothing typed or picked is sent or kept.
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens city selection for a community; the chosen CommunityBean comes back under
                // request code 61443.
                startCitySelect();
            }
        });
        //面积输入框变化监听
        binding.edArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The square-metre unit label is shown only while the area field has text, so
                // clearing the field hides it again.
                binding.tvAreaUnit.setVisibility(BaseUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        //出售价格输入框变化监听
        binding.edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the price field: its unit label is visible only when the field is
                // non-empty.
                binding.tvAmountUnit.setVisibility(BaseUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // 户型选择器
        final List<String> rooms = new ArrayList<>();
        final List<String> halls = new ArrayList<>();
        final List<String> kitchens = new ArrayList<>();
        final List<String> bathrooms = new ArrayList<>();
        // Ten entries per column, from 0 to 9, so each of the four lists runs from, for example,
        // "0室" to "9室".
        for (int i = 0; i < 10; i++) {
            rooms.add(i + "室");
            halls.add(i + "厅");
            kitchens.add(i + "厨");
            bathrooms.add(i + "卫");
        }
        binding.tvHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four columns are passed, one per part of the layout, and the confirm callback
                // receives one chosen string per column.
                new SelectDialog(LeaseSellActivity.this, rooms, halls, kitchens, bathrooms, false)
                        .setTitle("户型")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String rooms, String halls, String kitchens, String bath) {
                                // All four picks go to the presenter. The label joins the room,
                                // hall and kitchen picks and skips any that are empty, so 3室, 2厅
                                // and 1厨 show as "3室2厅1厨".
                                presenter.setHouseType(rooms, halls, kitchens, bath);
                                binding.tvHouseType.setText((BaseUtils.isEmpty(rooms) ? "" : rooms) + (BaseUtils.isEmpty(halls) ? "" : halls) + (BaseUtils.isEmpty(kitchens) ? "" : kitchens));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //朝向
        List<String> orientations = new ArrayList<>();
        // Ten fixed facings, shown in a single column; the other three columns are passed as null.
        orientations.add("东");
        orientations.add("南");
        orientations.add("西");
        orientations.add("北");
        orientations.add("南北");
        orientations.add("东西");
        orientations.add("东南");
        orientations.add("西南");
        orientations.add("东北");
        orientations.add("西北");
        binding.tvOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(LeaseSellActivity.this, orientations, null, null, null, false)
                        .setTitle("朝向")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                // The orientation is not sent to the presenter here. The label
                                // text is the only record of it, and the submit button reads it
                                // back as the orientation value.
                                binding.tvOrientation.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //楼层
        final List<String> floors = new ArrayList<>();
        final List<String> commonFloors = new ArrayList<>();
        floors.add("低层");
        floors.add("中层");
        floors.add("高层");
        // Counting from -2 to 99 adds 102 numbered floors after the three named levels, so floors
        // holds 105 entries. Total-floor options are added only for i > 0, which gives 99 entries,
        // from "共1层" to "共99层".
        for (int i = -2; i < 100; i++) {
            floors.add(i + "层");
            if (i > 0) {
                commonFloors.add("共" + i + "层");
            }
        }
        binding.tvFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two columns are used: the floor itself and the building's total floor count.
                new SelectDialog(LeaseSellActivity.this, floors, commonFloors, null, null, true)
                        .setTitle("楼层")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                // The floor picks reach the presenter and the label together, so
                                // what the user sees matches what the presenter stores.
                                presenter.setFloor(str1, str2, str3);
                                binding.tvFloor.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //电梯
        final List<String> liftOptions = new ArrayList<>();
        // Two options only; the pick is stored in the presenter and also shown as the label text.
        liftOptions.add("有电梯");
        liftOptions.add("无电梯");
        binding.tvLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(LeaseSellActivity.this, liftOptions, null, null, null, false)
                        .setTitle("电梯")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                presenter.setLift(str1, str2, str3);
                                binding.tvLift.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //装修选择
        final List<String> decorations = new ArrayList<>();
        // Like orientation, the renovation level is kept only as the label text. Submit reads it
        // from tvRenovation.
        decorations.add("毛坯");
        decorations.add("简装");
        decorations.add("精装");
        decorations.add("豪装");
        binding.tvRenovation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(LeaseSellActivity.this, decorations, null, null, null, false)
                        .setTitle("装修")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                binding.tvRenovation.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //建筑年代
        int targetYear = Calendar.getInstance().get(Calendar.YEAR);
        final List<String> buildYears = new ArrayList<>();
        // The range includes both ends. A current year 75 past 1950 therefore gives 76 entries,
        // from "1950年" onward.
        for (int i = 1950; i <= targetYear; i++) {
            buildYears.add(i + "年");
        }
        binding.tvBuildAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(LeaseSellActivity.this, buildYears, null, null, null, false)
                        .setTitle("建筑年代")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                presenter.setBuildAge(str1, str2, str3);
                                binding.tvBuildAge.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //日期选择
        binding.tvTranRoomDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.closeBoard(LeaseSellActivity.this);
                // The picker writes the chosen date straight into tvTranRoomDate using the
                // "yyyy-MM-dd" pattern. Submit later reads that text as the date, so the format
                // here decides what is sent.
                DatePickDialogView dpd = new DatePickDialogView(LeaseSellActivity.this, true, 30L);
                dpd.dateTimePicKDialog(binding.tvTranRoomDate, true, false, "yyyy-MM-dd").show();
            }
        });
        //使用性质
        final List<String> usages = new ArrayList<>();
        // Six usage types, kept only as the tvUseProperty label and read back when the form is
        // submitted.
        usages.add("普通住宅");
        usages.add("公寓");
        usages.add("商业类");
        usages.add("别墅");
        usages.add("四合院");
        usages.add("其他");
        binding.tvUseProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDialog(LeaseSellActivity.this, usages, null, null, null, false)
                        .setTitle("使用性质")
                        .setPositiveButton(new SelectDialog.OnClickListener() {
                            @Override
                            public void onSureClick(String str1, String str2, String str3, String str4) {
                                binding.tvUseProperty.setText((BaseUtils.isEmpty(str1) ? "" : str1) + (BaseUtils.isEmpty(str2) ? "" : str2) + (BaseUtils.isEmpty(str3) ? "" : str3));
                            }
                        })
                        .setNegativeButton(null)
                        .ShowSelectDialog();
            }
        });
        //RadioGroup
        binding.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rbTypeFirst maps to type 0. Any other checked id in the group maps to type
                // 1.
                if (checkedId == binding.rbTypeFirst.getId()) {
                    presenter.setType(0);
                } else {
                    presenter.setType(1);
                }
            }
        });
        //提交信息
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed fields are trimmed. The four picker-only values are read raw from their
                // labels, so an untouched label is sent as whatever text it currently holds.
                // Values already held by the presenter (house type, floor, lift, build age, type,
                // community, tags, images) are not passed here.
                presenter.submit(binding.edTitle.getText().toString().trim(),//标题
                        binding.edAddress.getText().toString().trim(),//地址
                        binding.edArea.getText().toString().trim(),//面积
                        binding.tvOrientation.getText().toString(),//朝向
                        binding.tvRenovation.getText().toString(),//装修
                        binding.tvUseProperty.getText().toString(),//使用性质
                        binding.edAmount.getText().toString().trim(),//金额
                        binding.edName.getText().toString().trim(),//姓名
                        binding.edMobile.getText().toString().trim(),//手机号
                        binding.etDescription.getText().toString().trim(),//描述
                        binding.tvTranRoomDate.getText().toString());

            }
        });
        //添加图片布局
        binding.llAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.closeBoard(LeaseSellActivity.this);
                // Opens the bottom sheet that offers camera, gallery or cancel.
                showImageSelectMethodView();
            }
        });
        //编辑按钮
        binding.tvModifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what happens next; toModifyImageActivity is the view
                // method that opens the image editor.
                presenter.modifyImage();
            }
        });

    }

    @Override
    public void toModifyImageActivity(List<String> imageList) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ModifyImageActivity.class);
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("IMAGE_LIST", (ArrayList<String>) imageList);
        // The edited list returns under 61449 with the same "IMAGE_LIST" key and replaces the
        // presenter's list.
        startActivityForResult(intent, 61449);
    }

    @Override
    public void setModifyImageVisible(int visibility) {
        // Expects one of the View visibility constants (VISIBLE, INVISIBLE or GONE), which is
        // passed straight to the edit label.
        binding.tvModifyImage.setVisibility(visibility);
    }

    /**
     * An empty url loads the bundled lease image instead. Both sources are resized to 750 by 450,
     * and the same image serves as placeholder and error fallback.
     */
    @Override
    public void setImageBackground(String url) {
        (BaseUtils.isEmpty(url) ? Picasso.with(this).load(R.mipmap.lease) : Picasso.with(this).load(url))
                .resize(750, 450)
                .placeholder(R.mipmap.lease)
                .error(R.mipmap.lease)
                .into(binding.ivImage);
    }

    @Override
    public void uploadImage(String Host, List<String> filePathList) {
        // Host and the file paths are passed straight to ShopApi. The observer below shows the
        // progress indicator from start to finish.
        addRequest(new ShopApi().uploadImage(Host, 10, filePathList),
                new BaseObserver() {
                    @Override
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            // The response is turned into a string and parsed as JSON. A body
                            // without "Result" or "data" throws JSONException, which skips both
                            // branches.
                            JSONObject s = new JSONObject(String.valueOf(response));
                            boolean b = s.getBoolean("Result");
                            String msg = s.getString("data");
                            if (b) {
                                // When Result is true, the "data" string is handed to the
                                // presenter as the upload result. When it is false, the same field
                                // is shown to the user as the error text.
                                presenter.onImageUploaded(msg);
                            } else {
                                showMsg(msg);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged here; unlike the submit and update
                            // paths, no message is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError, String errMsg) {
                        // The error text supplied by BaseObserver is shown for both network errors
                        // and other failures; isNetWorkError is not checked.
                        showMsg(errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                    }
                });
    }

    @Override
    public void submitContent(String title, //标题
                              String addr,//地址
                              String area,//面积
                              String houseType,//户型
                              String direction,//朝向
                              String floor,//楼层
                              String lift,//电梯
                              String renovation,//装修
                              String buildAge,//建筑年代
                              String inHouseDate,//日期
                              String property,//使用性质
                              String rent,//金额
                              String communityName,//小区名字
                              int dealType,//交易类型
                              int cashPay,//付款方式
                              String contactorName,//联系人姓名
                              String contactorPhone,//联系人手机
                              String contactInfo,//联系人备注
                              String pointsInTags,//房间标签
                              String photo,//图片
                              String longitude,//经度
                              String latitude,//纬度
                              String province,//省
                              String city) {//市
        // Receives every form value already assembled and passes them, in the same order, to
        // ShopApi.submitLease to create a new listing.
        addRequest(new ShopApi()
                        .submitLease(title, //标题
                                addr,//地址
                                area,//面积
                                houseType,//户型
                                direction,//朝向
                                floor,//楼层
                                lift,//电梯
                                renovation,//装修
                                buildAge,//建筑年代
                                inHouseDate,//日期
                                property,//使用性质
                                rent,//金额
                                communityName,//小区名字
                                dealType,//交易类型
                                cashPay,//付款方式
                                contactorName,//联系人姓名
                                contactorPhone,//联系人手机
                                contactInfo,//联系人备注
                                pointsInTags,//房间标签
                                photo,//图片
                                longitude,//经度
                                latitude,//纬度
                                province,
                                city),
                new BaseObserver() {
                    @Override
                    protected void onStart() {
                        // The progress indicator covers the whole request and is hidden again in
                        // onFinish.
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            JSONObject s = new JSONObject(String.valueOf(response));
                            boolean b = s.getBoolean("Result");
                            String msg = s.getString("data");
                            if (b) {
                                // On success the screen closes after a 1000 ms delay. When Result
                                // is false its message is shown and the form stays open.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                showMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be parsed as JSON gets a generic "submit failed,
                            // retry" message, and the form stays open.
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

    @Override
    public void updateContent(String hisId, String title, //标题
                              String addr,//地址
                              String area,//面积
                              String houseType,//户型
                              String direction,//朝向
                              String floor,//楼层
                              String lift,//电梯
                              String renovation,//装修
                              String buildAge,//建筑年代
                              String inHouseDate,//日期
                              String property,//使用性质
                              String rent,//金额
                              String communityName,//小区名字
                              int dealType,//交易类型
                              int cashPay,//付款方式
                              String contactorName,//联系人姓名
                              String contactorPhone,//联系人手机
                              String contactInfo,//联系人备注
                              String pointsInTags,//房间标签
                              String photo,//图片
                              String longitude,//经度
                              String latitude,//纬度
                              String province,//省
                              String city) {//市
        // Matches submitContent except that hisId goes first and updateLease is called, so an
        // existing listing is changed rather than a new one created.
        addRequest(new ShopApi()
                        .updateLease(hisId, title, //标题
                                addr,//地址
                                area,//面积
                                houseType,//户型
                                direction,//朝向
                                floor,//楼层
                                lift,//电梯
                                renovation,//装修
                                buildAge,//建筑年代
                                inHouseDate,//日期
                                property,//使用性质
                                rent,//金额
                                communityName,//小区名字
                                dealType,//交易类型
                                cashPay,//付款方式
                                contactorName,//联系人姓名
                                contactorPhone,//联系人手机
                                contactInfo,//联系人备注
                                pointsInTags,//房间标签
                                photo,//图片
                                longitude,//经度
                                latitude,//纬度
                                province,
                                city),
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
                            String msg = s.getString("data");
                            if (b) {
                                // As with submitContent, success closes the screen after 1000 ms;
                                // a false Result leaves the form open with its message.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                showMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As on the submit path, a body that cannot be parsed gives the
                            // generic retry message.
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
     * These setters fill the form's widgets without checks. Setting the area or amount text also
     * fires the watchers above, so the unit labels follow the filled text.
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
    public void setTvBuildAgeText(String text) {
        binding.tvBuildAge.setText(text);
    }

    @Override
    public void setTvTranRoomDateText(String text) {
        binding.tvTranRoomDate.setText(text);
    }

    @Override
    public void setTvUsePropertyText(String text) {
        binding.tvUseProperty.setText(text);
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
    public void setOldTagsList(List<LeaseMarkBean> list) {
        // Passes previously chosen tags to the adapter, which must already exist from
        // initRecyclerView.
        adapter.setOldTagList(list);
    }


    /**
     * Builds a fresh action-sheet dialog on every call and stores it in cameraDialog so the button
     * listeners can dismiss it.
     */
    public void showImageSelectMethodView() {
        cameraDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        PopSelectCameraBinding popSelectCameraBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_camera, null, false);
        //拍照
        popSelectCameraBinding.btnToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the presenter is called, so the camera or gallery
                // screen opens with no dialog left over it.
                cameraDialog.dismiss();
                // 61441 is the code that onActivityResult treats as a camera capture saved to the
                // fixed file.
                presenter.toCamera(61441);
            }
        });
        //相册选择
        popSelectCameraBinding.btnToSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
                // 61442 is the gallery code; onActivityResult reads the chosen paths from
                // "select_result".
                presenter.toSelect(61442);
            }
        });
        //取消
        popSelectCameraBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
            }
        });

        cameraDialog.setContentView(popSelectCameraBinding.getRoot());
        // 获取Window的LayoutParams
        Window window = cameraDialog.getWindow();
        // With bottom gravity, y = 20 lifts the sheet 20 pixels above the bottom edge of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = 20;
        window.setAttributes(attributes);
        cameraDialog.show();
    }

    @Override
    public void toCameraView(int requestCode) {
        // Runtime permission checks apply only from Android M onward; older versions go straight
        // to the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //存储权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without storage permission, only a message is shown and no request is made; the
                // user has to grant it in settings.
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
            } else {
                //Camera Permission
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the camera permission is missing, this call only requests it with code
                    // 1 and returns without starting the capture.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Every capture writes to the same image.jpg in the camera path, so each new
                    // photo overwrites the last. The 61441 branch reads that exact file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.getCameraPath(), "image.jpg")));
                    startActivityForResult(intent, requestCode);
                }
            }
        } else {
            // Below M, the capture starts at once with the same fixed output file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.getCameraPath(), "image.jpg")));
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void toSelectView(int type, int maxCount) {
        // The selector's limit is 9 minus maxCount, so a maxCount of 3 allows up to 6 more images.
        // The type argument is the request code that comes back to onActivityResult.
        MultiImageSelector.create()
                .showCamera(false)
                .count(9 - maxCount)
                .multi()
                .start(this, type);//请求码
    }

    private void startCitySelect() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, SelectCityActivity.class);
        // 61443 is the code whose result carries the chosen community.
        startActivityForResult(intent, 61443);
    }

    @Override
    public void initRecyclerView() {
        // The activity is both context and tag listener, so tag taps reach onSelected below.
        adapter = new RoomTagAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvRoomTag.setLayoutManager(linearLayoutManager);
        // A fixed size is declared so that adapter updates do not re-measure the RecyclerView
        // itself.
        binding.rvRoomTag.setHasFixedSize(true);
        binding.rvRoomTag.setAdapter(adapter);
    }

    @Override
    public void getTagSetting(String communityId, String type) {
        // No progress indicator is shown for this request, because onStart and onFinish are empty.
        addRequest(new ShopApi().getTagSetting(communityId, type),
                new BaseObserver() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            JSONObject s = new JSONObject(String.valueOf(response));
                            boolean b = s.getBoolean("Result");
                            String msg = s.getString("data");
                            if (b) {
                                // A true Result passes the raw "data" string to the presenter,
                                // which turns it into the tag list.
                                presenter.setTagSetting(msg);//传递待处理的数据
                            } else {
                                showMsg(msg);
                                // A false Result shows the message and hides the whole tag
                                // section.
                                binding.llRoomTag.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError, String errMsg) {
                        // On a network or server failure the tag section is hidden without showing
                        // any message.
                        binding.llRoomTag.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFinish() {


                    }
                });
    }

    @Override
    public void setRoomTagList(List<LeaseMarkBean> list) {
        adapter.setTagList(list);
        // The section is shown only when the list has entries; an empty list hides it.
        binding.llRoomTag.setVisibility(BaseUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty name clears the label instead of showing stale text.
     */
    @Override
    public void setTvCommunityText(String text) {
        //小区名字，未选择小区内容为空
        binding.tvCommunity.setText(BaseUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code set elsewhere in this class: 61441 camera, 61442
        // gallery, 61443 community, 61449 image edit. Any other code is ignored.
        switch (requestCode) {
            case 61441://拍照，使用文件保存
                // A cancelled or failed capture is ignored; the fixed camera file is left as it
                // is.
                if (resultCode != RESULT_OK) {

                } else {
                    // The decode, rotate and save work is wrapped in run, and the presenter update
                    // is posted separately so that it goes through post.
                    run(new Runnable() {
                        @Override
                        public void run() {
                            // The capture is read back compressed from the fixed image.jpg path.
                            Bitmap bitmap = PhotoBitmapUtils.getCompressPhoto(AppPaths.getCameraPath() + File.separator + "image.jpg");
                            // The saved copy is named from a "yyyyMMddHHmmss" timestamp followed
                            // by DateUtils.getRandom(5). Each capture therefore gets its own file,
                            // even though the camera always writes to the same image.jpg.
                            String path = AppPaths.getImagePath() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                            // The bitmap is rotated by the angle that readPictureDegree returns
                            // for the captured file, so the saved copy is stored upright.
                            Bitmap bmp = PhotoBitmapUtils.rotaingImageView(PhotoBitmapUtils.readPictureDegree(AppPaths.getCameraPath() + File.separator + "image.jpg"), bitmap);
                            if (FileUtils.saveBitmapFile(path, bmp)) {
                                //回收处理
                                if (!bmp.isRecycled()) {
                                    // The rotated bitmap is recycled only after it has been
                                    // written to disk, and only if it is not already recycled.
                                    bmp.recycle();
                                }
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the path of the saved copy reaches the presenter,
                                        // never the bitmap.
                                        presenter.addImage(path);//返回文件路径
                                    }
                                });
                            } else {
                                // If saving fails, no path is passed on and the user is asked to
                                // try again.
                                showMsg("图片保存失败,请重试");
                            }
                        }
                    });
                }
                break;
            case 61442:
                // Both RESULT_OK and a non-null Intent are required before the selected paths are
                // read.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                    if (BaseUtils.isEmpty(imageList)) {
                        showMsg("图片读取失败,请重试(路径不存在)");
                    } else {
                        // The progress indicator is shown and hidden around a call that returns
                        // before the hide runs, so it stays only while addImages is executing.
                        setProgressVisible(true);
                        presenter.addImages(imageList);
                        setProgressVisible(false);
                    }
                }
                break;
            case 61443:
                if (resultCode == RESULT_OK) {
                    // The CommunityBean is read under the key exactly as written, including its
                    // leading space, and is passed to the presenter as is.
                    CommunityBean bundle = (CommunityBean) data.getSerializableExtra(" result_community_bean");
                    presenter.setCommunity(bundle);
                }
                break;
            case 61449:
                if (resultCode == RESULT_OK) {
                    // The edited list replaces the presenter's image list as a whole, so images
                    // removed in the editor are dropped here too.
                    ArrayList<String> list = data.getStringArrayListExtra("IMAGE_LIST");
                    presenter.setImageList(list);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(List<LeaseMarkBean> selectedTags) {
        // The adapter reports the full current selection each time, and the presenter receives
        // that list as is.
        presenter.setSelectedTags(selectedTags);
    }
}
