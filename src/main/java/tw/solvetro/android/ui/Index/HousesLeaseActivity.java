package tw.solvetro.android.ui.Index;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tellavel.cust.android.R;

import app.index.LeaseFragment;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 租房 / 二手房买卖列表页面：承载 LeaseFragment，标题（"租房"或"二手房买卖"）由 "title" extra 传入，
 * LeaseFragment 从本页面的 Intent 读取。
 */
public class HousesLeaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_lease);
        // After a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new LeaseFragment())
                    .commit();
        }
    }
}
