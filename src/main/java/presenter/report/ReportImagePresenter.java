/*
 * Contract for a presenter that picks, renames and selects report images from a photo grid.
 */
package presenter.report;

import android.content.Intent;

import app.adapter.PhotoGridAdapter;

public interface ReportImagePresenter {
    void start();

    void handleIntent(Intent intent);

    void selectImage(String imagePath);

    void renameImage(String oldPath, String newPath);

    void onImageSelected(PhotoGridAdapter.PhotoViewHolder holder, int pos);
}
