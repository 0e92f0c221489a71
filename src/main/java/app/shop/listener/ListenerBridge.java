/*
 * Adapts any InitListener to ShopDetailListenerContract by passing each initListener call straight
 * to the wrapped listener given at construction.
 */
package app.shop.listener;


import app.listener.InitListener;

public class ListenerBridge implements ShopDetailListenerContract {

    private InitListener listener;

    public ListenerBridge(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void initListener() {
        this.listener.initListener();
    }
}
