/*
 * Declares two methods: one shows a PreventBean and one is a show callback.
 */
package app.ui.contract2;

import tw.solvetro.android.bean.PreventBean;

public interface PreventView {

    void showPreventItem(PreventBean prevent);

    void onPreventShow();
}
