package app.ui.contract;

/**
 * Describe: 标题栏
 */

public interface TitleBarView {
    /**
     * set style
     * @param style style
     */
    void setStyle(int style);

    /**
     * show back
     *
     * @param visible show back
     */
    void showBack(boolean visible);

    /**
     * show title
     *
     * @param visible show title
     * @param title   title
     */
    void showTitle(boolean visible, String title);

    /**
     * show retry
     *
     * @param visible show reTry
     */
    void showReTry(boolean visible);

    /**
     * show retry with text
     *
     * @param visible show reTry
     * @param text    reTry text
     */
    void showReTryWithText(boolean visible, String text);

    /**
     * show retry with color
     *
     * @param visible show reTry
     * @param text    reTry text
     * @param color   reTry text color
     */
    void showReTryWithColor(boolean visible, String text, int color);
}
