package tw.solvetro.android.ui.business;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.api.ShopApi;
import io.reactivex.Observable;
import tw.solvetro.android.utils.BaseUtils;

/**
 * 频道商品：一个频道的商品，两列分页。
 */
public class ChannelGoodsActivity extends GoodsPageActivity {

    /**
     * Extra keys: the channel id and the name shown as the title.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.init(getIntent().getStringExtra(CHANNEL_ID), getIntent().getStringExtra(CHANNEL_NAME));
    }

    @Override
    public void initActionBar(String title) {
        binding.titleBar.tvTitle.setText(BaseUtils.isEmpty(title) ? "频道商品" : title);
    }

    /**
     * Channel goods do not depend on the shop; the channel id alone picks them.
     */
    @Override
    protected Observable<String> goodsRequest(String shopId, String channelId, int pageIndex, int pageSize) {
        return ShopApi.getChannelGoods(channelId, pageIndex, pageSize);
    }
}
