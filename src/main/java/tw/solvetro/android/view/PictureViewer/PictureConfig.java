/*
 * Carries the settings for the picture pager. Values reach the private constructor only through
 * Builder, which hands over its fields one by one. The package-private fields are then read
 * directly by code in the same package. Serializable lets a whole instance be stored as a single
 * Bundle or Intent value.
 */
package tw.solvetro.android.view.PictureViewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ImagePagerActivity 的参数：图片地址列表、初始位置、是否显示页码、是否可保存及保存目录、占位图
 */
public class PictureConfig implements Serializable {

    ArrayList<String> listData;
    int position;
    /**
     * 保存图片的目录名(外部存储根目录下)
     */
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    private PictureConfig(Builder builder) {
        this.listData = builder.listData;
        this.position = builder.position;
        this.downloadPath = builder.downloadPath;
        this.isShowNumber = builder.isShowNumber;
        this.needDownload = builder.needDownload;
        this.placeHolder = builder.placeHolder;
    }

    public static class Builder {
        /**
         * These are the defaults when a setter is not called: an empty list, position 0, directory
         * "pictureviewer", page number shown, saving off and placeholder 0.
         */
        private ArrayList<String> listData = new ArrayList<>();
        private int position;
        private String downloadPath = "pictureviewer";
        private boolean isShowNumber = true;
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> listData) {
            // The reference is kept, not copied. Later changes made by the caller to this list
            // therefore show up in every config built from this builder.
            this.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        /**
         * 加载中和加载失败时显示的图片资源
         */
        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
