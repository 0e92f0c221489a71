/*
 * Full-screen, black-backed image browser: a ViewPager shows each URL of a PictureConfig passed in
 * the launching intent, loaded by Picasso, and tapping any image closes the activity. A
 * page-change listener keeps an optional n/total counter current. An optional save button
 * downloads the current image on a background thread, writes it as a JPEG under external storage,
 * asks the media scanner to index it and reports with a toast on the UI thread. startActivity is
 * the entry point, so the config is in the intent before onCreate runs.
 */
package tw.solvetro.android.view.PictureViewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 全屏看图：左右滑动浏览 PictureConfig 中的图片，点击图片关闭；可显示页码，可把当前图片保存到外部存储
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * startActivity writes the config under this key and onCreate reads it back.
     */
    private static final String EXTRA_CONFIG = "picture_config";

    private PictureConfig config;
    private ViewPager viewPager;
    private TextView numberText;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Passed as a Serializable extra, so PictureConfig must be Serializable.
        intent.putExtra(EXTRA_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view is built, since the counter, the save button and the adapter all
        // use it.
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = dp(16);
        numberText = new TextView(this);
        numberText.setTextColor(Color.WHITE);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numberParams.topMargin = dp(32);
        root.addView(numberText, numberParams);
        // The counter is always built and only hidden, so updateNumber can always set its text.
        numberText.setVisibility(config.isShowNumber ? View.VISIBLE : View.GONE);

        // The save button, and so the download path, exists only when needDownload is set.
        if (config.needDownload) {
            TextView saveText = new TextView(this);
            saveText.setText("保存");
            saveText.setTextColor(Color.WHITE);
            saveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            saveText.setPadding(margin, margin / 2, margin, margin / 2);
            FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            saveParams.setMargins(margin, margin, margin, margin);
            root.addView(saveText, saveParams);
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrentImage();
                }
            });
        }
        setContentView(root);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNumber(position);
            }
        });
        viewPager.setCurrentItem(config.position, false);
        // Called directly because the pager does not report a selection when the start position is
        // 0, where it already is; position 2 of 5 images shows 3/5.
        updateNumber(viewPager.getCurrentItem());
    }

    private void updateNumber(int position) {
        numberText.setText((position + 1) + "/" + config.listData.size());
    }

    /**
     * 在后台下载当前图片并保存为 jpg，保存后通知媒体库
     */
    private void saveCurrentImage() {
        // The URL is read on the UI thread at tap time, so swiping during the download does not
        // change which image is saved.
        final String url = config.listData.get(viewPager.getCurrentItem());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // Picasso's get blocks until the image arrives, hence the separate thread; a
                    // failed load throws IOException and ends in the failure toast.
                    Bitmap bitmap = Picasso.with(getApplicationContext()).load(url).get();
                    // The folder is downloadPath under the external storage root, created with its
                    // parents if missing.
                    File dir = new File(Environment.getExternalStorageDirectory(), config.downloadPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Named by the current millisecond, so repeated saves make new files instead
                    // of overwriting.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // JPEG at quality 100; the stream is closed in finally whether or not
                        // compress succeeds.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    message = "图片已保存到" + dir.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    message = "图片保存失败";
                }
                // message is assigned in two branches, so the inner Runnable needs a final copy.
                final String toast = message;
                // Toasts are shown from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The application context lets the toast show even if the activity
                        // finished during the download.
                        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates; at density 2, dp(16) gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL, with no looping.
            return config.listData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any image closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            RequestCreator request = Picasso.with(container.getContext()).load(config.listData.get(position));
            // A placeHolder of 0 means none; otherwise the same drawable shows while loading and
            // on error.
            if (config.placeHolder != 0) {
                request.placeholder(config.placeHolder).error(config.placeHolder);
            }
            request.into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
