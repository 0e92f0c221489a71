/*
 * Fills its bound layout with the agreement title and text from string resources, and closes on
 * the back icon.
 */
package tw.solvetro.android.ui.protocol;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import tellavel.cust.android.R;

import app.databinding.ProtocolBinding;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Shows the user agreement the register screen asks the user to accept.
 */
public class ProtocolActivity extends BaseActivity {

    private ProtocolBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout through DataBindingUtil also returns the binding whose fields reach
        // the title, text and back views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_protocol);
        binding.tvTitle.setText(R.string.user_protocol_title);
        binding.tvProtocol.setText(R.string.user_protocol);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
