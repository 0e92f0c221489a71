/*
 * Hosts a single-page ViewPager showing either a LeaseFragment or a ShopFragment, chosen by the
 * boolean "isLease" extra of the launching Intent; a missing extra defaults to false and so to the
 * shop page.
 */
package tw.solvetro.android.ui.LeaseNew;

import app.adapter.FragmentAdapter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import app.databinding.ActivityLeaseBinding;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.ui.Index.LeaseFragment.LeaseFragment;
import tw.solvetro.android.ui.Index.ShopFragment.ShopFragment;
import tw.solvetro.android.view.base.BaseActivity;

public class LeaseActivity extends BaseActivity {
    private ActivityLeaseBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_lease);
        initPager(getIntent().getBooleanExtra("isLease", false));
    }

    private void initPager(boolean isLease) {
        List<Fragment> list = new ArrayList<>();
        // The list always holds exactly one fragment, so the pager never has a second page to
        // swipe to.
        if (isLease) {
            list.add(new LeaseFragment());
        } else {
            list.add(new ShopFragment());
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        binding.viewPager.setAdapter(adapter);
    }
}
