/*
 * View contract for a launch screen: set the logo from a picture string or with no argument, check
 * permissions, and go to the main screen.
 */
package app.ui;

public interface LaunchView {

    void setLogo(String picString);

    void setLogo();

    void toMainActivity();

    void checkPermission();
}
