/*
 * Builds and fills the view of one banner page for an item of type T.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.view.View;

/**
 * ConvenientBanner 的一页：先 createView，再 UpdateUI 填充数据
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
