/*
 * Edits one list of picture paths that starts from the IMAGE_LIST extra. Deletions and picks from
 * the multi-image selector change that list in place, and the whole list is pushed to the grid
 * adapter again after each change. The nine-picture cap is enforced at two points: the add handler
 * asks the selector only for the free slots, and onActivityResult drops any path beyond the cap.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;

import app.adapter.ImageSelectAdapter;
import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 修改图片：显示 IMAGE_LIST 里的图片，可删除或从相册添加（共最多9张）；点“完成”把修改后的列表以
 * IMAGE_LIST 返回（RESULT_OK），返回键放弃修改。
 */
public class ModifyImageActivity extends BaseActivity implements ImageSelectAdapter.ImageSelectListener {

    /**
     * The same key is used for the incoming list and for the returned one.
     */
    public static final String IMAGE_LIST = "IMAGE_LIST";
    private static final int MAX_COUNT = 9;
    private static final int REQUEST_SELECT = 61442;

    /**
     * Never null after onCreate, because a missing extra gives an empty list.
     */
    private ArrayList<String> images;
    private ImageSelectAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_modify_image);
        images = getIntent().getStringArrayListExtra(IMAGE_LIST);
        if (images == null) {
            images = new ArrayList<>();
        }

        ((TextView) findViewById(R.id.tv_title)).setText("修改图片");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's tv_retry view is reused as the 完成 button.
        TextView done = findViewById(R.id.tv_retry);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(IMAGE_LIST, images);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageSelectAdapter(this);
        adapter.setMaxCount(MAX_COUNT);
        adapter.addListener(this);
        rvImages.setAdapter(adapter);
        adapter.setImages(images);
    }

    @Override
    public void onAddImageClick() {
        // When the list is full, a message is shown instead of opening the selector, which would
        // otherwise be asked for zero pictures.
        if (images.size() >= MAX_COUNT) {
            showMsg("最多选择" + MAX_COUNT + "张图片");
            return;
        }
        // Requests only the free slots, so 6 pictures already present give a count of 3; the
        // camera is hidden and multiple selection is on.
        MultiImageSelector.create()
                .showCamera(false)
                .count(MAX_COUNT - images.size())
                .multi()
                .start(this, REQUEST_SELECT);
    }

    @Override
    public void onImageDelClick(String path) {
        // Removes the first entry equal to path, so if the same path appears twice, each tap
        // removes one copy.
        images.remove(path);
        adapter.setImages(images);
    }

    @Override
    public void onImageClick(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (selected != null) {
                for (String path : selected) {
                    // The cap is checked again here, so any paths beyond nine that the selector
                    // returns are dropped without a message.
                    if (images.size() < MAX_COUNT) {
                        images.add(path);
                    }
                }
                adapter.setImages(images);
            }
        }
    }
}
