package app.shop.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutCompat;

/**
 * 商品评价业务
 */
public interface EvalPresenter {

    void init(Intent intent);

    /**
     * Reads the rating and text of every row in the container and sends them.
     */
    void submitEval(LinearLayoutCompat container);

    void onEvalSent();
}
