/*
 * Lifecycle callbacks a report page forwards: create, resume, pause, destroy.
 */
package presenter.report;

public interface ReportPageLifecycle {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
