package app.shop.listener;

/**
 * A goods-detail part that wires its own click listeners when asked.
 */
public interface ShopDetailListenerContract {

    void initListener();
}
