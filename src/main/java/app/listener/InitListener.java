/*
 * One-method contract for setting up listeners; ListenerBridge forwards its own initListener call
 * to an instance of it.
 */
package app.listener;

public interface InitListener {

    void initListener();

}
