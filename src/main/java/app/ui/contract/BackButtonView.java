package app.ui.contract;

/**
 * Shows or hides the back button of the title bar.
 */
public interface BackButtonView {

    void setBackVisible(boolean visible);
}
