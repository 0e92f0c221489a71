/*
 * Shows a two-level product category browser. A classification list fills one RecyclerView, and
 * the chosen classification's second-level categories with their goods fill another. A banner
 * image sized from the screen width sits above them. GoodsListPresenter drives the flow: request
 * methods here parse server replies and pass the lists to the presenter, and the set* methods push
 * lists into the adapters. Classification and "more" clicks go back through the presenter. A goods
 * click opens the detail screen directly.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.List;

import app.shop.adapter.ClassifyAdapter;
import app.shop.adapter.SecondCategoryAdapter;

import app.api.ShopApi;

import app.databinding.GoodsListBinding;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.GoodsListContract;

import app.shop.presenter.GoodsListPresenter;

import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.SecondCategoriesGoodsBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.base.BaseActivity;

public class GoodsListActivity extends BaseActivity implements SecondCategoryAdapter.GoodsClickListener, ClassifyAdapter.ClassifyClickListener, GoodsListContract.View {
    private ClassifyAdapter classifyAdapter;
    private SecondCategoryAdapter secondCategoryAdapter;
    private GoodsListBinding binding;
    private GoodsListContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_list);
        // The presenter is created and initialised before the banner layout params are applied;
        // the setup hooks it may call rely on the binding already existing.
        presenter = new GoodsListPresenter(this);
        presenter.init();
        // MATCH_PARENT values are placeholders; width and height are overwritten just below.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        float screenWidth = ScreenUtils.getScreenWidth(this);
        // Width is screen width minus 140 dp, and height keeps a 230:99 ratio. For example, a 1080
        // px screen at density 3 gives 1080-420=660 px wide and 660*99/230=284 px high after
        // integer division.
        params.width = (int) ((screenWidth) - ScreenUtils.dp2px(this, 140));
        params.height = ((int) ((screenWidth) - ScreenUtils.dp2px(this, 140))) * 99 / 230;
        binding.ivTypeImage.setLayoutParams(params);
    }

    @Override
    public void initTitleBar() {
        binding.titleBar.tvTitle.setText("商品分类");
    }

    @Override
    public void initListener() {
        binding.titleBar.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        secondCategoryAdapter = new SecondCategoryAdapter(this, this);
        binding.rvGoods.setLayoutManager(new LinearLayoutManager(this));
        binding.rvGoods.setHasFixedSize(true);
        binding.rvGoods.setNestedScrollingEnabled(false);
        binding.rvGoods.setAdapter(secondCategoryAdapter);

        classifyAdapter = new ClassifyAdapter(this, this);
        binding.rvClassify.setLayoutManager(new LinearLayoutManager(this));
        binding.rvClassify.setHasFixedSize(true);
        binding.rvClassify.setNestedScrollingEnabled(false);
        binding.rvClassify.setAdapter(classifyAdapter);
    }

    @Override
    public void getShopClassify(String id) {
        // Start, finish and failure callbacks are empty, so this request shows no progress
        // indicator and network errors pass silently. A false Result shows the "data" message, and
        // a JSON error is only printed.
        addRequest(ShopApi.getShopClassify(id), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        List<ClassifyBean> classifyBeanList = new Gson().fromJson(data, new TypeToken<List<ClassifyBean>>() {
                        }.getType());
                        // Parsed classifications go to the presenter rather than straight to the
                        // adapter; the adapter is filled when setClassifyList is called back.
                        presenter.setClassifyList(classifyBeanList);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void setClassifyList(List<ClassifyBean> classifyBeanList) {
        classifyAdapter.setList(classifyBeanList);
    }

    @Override
    public void getSecondCategoriesGoodsList(String id, String secondClassifyId) {
        // Loads second-level categories with their goods for a classification; error handling
        // matches getShopClassify.
        addRequest(ShopApi.getSecondCategoriesGoodsList(id, secondClassifyId), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        List<SecondCategoriesGoodsBean> secondCategoriesGoodsBeanList = new Gson().fromJson(data, new TypeToken<List<SecondCategoriesGoodsBean>>() {
                        }.getType());
                        presenter.setSecondCategoriesGoodsList(secondCategoriesGoodsBeanList);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void setSecondCategoriesGoodsList(List<SecondCategoriesGoodsBean> secondCategoriesGoodsBeanList) {
        secondCategoryAdapter.setList(secondCategoriesGoodsBeanList);
    }

    @Override
    public void toMoreGoodsActivity(String id, String secondClassifyId, String secondClassifyName) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses an existing MoreGoodsActivity only if it is already at the top of the
        // task; otherwise a new one starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, MoreGoodsActivity.class);
        // Keys come from MoreGoodsActivity's own constants, so sender and receiver stay in step.
        intent.putExtra(MoreGoodsActivity.TYPE_ID, id);
        intent.putExtra(MoreGoodsActivity.SECOND_TYPE_ID, secondClassifyId);
        intent.putExtra(MoreGoodsActivity.SECOND_TYPE_NAME, secondClassifyName);
        startActivity(intent);
    }

    @Override
    public void setTypeImage(String img) {
        // Only values starting with "http" are loaded, and a comma-separated value uses its first
        // part. For example, "httpA,httpB" loads "httpA". Anything else shows the default banner,
        // which also appears if loading fails.
        if (!BaseUtils.isEmpty(img) && img.startsWith("http")) {
            if (img.contains(",")) {
                Picasso.with(GoodsListActivity.this).load(img.split(",")[0]).error(R.mipmap.banner_default_changcheng).into(binding.ivTypeImage);
            } else {
                Picasso.with(GoodsListActivity.this).load(img).error(R.mipmap.banner_default_changcheng).into(binding.ivTypeImage);
            }
        } else {
            Picasso.with(GoodsListActivity.this).load(R.mipmap.banner_default_changcheng).into(binding.ivTypeImage);
        }
    }

    @Override
    public void onClick(ClassifyBean classifyBean, int position) {
        // The highlight moves to the tapped row before the presenter reacts to the new
        // classification.
        classifyAdapter.setSelectedPosition(position);
        presenter.onClassifyClick(classifyBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onMoreClick(SecondCategoriesGoodsBean secondCategoriesGoodsBean) {
        // The "more" action is routed through the presenter, which supplies the ids and name for
        // toMoreGoodsActivity.
        presenter.onMoreClick(secondCategoriesGoodsBean);
    }

    @Override
    public void onGoodsClick(ShopGoodsBean shopGoodsBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, GoodsDetailActivity.class);
        // The detail screen reads its resource id from the literal "TYPE_ID" key, not from a
        // shared constant.
        intent.putExtra("TYPE_ID", shopGoodsBean.getResourcesID());
        startActivity(intent);
    }
}
