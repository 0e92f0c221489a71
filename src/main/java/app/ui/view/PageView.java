/*
 * Declares a generic page view. It has lifecycle callbacks for load, show, hide, reset, next,
 * back, two finish variants and destroy. It has setters for label, style, size, index, count,
 * text, title, URL, enabled and visible, and error, empty and retry callbacks. It also has show
 * and hide pairs for a dialog and a spinner. Every method returns void.
 */
package app.ui.view;

public interface PageView {

    void onPageLoad();

    void onPageShow();

    void onPageHide();

    void onPageReset();

    void onPageNext();

    void onPageBack();

    void onPageFinish();

    void onPageFinish2();

    void onPageDestroy();

    void setPageLabel(String label);

    void setPageStyle(int style);

    void setPageSize(int size);

    void setPageIndex(int index);

    void setPageCount(int count);

    void setPageText(String text);

    void setPageTitle(String title);

    void setPageUrl(String url);

    void setPageEnabled(boolean enabled);

    void setPageVisible(boolean visible);

    void onPageError();

    void onPageEmpty();

    void onPageRetry();

    void showPageError(String text);

    void showPageMessage(String text);

    void showPageDialog(String text);

    void hidePageDialog();

    void showPageSpinner();

    void hidePageSpinner();
}
