/*
 * Runs a verification step for a room: the user fills two input fields and submits, and the result
 * decides whether the screen hands a community id back to whoever started it. onCreate builds the
 * layout binding, creates the presenter with this activity as its view and gives it the launching
 * intent. tvHousesText and setTvMobileText write the text they are given into the layout.
 * Submitting passes both field texts to the presenter. verifyRoomInfo sends the check to the
 * server, and a true Result is reported back through checkTheTruthSuccess. exit ends the screen
 * with RESULT_OK once the user confirms the success dialog.
 */
package tw.solvetro.android.ui.UserProving;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;

import tellavel.cust.android.R;

import java.util.Objects;

import app.databinding.UserProvingBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

@SuppressLint("NewApi")
public class UserProvingActivity extends BaseActivity implements UserProvingContract.UserProvingView {
    
    private UserProvingContract.UserProvingPresenterApi presenter;
    
    /**
     * Keys for intent extras; CommunityId also names the extra that exit puts into the result
     * intent.
     */
    public final static String CommunityId = "CommunityId";
    public static final String RoomID = "RoomID";
    public static final String RoomSign = "Roomsign";
    private UserProvingBinding binding;
    
    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        
        // The binding is assigned before the presenter reads the intent, so view callbacks that
        // write into the layout, such as tvHousesText, find it ready.
        binding = DataBindingUtil.setContentView(this , R.layout.activity_user_proving);
        
        presenter = new UserProvingPresenter(this);
        
        presenter.getIntentData(getIntent());
        
    }
    
    @Override
    public void initTitleBar () {
        binding.titleBar.tvTitle.setText("身份验证");
    }
    
    @Override
    public void initListener () {
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                UserProvingActivity.this.finish();
            }
        });
        
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // Both fields are read as plain strings at click time, so an empty field is passed
                // on as an empty string.
                presenter.verifyHouseInfo(binding.etInputPrimary.getText().toString() , binding.etInputSecondary.getText().toString());
            }
        });
    }
    
    @Override
    public void tvHousesText ( String room ) {
        binding.tvHouses.setText(room);
    }
    
    @Override
    public void verifyRoomInfo ( String communityId , String lastCommunityId , String CustomerID , String Roomsign , String Amount , String CityID ) {
        // onStart and onFinish bracket the request, so the progress indicator is shown while it
        // runs and hidden after it ends.
        addRequest(ShopApi.verifyRoomInfo(communityId , lastCommunityId , CustomerID , Roomsign , Amount , CityID) , new BaseObserver() {
            @Override
            protected void onSuccess ( Object value ) {
                try {
                    // A reply that is not JSON, or that has no boolean Result, throws
                    // JSONException and ends in the same failure dialog as a false Result.
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    boolean Result = jsonObject.getBoolean("Result");
                    // optString returns an empty string when "data" is missing, so such a reply
                    // is judged by Result alone.
                    jsonObject.optString("data");
                    
                    if ( Result ) {
                        presenter.checkTheTruthSuccess();
                    } else {
                        showVerifyFailedDialog();
                    }
                } catch ( JSONException e ) {
                    e.printStackTrace();
                    showVerifyFailedDialog();
                }
            }
            
            @Override
            protected void onFailure ( Throwable e , boolean errorNetWork , String msg ) {
                // Network or server failures show the message passed in, not the
                // verification-failed dialog, so the two outcomes look different to the user.
                showMsg(msg);
            }
            
            @Override
            protected void onStart () {
                setProgressVisible(true);
            }
            
            @Override
            protected void onFinish () {
                setProgressVisible(false);
            }
        });
    }
    
    /**
     * The only button has a null listener, so it just closes the dialog and the user stays on the
     * form to try again.
     */
    private void showVerifyFailedDialog () {
        new MyAlertDialog(Objects.requireNonNull(this))
                .builder()
                .setGone()
                .setTitle("提示")
                .setMsg("验证失败")
                .setOnlyOneButton("确定" , null)
                .show();
    }
    
    @Override
    public void exit(String communityId) {
        new MyAlertDialog(Objects.requireNonNull(this))
                .builder()
                .setGone()
                .setTitle("提示")
                .setMsg("验证成功")
                .setOnlyOneButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra(CommunityId, communityId);
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the community id; nothing is returned until the user taps the dialog
                        // button.
                        UserProvingActivity.this.setResult(RESULT_OK, intent);
                        UserProvingActivity.this.finish();
                    }
                })
                .show();
    }
    
    
    @Override
    public void setTvMobileText ( String mobile ) {
        binding.tvMobile.setText(mobile);
    }
}
