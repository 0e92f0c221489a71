/*
 * Shows one picture full screen: a plain ImageView is built in code, so there is no layout file,
 * and Picasso loads the picture from the "Path" extra.
 */
package tw.solvetro.android.ui.Helper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.io.File;

import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Shows one picture full screen on black. The extra "Path" is a URL (http or https) or a local file
 * path; a tap anywhere closes the screen.
 */
public class PictureViewActivity extends BaseActivity {

    /**
     * Extra key that callers use for the picture location.
     */
    public static final String PATH = "Path";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String path = getIntent().getStringExtra(PATH);
        // An empty path shows a message and the default image, and the screen stays open.
        if (BaseUtils.isEmpty(path)) {
            showMsg("图片不存在");
            imageView.setImageResource(R.mipmap.ic_default_adimage);
        } else if (path.toLowerCase().startsWith("http")) {
            // A loading image is shown until the picture arrives, and the default image is shown
            // if the load fails.
            Picasso.with(this).load(path).placeholder(R.mipmap.image_loading).error(R.mipmap.ic_default_adimage).into(imageView);
        } else {
            Picasso.with(this).load(new File(path)).placeholder(R.mipmap.image_loading).error(R.mipmap.ic_default_adimage).into(imageView);
        }
    }
}
