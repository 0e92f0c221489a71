/*
 * Menu screen for owners that offers four publishing actions. Each button click goes to the
 * presenter, which calls back one of the navigation methods here. Each navigation method starts
 * its target screen with SINGLE_TOP and no extras.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import tellavel.cust.android.R;

import app.databinding.LeaseOwnerBinding;

import tw.solvetro.android.ui.Lease.LeaseHouseSendHistoryActivity;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 业主
 */
public class LeaseOwnerActivity extends BaseActivity implements
        LeaseOwnerContract.LeaseOwnerView {
    /**
     * Assigned in onCreate; initListener reads it.
     */
    private LeaseOwnerBinding binding;

    private LeaseOwnerContract.LeaseOwnerPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be bound before presenter.init, because the view methods it can call,
        // such as initListener, use the binding.
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_lease_owner);
        presenter = new LeaseOwnerPresenterImpl(this);
        presenter.init();
    }

    @Override
    public void initListener() {
        binding.titleBar.tvTitle.setText("信息发布");
        //返回按钮
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                finish();
            }
        });

        //点击担保入住
        binding.btnRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRentClick();
            }
        });

        //点击二手售卖
        binding.btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSellClick();
            }
        });

        binding.btnParkingLot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onParkingLotClick();
            }
        });
        // Opens the list of the owner's earlier submissions, through the presenter.
        binding.btnSendHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSendHistoryClick();
            }
        });
    }

    @Override
    public void toLeaseRentActivity() {
        //出租
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseRentActivity.class);
        startActivity(intent);

    }

    @Override
    public void toLeaseSellActivity() {
        //二手售卖
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseSellActivity.class);
        startActivity(intent);
    }

    @Override
    public void toLeaseParkingLotActivity() {
        //停车租赁
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseParkingLotActivity.class);
        startActivity(intent);
    }

    /**
     * 发布记录
     */
    @Override
    public void toLeaseHouseSendHistoryActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseHouseSendHistoryActivity.class);
        startActivity(intent);
    }
}
