package app.titlebar;

/**
 * 设置title相关接口
 */
public interface TitleBarView {
    /** 设置title文字 */

    void showTitle(int visibility, String title);

    /** 设置title文字颜色 */
    void setTitleTextColor(int color);

    /** 设置重试控件文字颜色 */
    void setReTryTextColor(int color);

    /** 设置返回图标 */
    void setIvBackImage(int resDrawble);

    /** 设置返回图标显隐 */
    void showIvBack(int visibility);

    /** 设置重试按钮的显隐 */
    void showReTry(int visibility);

    /** 设置重试的文字 */
    void setReTryText(String string);

}
