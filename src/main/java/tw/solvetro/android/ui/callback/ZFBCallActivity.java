/*
 * Shows the layout_main layout and adds no behaviour beyond what AppCompatActivity already
 * provides.
 */
package tw.solvetro.android.ui.callback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import tellavel.cust.android.R;

public class ZFBCallActivity extends AppCompatActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_main);
  }
}
