package app.aika.contract;

/**
 * Presenter contract of the advice page.
 */
public interface AdvicePresenter {

    void init();

    /**
     * Called when the current house changed.
     */
    void refresh();

    void submit(String content);

    void onSubmitSuccess(String msg);
}
