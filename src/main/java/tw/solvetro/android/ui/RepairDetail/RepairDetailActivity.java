/*
 * Shows the details of one repair incident and acts as the passive view for a RepairDetailContract
 * presenter. onCreate binds the layout, creates the presenter and hands it the launching Intent,
 * and the screen is then filled through the View2 setter, visibility and init callbacks below. The
 * three network calls (detail, submit, close) go through addRequest with a BaseObserver that shows
 * progress, parses the reply with Gson into BaseResponse, and either passes the data to the
 * presenter or shows it as a message. The phone flow is split between dialogs here and decisions
 * in the presenter: a list dialog reports a pick, a confirmation dialog reports a dial, and
 * callPhone places the call after a CALL_PHONE permission request or copies the number to the
 * clipboard.
 */
package tw.solvetro.android.ui.RepairDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import tw.solvetro.android.view.base.RequestResultConsumer;

import java.util.List;

import app.adapter.ImageListAdapter;
import app.adapter.PhoneListAdapter;
import app.adapter.ScheduleListAdapter;

import app.databinding.DialogPhoneListBinding;
import app.databinding.RepairDetailBinding;

import app.api.ShopApi;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.onlineReport.ScheduleBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Implements the phone-list and schedule-list adapter callbacks as well as View2, so both adapters
 * and the presenter all call back into this one object.
 */
