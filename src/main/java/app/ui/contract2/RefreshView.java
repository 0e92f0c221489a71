/*
 * Declares two callbacks that mark the start and end of a refresh.
 */
package app.ui.contract2;

public interface RefreshView {

    void onRefreshStart();

    void onRefreshEnd();
}
