/*
 * Hosts the public-area report form and acts as the view for ReportSubmitPresenter. The activity
 * builds the dialogs, the photo grid and the network requests, and the presenter drives the flow
 * by calling the PublicReportView methods here. Requests go through addRequest, using
 * ReportCallback subclasses whose onData receives the response data, or a plain ApiCallback for
 * the subject list. The two sides share the subject list and selectedSubject, which uploadContent
 * reads to choose the type id. They also share the image adapter, which initRecyclerView must
 * create before setImageList is called.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import app.adapter.touch.DragAdapterWrapper;
import app.adapter.touch.DragCallback;
import app.adapter.touch.DragTouchHelper;
import app.adapter.touch.ItemTouchCallback;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.report.presenter.ReportSubmitPresenter;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.report.PublicReportPresenter;
import view.report.PublicReportView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.PublicReportSubject;
import tw.solvetro.android.bean.report.AreaBean;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 公共区域报事: house, public area, subject, description, contact and photos. The top-level type
 * chosen on the type screen arrives as the "Key" and "Value" extras; a chosen subject narrows it.
 */
@ContentView(R.layout.layout_public_report)
public class PublicReportActivity extends BaseActivity
        implements PhotoGridAdapter.PhotoActionListener, ItemTouchCallback, PublicReportView {

    @ViewInject(R.id.tv_city)
    private TextView houseText;
    @ViewInject(R.id.tv_area)
    private TextView areaText;
    @ViewInject(R.id.tv_subject)
    private TextView subjectText;
    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.et_mobile)
    private EditText etMobile;
    @ViewInject(R.id.ed_name)
    private EditText nameEdit;
    @ViewInject(R.id.rv_image)
    private RecyclerView imageView;

    private PhotoGridAdapter imageAdapter;
    private DragTouchHelper itemTouchHelper;
    private TitleBarView titleBar;
    private PublicReportPresenter presenter;
    /**
     * Starts empty so that showSubjectList can check its size before any subjects arrive;
     * setSubjectList replaces it as a whole.
     */
    private List<PublicReportSubject> subjects = new ArrayList<>();
    /**
     * Null until a subject is picked, and reset to null by initPublicSubjectView; while it is
     * null, uploadContent falls back to the "Value" extra.
     */
    private PublicReportSubject selectedSubject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "公共区域报事");
        // The title bar's retry button is the submit button.
        titleBar.showReTryWithColor(true, "提交", R.color.white);
        // titleBar must already exist here, because setTitle writes to it whenever the presenter
        // calls it.
        presenter = new ReportSubmitPresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Event({R.id.iv_back, R.id.tv_retry, R.id.rl_city, R.id.rl_area, R.id.rl_subject})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                presenter.loadSubjects();
                break;
            case R.id.rl_city:
                presenter.start();
                break;
            case R.id.rl_area:
                presenter.loadAreas();
                break;
            case R.id.rl_subject:
                // The subject dialog is built from the list the activity already holds; no request
                // is made on tap.
                showSubjectList();
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        titleBar.showTitle(true, title);
    }

    @Override
    public void getAlerDialog() {
        // The dialog is modal: setCancelable(false) means only its two buttons close it, and only
        // 确定 passes the three typed fields to submitReport.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认提交?");
        builder.setMessage("报事内容填写无误，确认提交吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.submitReport(etContent.getText().toString(),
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
    public void showHouseList(List<BindCommunityBean> houses) {
        new BaseItemDialog(this, new BaseItemDialog.OnChoiceLintener() {
            @Override
            public void onChoice(Object data) {
                // The dialog returns the chosen item as an Object, which is cast back to the type
                // of the list passed in.
                presenter.selectCommunity((BindCommunityBean) data);
            }
        }).setSingleChoiceItems(houses, "RoomSign").show();
    }

    @Override
    public void setCurrHouseName(String name) {
        houseText.setText(name);
    }

    @Override
    public void setTvName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void initMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public void getArea(String communityId) {
        addRequest(ApiRequests.getReportAreas(communityId), new ReportCallback(this) {
            @Override
            protected void onData(String data) {
                // The response data is parsed as a JSON array through a TypeToken, because a
                // generic List type cannot be given as a class literal.
                List<AreaBean> areas = new Gson().fromJson(data,
                        new TypeToken<List<AreaBean>>() {
                        }.getType());
                presenter.showAreaList(areas);
            }
        });
    }

    @Override
    public void setAreaList(List<AreaBean> areas) {
        // An empty list shows a message instead of an empty dialog.
        if (areas.size() == 0) {
            showMsg("暂无报事区域");
            return;
        }
        new BaseItemDialog(this, new BaseItemDialog.OnChoiceLintener() {
            @Override
            public void onChoice(Object data) {
                presenter.selectArea((AreaBean) data);
            }
        }).setSingleChoiceItems(areas, "RegionalPlace").show();
    }

    @Override
    public void setvAreaText(String area) {
        areaText.setText(area);
    }

    @Override
    public void initPublicSubjectView() {
        // Clears both the stored pick and its label, so the type falls back to the "Value" extra
        // until a new subject is chosen.
        selectedSubject = null;
        subjectText.setText("");
    }

    @Override
    public void initPublicSubject(String communityId) {
        // Unlike the other requests, this uses a plain ApiCallback, so it parses BaseResponse
        // itself and shows and hides the progress indicator in onStart and onFinish.
        addRequest(ApiRequests.getPublicReportSubjects(communityId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse base = new Gson().fromJson((String) result, BaseResponse.class);
                // When result is false, no subjects are offered and no message appears.
                if (base.isResult()) {
                    // getData() is turned into text with toString, and that text is parsed as a
                    // list of PublicReportSubject.
                    List<PublicReportSubject> list = new Gson().fromJson(base.getData().toString(),
                            new TypeToken<List<PublicReportSubject>>() {
                            }.getType());
                    presenter.showSubjectList(list);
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
    public void setSubjectList(List<PublicReportSubject> subjects) {
        // Replaces the reference; later subject picks read from this list.
        this.subjects = subjects;
    }

    private void showSubjectList() {
        if (subjects.size() == 0) {
            showMsg("暂无报事类型");
            return;
        }
        new BaseItemDialog(this, new BaseItemDialog.OnChoiceLintener() {
            @Override
            public void onChoice(Object data) {
                // The pick is stored and shown here before the presenter is told, so uploadContent
                // uses it regardless of what the presenter does.
                selectedSubject = (PublicReportSubject) data;
                subjectText.setText(selectedSubject.getTypeName());
                presenter.selectSubject(selectedSubject);
            }
        }).setSingleChoiceItems(subjects, "TypeName").show();
    }

    @Override
    public void initRecyclerView(List<String> images) {
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        imageView.setNestedScrollingEnabled(false);
        imageView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new PhotoGridAdapter(this, this, this);
        imageView.setHasFixedSize(true);
        imageView.setAdapter(imageAdapter);
        imageView.setItemAnimator(new DefaultItemAnimator());
        imageView.addItemDecoration(new GridSpaceDecoration(this));
        // A long press starts a drag through the presenter, which refuses the add tile.
        imageView.addOnItemTouchListener(new DragCallback(imageView) {
            @Override
            public void onItemClear(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
                presenter.startDrag(viewHolder);
            }
        });
        // Long-press drags (through the presenter) and onStartDrag both end in this helper's
        // startDrag.
        itemTouchHelper = new DragTouchHelper(new DragAdapterWrapper(imageAdapter));
        itemTouchHelper.attachToRecyclerView(imageView);
        // Images are set last, after the adapter, decoration and touch helper are in place.
        imageAdapter.setImages(images);
    }

    @Override
    public void setImageList(List<String> images) {
        imageAdapter.setImages(images);
    }

    @Override
    public void toSelectImage(ArrayList<String> images) {
        // The picker opens with the current list as default_list, so pictures already chosen show
        // as selected, and with a cap of 6.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 6);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", images);
        // The presenter reads the result under request code 5.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering; the presenter picks out the ones it
        // handles.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void toImageView(String path) {
        // Opens one picture by its path, reusing the viewer if it is already on top.
        Intent intent = new Intent();
        intent.setClass(this, PictureViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PictureViewActivity.PATH, path);
        startActivity(intent);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through ItemTouchCallback; startDrag above is the presenter's route to the same
        // helper.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDel(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        presenter.onSubjectSelected(holder, position);
    }

    @Override
    public void onImageClick(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        presenter.bindSubjectItem(holder, position);
    }

    @Override
    public void uploadImage(String communityId, List<String> paths) {
        addRequest(ApiRequests.uploadIncidentFiles(communityId, paths), new ReportCallback(this) {
            @Override
            protected void onData(String data) {
                // The uploaded paths continue the submit in the presenter.
                presenter.showMsg(data);
            }
        });
    }

    /**
     * The presenter passes community, customer, content, area, phone, uploaded images and contact
     * name, in that order. The type sent is the chosen subject, or else the top-level type.
     */
    @Override
    public void uploadContent(String communityId, String custId, String content, String regionalId,
                              String contactPhone, String imageUrls, String contactName) {
        // A picked subject with id "12" sends "12"; with no subject and no "Value" extra, typeId
        // is null and an empty string is sent.
        String typeId = selectedSubject != null ? selectedSubject.getTypeID() : getIntent().getStringExtra("Value");
        addRequest(ApiRequests.insertPublicIncident(communityId, custId, content, regionalId,
                BaseUtils.isEmpty(typeId) ? "" : typeId, contactPhone, imageUrls, contactName), new ReportCallback(this) {
            @Override
            protected void onData(String data) {
                presenter.setHouseName(data);
            }
        });
    }

    @Override
    public void toReportHistory() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ReportHistoryActivity.class);
        startActivity(intent);
        // The submitted form is not kept behind the history list.
        finish();
    }
}