public class RepairDetailActivity extends BaseActivity
    implements PhoneListAdapter.OnPhoneClickListener, ScheduleListAdapter.ScheduleListener,
    RepairDetailContract.View2 {

  /**
   * Public so other classes can use the same key string; inside incidentDetail the parameter of
   * the same name shadows it.
   */
  public static final String IncidentId = "incidentId";

  private RepairDetailBinding binding;
  private RepairDetailContract.Presenter presenter;
  private ImageListAdapter imageAdapter;
  private ScheduleListAdapter scheduleAdapter;
  private PhoneListAdapter phoneAdapter;
  /**
   * Holds the most recently shown phone-list dialog so onclick(String) can dismiss it; it stays
   * null until showPhoneDialog first runs.
   */
  private AlertDialog dialog;
  /**
   * Used by submit through an instance call; nothing in this class assigns it, so it has to be set
   * before submit runs.
   */
  protected ShopApi incidentApi;

  @Override
  protected void onCreate(@NonNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is created before the presenter so that any view callback made during init
    // already has views to write to.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_repair_detail);
    presenter = new RepairDetailPresenter(this);
    // The View2 methods below, the init ones included, are never called from this class itself.
    presenter.init(getIntent());
  }

  @Override public void initListener() {
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    binding.tvSetting.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Passes the current star rating, the button's current label (as last set through
        // tvSettingText) and the typed appraisal, leaving the presenter to decide what the tap
        // means.
        presenter.onSettingClick(binding.ratingBar.getRating(), binding.tvSetting.getText().toString(),
            binding.edAppraise.getText().toString());
      }
    });
  }

  @Override public void initRecycleview() {
    imageAdapter = new ImageListAdapter(this);
    // Images are laid out four per row.
    binding.rvImages.setLayoutManager(new GridLayoutManager(this, 4));
    binding.rvImages.setHasFixedSize(true);
    binding.rvImages.setItemAnimator(new DefaultItemAnimator());
    // Turning off nested scrolling keeps these lists from scrolling on their own, so an enclosing
    // scrolling parent moves them as a whole.
    binding.rvImages.setNestedScrollingEnabled(false);
    binding.rvImages.setAdapter(imageAdapter);
    scheduleAdapter = new ScheduleListAdapter(this, this);
    binding.rvSchedule.setLayoutManager(new LinearLayoutManager(this));
    binding.rvSchedule.setNestedScrollingEnabled(false);
    binding.rvSchedule.setHasFixedSize(true);
    binding.rvSchedule.setItemAnimator(new DefaultItemAnimator());
    binding.rvSchedule.setAdapter(scheduleAdapter);
  }

  @Override public void initRatingbar() {
    binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Fractional ratings are rounded up to the next whole star: 2.5 gives (int) 2.5 + 1 = 3.
        if (rating % 1 != 0) {
          // Setting 3.0 fires this listener again, but 3.0 % 1 is 0, so it stops there; fromUser
          // is not checked, so values set through rbStart are rounded up too.
          binding.ratingBar.setRating(((int) (rating / 1) + 1));
        }
      }
    });
  }

  @Override
  public void incidentDetail(String IncidentId, String mobileno, String websitekey) {
    // Calls getIncidentDetail statically, unlike submit and closeIncident, which go through
    // ShopApi instances.
    addRequest(ShopApi.getIncidentDetail(IncidentId, mobileno, websitekey), new BaseObserver() {
      @Override protected void onSuccess(Object o) {
        // The request has to emit a String, or this cast throws ClassCastException.
        String response = (String) o;
        handleResult(response);
      }

      protected void handleResult(String response) {
        // isResult picks the branch, and the data field is turned into a string either way: on
        // success it is the detail handed to the presenter, otherwise it is shown as the message.
        BaseResponse baseResponse = new Gson().fromJson(response, new TypeToken<BaseResponse>() {
        }.getType());
        if (baseResponse.isResult()) {
          presenter.setDetail(baseResponse.getData().toString());
        } else {
          showMsg(baseResponse.getData().toString());
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError, String failureMessage) {
        // Failures only show the observer's failureMessage; the presenter is not told.
        showMsg(failureMessage);
      }

      // onStart and onFinish bracket the request so the progress indicator is shown for exactly
      // its duration.
      @Override protected void onStart() {
        setProgressVisible(true);
      }

      @Override protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override public void setTvUserNameText(String user) {
    binding.tvUserName.setText(user);
  }

  @Override public void setTvTaskCodeText(String code) {
    binding.tvTaskCode.setText(code);
  }

  @Override public void setTvState(String status) {
    binding.tvState.setText(status);
  }

  @Override public void setTvStateTime(String createOn) {
    binding.tvStateTime.setText(createOn);
  }

  @Override public void llScoreVisible(int visibility) {
    binding.llScore.setVisibility(visibility);
  }

  @Override public void setTvContentText(String body) {
    binding.tvContent.setText(body);
  }

  @Override public void setImageList(String[] strings) {
    imageAdapter.setImages(strings);
  }

  @Override public String getAppName() {
    return getString(R.string.app_name);
  }

  @Override public void setCivhead(String url) {
    Picasso.with(this)
        .load(url)
        .resize(320, 240)
        .placeholder(R.mipmap.loading)
        .error(R.mipmap.my_head)
        .into(binding.civHead);
  }

  @Override public void setCivheadErro(int resId) {
    Picasso.with(this)
        .load(resId)
        .resize(320, 240)
        .placeholder(R.mipmap.loading)
        .error(R.mipmap.my_head)
        .into(binding.civHead);
  }

  @Override public void seTvSideText(String creator) {
    binding.tvSide.setText(creator);
  }

  @Override public void setList(List<ScheduleBean> list) {
    scheduleAdapter.setList(list);
  }

  @Override public void tvSettingVisible(int visibility) {
    binding.tvSetting.setVisibility(visibility);
  }

  @Override public void rbStart(float numStart) {
    binding.ratingBar.setRating(numStart);
  }

  @Override public void rbisIndicator(boolean isIndicator) {
    binding.ratingBar.setIsIndicator(isIndicator);
  }

  @Override
  public void submit(String incidentId, String mobileNo, String ts, String comments) {
    // Unlike the other two requests, this one goes through the incidentApi field.
    addRequest(incidentApi.submit(incidentId, mobileNo, ts, comments), new BaseObserver() {
      @Override protected void onSuccess(Object o) {
        String response = (String) o;
        handleResult(response);
      }

      protected void handleResult(String response) {
        BaseResponse baseResponse = new Gson().fromJson(response, new TypeToken<BaseResponse>() {
        }.getType());
        if (baseResponse.isResult()) {
          // On a true result the data string goes to the presenter, which decides what changes on
          // screen after submitting.
          presenter.submitSuccess(baseResponse.getData().toString());
        } else {
          showMsg(baseResponse.getData().toString());
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError, String failureMessage) {
        showMsg(failureMessage);
      }

      @Override protected void onStart() {
        setProgressVisible(true);
      }

      @Override protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override public void tvSettingText(String s) {
    binding.tvSetting.setText(s);
  }

  @Override public void closeIncident(String incidentId, String mobileNo) {
    // A new ShopApi is created for each close request.
    addRequest(new ShopApi().closeIncident(incidentId, mobileNo), new BaseObserver() {
      @Override protected void onSuccess(Object o) {
        String response = (String) o;
        handleResult(response);
      }

      protected void handleResult(String response) {
        BaseResponse baseResponse = new Gson().fromJson(response, new TypeToken<BaseResponse>() {
        }.getType());
        // Only a true result closes the screen; a false result is ignored with no message, unlike
        // the other two requests.
        if (baseResponse.isResult()) {
          finish();
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError, String failureMessage) {
        showMsg(failureMessage);
      }

      @Override protected void onStart() {
        setProgressVisible(true);
      }

      @Override protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override public void showPhoneDialog(String[] phones) {
    // The adapter is created once and reused for later dialogs, with this activity as both context
    // and click listener.
    if (null == phoneAdapter) {
      phoneAdapter = new PhoneListAdapter(this, this);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // This local binding is the dialog's and shadows the activity's binding field for the rest of
    // the method.
    DialogPhoneListBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_phone_list, null, false);

    binding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
    binding.rvPhone.setHasFixedSize(true);

    // Each call replaces the adapter's numbers with the new array.
    phoneAdapter.setPhones(phones);
    binding.rvPhone.setAdapter(phoneAdapter);
    builder.setView(binding.getRoot());
    // A new dialog is built each time, and the field keeps only the latest one for onclick(String)
    // to dismiss.
    dialog = builder.create();
    dialog.show();
  }

  @Override public void hintDialog(final String phone) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The number is shown in the prompt so the user can check it before confirming.
    builder.setMessage("是否拨打电话:" + phone);
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        builder.create().dismiss();
      }
    });
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        // Confirming hands the number back to the presenter instead of dialling here.
        presenter.dial(phone);
        builder.create().dismiss();
      }
    });
    builder.create().show();
  }

  @Override public void edAppraiseEnable(boolean state) {
    binding.edAppraise.setEnabled(state);
  }

  @Override public void edAppraiseVisible(int state) {
    binding.edAppraise.setVisibility(state);
  }

  @Override public void setEdAppraiseText(String text) {
    binding.edAppraise.setText(text);
  }

  @Override public void callPhone(final String phone) {
    // The consumer receives the permission result as an Object and handles it as a Boolean.
    requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
      @Override @SuppressLint("MissingPermission") public void accept(Object aBoolean)
          throws Exception {
        handleResult((Boolean) aBoolean);
      }

      @SuppressLint("MissingPermission") public void handleResult(Boolean b) throws Exception {
        if (b) {
          // ACTION_CALL places the call straight away rather than opening the dialler, which is
          // why the permission is required.
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
          startActivity(intent);
        } else {
          // Without the permission the number is put on the system clipboard as plain text, and a
          // notice tells the user to dial it themselves.
          ClipboardManager clip =
              (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
          // 创建一个新的文本clip对象
          ClipData clipData = ClipData.newPlainText("报事联系电话", phone);
          // 把clip 对象放在剪切板中
          clip.setPrimaryClip(clipData);
          showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
        }
      }
    });
  }

  @Override public void exit() {
    finish();
  }

  /**
   * Progress stages use images for Accept, Assign, Handle, Complete and Assess, while only the
   * first four have a coloured bar set through the matching Color method.
   */
  @Override public void initAcceptImage(int resId) {
    binding.ivAccept.setImageResource(resId);
  }

  @Override public void initAcceptColor(int resId) {
    binding.viewAccept.setBackgroundResource(resId);
  }

  @Override public void initAssignImage(int resId) {
    binding.ivAssign.setImageResource(resId);
  }

  @Override public void initAssignColor(int resId) {
    binding.viewAssign.setBackgroundResource(resId);
  }

  @Override public void initHandleImage(int resId) {
    binding.ivHandle.setImageResource(resId);
  }

  @Override public void initHandleColor(int resId) {
    binding.viewHandle.setBackgroundResource(resId);
  }

  @Override public void initCompleteImage(int resId) {
    binding.ivComplete.setImageResource(resId);
  }

  @Override public void initCompleteColor(int resId) {
    binding.viewComplete.setBackgroundResource(resId);
  }

  @Override public void initAssessImage(int resId) {
    binding.ivAssess.setImageResource(resId);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the key-down event of the back key is intercepted, so other keys and the back key's
    // key-up keep their default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      finish();
      // Returning true consumes the event, so the default back handling does not also run.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onclick(String[] avatars) {
    // The whole array is forwarded so the presenter receives every image, not only the tapped one.
    presenter.onImageClick(avatars);
  }

  @Override public void onclick(String phone) {
    // The null check covers a phone pick arriving before any phone-list dialog has been shown.
    if (null != dialog) {
      dialog.dismiss();
    }
    presenter.onPhoneSelected(phone);
  }
}
