/*
 * View contract with a dialog, a recycler view setup, and initialisation from a title bar text and
 * a URL.
 */
package app.ui;

public interface PreventAskView {
    void showDialog();
    void initPreventAsk(String titlebar,String Url);
    void initRecycleview();
}
