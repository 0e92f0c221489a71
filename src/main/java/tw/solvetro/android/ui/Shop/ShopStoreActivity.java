/*
 * Lists the goods matching the search key from the "Key" extra, reusing the paged goods screen it
 * extends and supplying only its title and its search request.
 */
package tw.solvetro.android.ui.Shop;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.api.ShopApi;
import io.reactivex.Observable;
import tw.solvetro.android.ui.business.GoodsPageActivity;

/**
 * 搜索结果：当前小区商城里与关键字 "Key" 相符的商品，两列分页。
 */
public class ShopStoreActivity extends GoodsPageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("Key");
        // A missing extra gives null, which goes through as both arguments.
        presenter.init(key, key);
    }

    @Override
    public void initActionBar(String title) {
        binding.titleBar.tvTitle.setText(title);
    }

    @Override
    protected Observable<String> goodsRequest(String shopId, String key, int pageIndex, int pageSize) {
        return ShopApi.searchGoods(shopId, key, pageIndex, pageSize);
    }
}
