/*
 * Pairs the report form with its presenter. The presenter validates input and owns the selected
 * image paths; the view runs the upload and save requests, opens the camera or gallery, and calls
 * back into the presenter with each result.
 */
package tw.solvetro.android.ui.AccuseCommit;

import java.util.List;

public interface AccuseCommitContract {
    interface AccuseCommitView{
        void initListener();
        void initRecyclerView();
        void showToast(String msg);
        void uploadImage(String communId, List<String> paths);
        void showDialog();
        void submitContent(String infoId, int type,String userId,int reportType, String clause,String  files);
        void exit();

        void showImageSelectMethodView();
        void toCameraView(int requestCode);
        void toSelectView(int requestCode);
        void setImageList(List<String> images);
    }

    interface AccuseCommitPresenter{
        void init();
        void submitAccuse(String infoId, int type,String userId,int reportType,String clause);
        /**
         * files is the upload result string, or an empty string when the report is submitted
         * without images.
         */
        void submitWithImage(String files);
        void onSubmitSuccess(String msg);

        void showImageSourcePicker();
        void removeImage(String image);
        void addImage(String bitmapName);
        void addImages(List<String> list);
        void requestCamera(int requestCode);
        void openImageSelector(int requestCode);
    }
}
