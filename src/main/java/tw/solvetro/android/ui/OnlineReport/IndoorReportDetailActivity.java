/*
 * A form for indoor repair reports: the user picks a house, ticks subjects in a two-column grid,
 * enters a description, time, name and mobile number, and attaches up to six photos in a draggable
 * three-column grid. A ReportPresenter, created with this activity as its view, reads the launch
 * intent and drives every setup and fill method here. Network work for the subject list, the image
 * upload and the content insert runs through addRequest, with the same pattern each time: parse a
 * BaseResponse, act only when its result flag is set, show the raw error text and switch the
 * progress indicator. Image picking returns through onActivityResult to the presenter, and the
 * confirmation dialog hands the four text fields to submitReport.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GridSpaceDecoration;
import app.adapter.PhotoGridAdapter;
import app.adapter.ReportSubjectAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.report.presenter.ReportPresenter;
import app.adapter.touch.DragAdapterWrapper;
import app.adapter.touch.DragCallback;
import app.adapter.touch.DragTouchHelper;
import app.adapter.touch.ItemTouchCallback;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.report.IndoorReportPresenter;
import view.report.IndoorReportView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportSubjectBean;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.DatePickDialogView;

/**
 * 室内报修界面
 */
@ContentView(R.layout.layout_indoor_report_detail)
public class IndoorReportDetailActivity extends BaseActivity
        implements ReportSubjectAdapter.SubjectListener, PhotoGridAdapter.PhotoActionListener,
        ItemTouchCallback, IndoorReportView {

    @ViewInject(R.id.tv_city)
    private TextView cityView;
    @ViewInject(R.id.rv_report_subject)
    private RecyclerView subjectView;
    private ReportSubjectAdapter subjectAdapter;
    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.et_mobile)
    private EditText etMobile;
    @ViewInject(R.id.rv_image)
    private RecyclerView imageView;
    private PhotoGridAdapter imageAdapter;
    private DragTouchHelper itemTouchHelper;
    private TitleBarView titleBar;

    /**
     * Declared as the IndoorReportPresenter interface but built as a ReportPresenter in initView;
     * every user action on this screen is routed through it.
     */
    private IndoorReportPresenter detailPresenter;


    @ViewInject(R.id.ed_name)
    private EditText nameEdit;
    @ViewInject(R.id.ed_time)
    private AppCompatEditText timeEdit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "室内维修报事");
        // The title bar's retry slot is reused as the white "提交" button, so its taps arrive in
        // click as R.id.tv_retry.
        titleBar.showReTryWithColor(true, "提交", R.color.white);
        detailPresenter = new ReportPresenter(this);
        detailPresenter.handleIntent(getIntent());

    }

    @Event({R.id.iv_back, R.id.tv_retry, R.id.rl_city})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back: finish();break;
            // The submit button in the title bar calls loadSubjects on the presenter.
            case R.id.tv_retry: detailPresenter.loadSubjects();break;
            // Tapping the house row calls start on the presenter; the house choices then come back
            // through showHouseList.
            case R.id.rl_city: detailPresenter.start();break;


        }
    }

    @Override
    public void getAlerDialog() {
        // The dialog cannot be dismissed outside its buttons. On confirm the four text fields are
        // read at that moment, so any edits made before tapping 确定 are included.
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("确认提交?");
        builder.setMessage("报事内容填写无误，确认提交吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                detailPresenter.submitReport(etContent.getText().toString(),
                        timeEdit.getText().toString(),
                        nameEdit.getText().toString(),
                        etMobile.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();

    }

    @Override
    public void setTitle(String title) {
        titleBar.showTitle(true, title);
    }

    @Override
    public void showHouseList(List<BindCommunityBean> houses) {
        BaseItemDialog dialog = new BaseItemDialog(this, choiceListener);
        // The chosen item comes back through choiceListener, which casts it to BindCommunityBean,
        // so the list given here must hold only that type.
        dialog.setSingleChoiceItems(houses, "RoomSign").show();
    }

    @Override
    public void setCurrHouseName(String houseName) {
        cityView.setText(houseName);
    }

    @Override
    public void initRecyclerView(List<String> defaultImage) {
        imageView.setNestedScrollingEnabled(false);
        // Three columns for the photo grid; imageAdapter gets the activity for its photo actions,
        // and the drag helper below needs the adapter to exist first.
        imageView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new PhotoGridAdapter(this, this, this);
        imageView.setHasFixedSize(true);
        imageView.setAdapter(imageAdapter);
        imageView.setNestedScrollingEnabled(false);
        imageView.setItemAnimator(new DefaultItemAnimator());
        imageView.addItemDecoration(new GridSpaceDecoration(this));
        // Selecting an item starts a drag through the presenter, which calls back startDrag;
        // clearing a selection does nothing.
        imageView.addOnItemTouchListener(new DragCallback(imageView) {

            @Override
            public void onItemClear(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
                    detailPresenter.startDrag(viewHolder);
            }
        });
        DragAdapterWrapper wrapperAdapter = new DragAdapterWrapper(imageAdapter);
        // itemTouchHelper is created here, and both startDrag and onStartDrag use it, so no drag
        // can begin before this method has run.
        itemTouchHelper = new DragTouchHelper(wrapperAdapter);
        itemTouchHelper.attachToRecyclerView(imageView);
        // The default images are set only after the adapter, decoration and drag helper are
        // attached.
        imageAdapter.setImages(defaultImage);
    }



    @Override
    public void setImageList(List<String> images) {
        imageAdapter.setImages(images);
    }

    @Override
    public void toSelectImage(ArrayList<String> images) {
        // The picker shows a camera option, allows at most 6 images and preselects the current
        // list. Request code 5 is what the presenter receives back through onActivityResult.
        Intent intent = new Intent(IndoorReportDetailActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 6);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", images);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the presenter, which has to
        // check the code itself.
        detailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void toImageView(String path) {
        Intent intent = new Intent();
        intent.setClass(this, PictureViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Path", path);
        startActivity(intent);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void initRecyclerSubjectView() {
        subjectView.setNestedScrollingEnabled(false);
        subjectView.setLayoutManager(new GridLayoutManager(this, 2));
        subjectAdapter = new ReportSubjectAdapter(this, this);
        subjectView.setHasFixedSize(true);
        subjectView.setAdapter(subjectAdapter);
        subjectView.setItemAnimator(new DefaultItemAnimator());
        subjectView.addItemDecoration(new GridSpaceDecoration(this));
    }

    @Override
    public void initRecyclerSubjectData(String parentId, String userId) {
        // Subjects are fetched as children of the parent category id chosen on the previous
        // screen, then parsed from the response data into ReportSubjectBean objects.
        addRequest(ApiRequests.getIncidentSmallTypes(parentId, userId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            protected void handleResponse(String sr) {
                BaseResponse base = new Gson().fromJson(sr, BaseResponse.class);
                if (base.isResult()) {
                    List<ReportSubjectBean> types = new Gson().fromJson(base.getData().toString(),
                            new TypeToken<List<ReportSubjectBean>>() {}.getType());
                    detailPresenter.showSubjectList(types);
                }
            }

            @Override
            protected void onError(Throwable th, boolean isOnCallback, String rawStr) {
                showMsg(rawStr);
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
    public void setSubjectList(List<ReportSubjectBean> types) {
        // subjectAdapter is created in initRecyclerSubjectView, so that method has to run before
        // any subject list is delivered.
        subjectAdapter.setSubjects(types);
    }

    @Override
    public void uploadImage(String userId, List<String> paths) {
        // The selected paths are uploaded for the user. On success the response data string is
        // passed to the presenter's showMsg; on failure the raw error text is shown.
        addRequest(ApiRequests.uploadIncidentFiles(userId, paths), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            protected void handleResponse(String sr) {
                BaseResponse base = new Gson().fromJson(sr, BaseResponse.class);
                if (base.isResult()) {
                    detailPresenter.showMsg(base.getData().toString());
                }

            }

            @Override
            protected void onError(Throwable th, boolean isOnCallback, String rawStr) {
                showMsg(rawStr);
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
    public void uploadContent(String userId, String typeId, String houseId,
                              String desc, String time, String name, String mobile, String houseName) {
        // Sends the report fields as one request. On success the response data string is passed to
        // the presenter's setHouseName, and otherwise nothing changes.
        addRequest(ApiRequests.insertIncidentPhone(userId, typeId, houseId,
                desc, time, name, mobile, houseName), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            protected void handleResponse(String sr) {
                BaseResponse base = new Gson().fromJson(sr, BaseResponse.class);
                if (base.isResult()) {
                    detailPresenter.setHouseName(base.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable th, boolean isOnCallback, String rawStr) {
                showMsg(rawStr);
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
    public void initEtTime(String currentTime) {
        timeEdit.setText(currentTime);
        // The field opens a date-time picker when tapped, and the picker writes its value back
        // into timeEdit in the form yyyy-MM-dd HH:mm:ss.
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogView pickDialog = new DatePickDialogView(IndoorReportDetailActivity.this);
                pickDialog.dateTimePicKDialog(timeEdit, true, true, "yyyy-MM-dd HH:mm:ss").show();
            }
        });
    }

    @Override
    public void setTvName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void seEtMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public void toReportHistory() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ReportHistoryActivity.class);
        startActivity(intent);
        // The form finishes after opening the history screen, so back from the history does not
        // return to a submitted report.
        finish();
    }

    BaseItemDialog.OnChoiceLintener choiceListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object data) {
            // The cast relies on showHouseList having filled the dialog only with
            // BindCommunityBean items.
            BindCommunityBean bean = (BindCommunityBean) data;

            detailPresenter.selectCommunity(bean);
        }
    };

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Does the same as startDrag; this is the adapter's path to a drag, while startDrag is the
        // presenter's.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDel(PhotoGridAdapter.PhotoViewHolder holder, int position) {
            // The adapter's delete action is routed to the presenter's onSubjectSelected along
            // with the holder and position.
            detailPresenter.onSubjectSelected(holder, position);
    }

    @Override
    public void onImageClick(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        // A photo tap is passed to the presenter's bindSubjectItem, which may answer through
        // toImageView or toSelectImage.
        detailPresenter.bindSubjectItem(holder, position);
    }

    @Override
    public void onCheckSubjectChanged(List<ReportSubjectBean> list) {
        // Each change in the ticked subjects replaces the presenter's subject list with the
        // adapter's current list.
        detailPresenter.setSubjectList(list);
    }
}
