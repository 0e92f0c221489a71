/*
 * Shows the activity_picture layout through data binding and closes the screen when its back view
 * is tapped.
 */
package tw.solvetro.android.ui.Picture;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import tellavel.cust.android.R;

import app.databinding.PictureBinding;

import tw.solvetro.android.view.base.BaseActivity;

public class PictureActivity extends BaseActivity {

  /**
   * Generated binding kept after onCreate so code can reach views in activity_picture by id.
   */
  private PictureBinding binding;

  @Override
  protected void onCreate(@NonNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(PictureActivity.this, R.layout.activity_picture);
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }
}
