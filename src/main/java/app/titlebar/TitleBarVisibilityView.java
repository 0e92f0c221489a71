/*
 * Single setter for the back icon's visibility, taking a visibility int.
 */
package app.titlebar;

/**
 * 显隐一些控件 跟标题栏相关的
 */
public interface TitleBarVisibilityView {

	void setIvBackVisible(int visibility);

}
