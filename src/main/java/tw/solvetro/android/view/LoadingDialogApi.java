/*
 * Show, hide, title and progress style of a loading prompt.
 */
package tw.solvetro.android.view;

/**
 * 加载提示框。
 */
public interface LoadingDialogApi {

    /** 进度样式：0 圆形，1 横条 */
    void setStyle(int style);

    void setVisible(boolean visible);

    void setTitle(boolean show, String title);
}
