package app.aika.view;

/**
 * View contract of the advice page: sends one advice for the current house and clears the input.
 */
public interface AdviceView {

    void clearInput();

    void submitAdvice(String cmtID, String houseID, String contact, String content);

    void showMsg(String msg);
}
