/*
 * Shows one post with its pictures and its paged comment list, in a flea-market layout when the
 * "Type" extra is 4 and a neighbourhood layout otherwise. onCreate copies the post's fields from
 * the launching Intent into fields. initData then prepares the like and heart icons, creates a
 * PostDetailsPresenter around this activity and sets up the title bar. The View2 methods below
 * switch the layout, fill the views and send ApiRequests whose callbacks parse the JSON with Gson
 * and hand the data string back to the presenter. Every request callback here toggles the progress
 * indicator and ends both refresh animations when it finishes. The like counters, postId and
 * postType are fields shared by the click handler and those callbacks.
 */
package tw.solvetro.android.ui.PostDetails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.adapter.ImageSelectAdapter;
import app.adapter.ReviewsAdapter;
import app.api.ApiRequests;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;
import app.api.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.marketDetails.MarketDetailsBean;
import tw.solvetro.android.ui.Accuse.AccuseActivity;
import tw.solvetro.android.ui.FollowComment.FollowCommentActivity;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.AndroidBug5497Workaround;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.RoundImageView;

@ContentView(R.layout.activity_post_details)
public class PostDetailsActivity extends BaseActivity implements ReviewsAdapter.ReviewActionListener, ImageSelectAdapter.ImageSelectListener, PostDetailsContract.View2 {

    @ViewInject(R.id.ll_neighbour_commentedit)
    private LinearLayout neighbourCommentEditLayout;//周边动态回复栏
    @ViewInject(R.id.ll_market_commentedit)
    private LinearLayout marketCommentEditLayout;//跳蚤评论回复栏
    @ViewInject(R.id.tv_text_zan)
    private TextView zanTextView;//爱心
    @ViewInject(R.id.ll_market_bottom)
    private LinearLayout marketBottomLayout;//跳蚤底部View
    @ViewInject(R.id.et_review_market)
    private EditText marketReviewEditText;//跳蚤提交评论/留言
    @ViewInject(R.id.tv_text_empty)
    private TextView emptyTextView;//评论、留言列表为空时的提示
    @ViewInject(R.id.tv_title_postDetails)
    private TextView titleTextView;//【标题】

    private PostDetailsContract.Presenter presenter;//P
    private TitleBarView titleBar;//标题栏,自定义

    /**
     * Value 4 selects the market layout and the market detail request. Values 2 and 3 pick the
     * post title text and their own detail endpoints. Any other value, such as 0 when the extra is
     * missing, gets the market title text, the neighbourhood layout and no detail request at all.
     */
    private int postType;//帖子类型,4为跳蚤
    private String postId;//帖子InfoID
    private String postTitle;
    /**
     * Split on commas in initRecyclerView to build the picture list, so "a.jpg,b.jpg" becomes two
     * pictures.
     */
    private String imageUrls;//逗号分隔的图片地址
    /**
     * A value of 0 makes initRecyclerView show a fixed text instead of a number.
     */
    private int price;//跳蚤的出售价格
    private String quality;//跳蚤的品质
    /**
     * Set only from the market detail response, so it is null until that request has succeeded.
     */
    private String linkPhone;//跳蚤的联系方式
    /**
     * Written from the market detail response and flipped between 0 and 1 by the heart button.
     * Unlike the like button it has no counter.
     */
    private int zanState;//爱心动态，0空心，1实心

    private String userId;
    private String userPicUrl;
    private String userName;
    private String postTime;
    private int readCount;//阅读数量
    private int agreeCount;//点赞数量
    /**
     * Read from the "isAgree" extra only for non-market posts. It decides whether the like icon
     * starts red or gray.
     */
    private int agreeState;//点赞状态，0未点赞，1已点赞
    /**
     * Taken from the top-level "CommentCount" key of the comment list response. optInt gives 0
     * when the key is missing.
     */
    private int commentCount;//评论、留言数量

    private ImageSelectAdapter imageAdapter;//图片列表适配器
    private ReviewsAdapter commentAdapter;//评论、留言列表适配器

    /**
     * All four icons get their bounds once in initData. setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
     */
    private Drawable zanRedDrawable;
    private Drawable heartRedDrawable;
    private Drawable zanGrayDrawable;
    private Drawable heartGrayDrawable;

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;

    /***************************************************周边布局*******************************************************/
    @ViewInject(R.id.img_head)
    private RoundImageView headImageView;//用户头像

    @ViewInject(R.id.tv_nickname)
    private TextView nicknameTextView;//用户昵称

    @ViewInject(R.id.tv_content)
    private TextView contentTextView;//【内容】

    @ViewInject(R.id.imgViews)
    private RecyclerView imagesRecyclerView;//存放图片

    @ViewInject(R.id.tv_time)
    private TextView timeTextView;//时间

    @ViewInject(R.id.tv_neighbourhood_browseCount)
    private TextView browseCountTextView;//浏览量

    @ViewInject(R.id.tv_neighbourhood_agreeCount)
    private TextView agreeCountTextView;//点赞量

    @ViewInject(R.id.tv_review)
    private TextView reviewCountTextView;//评论、留言数量

    @ViewInject(R.id.rv_reviews)
    private RecyclerView reviewsRecyclerView;//显示评论及留言

    @ViewInject(R.id.et_review)
    private EditText reviewEditText;//提交评论/留言

    @ViewInject(R.id.ll_head_neighbour)
    private LinearLayout neighbourHeadLayout;//周边动态头部View

    @ViewInject(R.id.ll_price)
    private LinearLayout priceLayout;//价格区域View

    @ViewInject(R.id.ll_neighbour_time)
    private LinearLayout neighbourTimeLayout;//周边具体时间

    @ViewInject(R.id.rl_neighbour_commentCount)
    private RelativeLayout neighbourCommentCountLayout;//周边评论个数

    @ViewInject(R.id.rl_neighbour_comment)
    private RelativeLayout neighbourCommentLayout;//周边评论View

    /***************************************************跳蚤布局*******************************************************/
    @ViewInject(R.id.ll_head_market)
    private LinearLayout marketHeadLayout;//跳蚤头部

    @ViewInject(R.id.tv_price)
    private TextView priceTextView;//【出售价】

    @ViewInject(R.id.tv_originalprice)
    private TextView originalPriceTextView;//【原价】

    @ViewInject(R.id.tv_quality)
    private TextView qualityTextView;//新旧程度

    @ViewInject(R.id.img_head_market)
    private RoundImageView marketHeadImageView;//跳蚤用户头像

    @ViewInject(R.id.tv_nickname_market)
    private TextView marketNicknameTextView;//跳蚤用户昵称

    @ViewInject(R.id.tv_time_market)
    private TextView marketTimeTextView;//跳蚤发布时间

    @ViewInject(R.id.tv_title_market)
    private TextView marketTitleTextView;//跳蚤标题



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getIntExtra falls back to 0 and getStringExtra to null when an extra is absent. A
        // missing "Type" therefore behaves as a non-market post.
        postType = intent.getIntExtra("Type",0);//获取Type
        postTitle = intent.getStringExtra("title");//帖子标题
        postId = intent.getStringExtra("infoId");//获取infoId
        imageUrls = intent.getStringExtra("imgs");//组图地址
        userName = intent.getStringExtra("userName");//发布者用户名
        userId = intent.getStringExtra("userId");//发布者ID
        userPicUrl = intent.getStringExtra("userPic");//发布者头像地址
        // Market posts read only price and quality. postTime, agreeCount, readCount and agreeState
        // stay at their defaults for them.
        if(postType == 4) {//当Type == 4时,说明是跳蚤
            price = intent.getIntExtra("price",0);//跳蚤出售价格
            quality = intent.getStringExtra("quality");//跳蚤品质
        } else {//非跳蚤时
            postTime = intent.getStringExtra("time");//发布日期
            agreeCount = intent.getIntExtra("agreeCount",0);//点赞量
            readCount = intent.getIntExtra("readCount",0);//浏览量
            agreeState = intent.getIntExtra("isAgree",0);//点赞状态
        }
        // Runs after the extras are read, because the title bar text depends on postType.
        initData();
    }

    private void initData() {
        /*****************************初始化所有动态用的图片资源****************************/
        zanRedDrawable = getResources().getDrawable(R.mipmap.zan_red);
        // Bounds equal to the minimum size give each icon its natural size when it is set as a
        // compound drawable below.
        zanRedDrawable.setBounds(0, 0, zanRedDrawable.getMinimumWidth(), zanRedDrawable.getMinimumHeight());
        zanGrayDrawable = getResources().getDrawable(R.mipmap.zan_gray);
        zanGrayDrawable.setBounds(0, 0, zanGrayDrawable.getMinimumWidth(), zanGrayDrawable.getMinimumHeight());
        heartRedDrawable = getResources().getDrawable(R.mipmap.heart_red);
        heartRedDrawable.setBounds(0, 0, heartRedDrawable.getMinimumWidth(), heartRedDrawable.getMinimumHeight());
        heartGrayDrawable = getResources().getDrawable(R.mipmap.heart_gray);
        heartGrayDrawable.setBounds(0, 0, heartGrayDrawable.getMinimumWidth(), heartGrayDrawable.getMinimumHeight());
        /*****************************presenter****************************/
        presenter = new PostDetailsPresenter(this);
        presenter.start3();
        AndroidBug5497Workaround.assistActivity(this);//disable全屏模式下editText页面上移

        /*****************************标题栏初始化****************************/
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        // The retry slot of the title bar is reused as a white report button. Its id, tv_retry, is
        // routed to openAccuse in click.
        titleBar.showReTryWithColor(true,"举报",R.color.white);
        // Only types 2 and 3 get the post title. Every other value, 4 included, gets the market
        // title.
        if(postType == 2 || postType == 3){
            titleBar.showTitle(true,"帖子详情");
        }else{
            titleBar.showTitle(true,"跳蚤详情");
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.iv_back, R.id.tv_retry, R.id.tv_neighbourhood_agreeCount, R.id.tv_review_commit,
            R.id.tv_text_zan,R.id.tv_text_marketEdit,R.id.tv_marker_phone,R.id.tv_review_market})
    private void click(View view) {
        // One handler for all ids listed in @Event. Ids not in that list never reach it.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry://举报
                openAccuse();
                break;
            case R.id.tv_neighbourhood_agreeCount://点赞量
                // The state and count change locally first and the icon flips at once. The visible
                // number is only rewritten by agreeInfo's success callback, from this field.
                // Example: with agreeCount 5 and agreeState 0, a tap makes the state 1 and the
                // count 6, shows the red icon and calls loadAgreeInfo(1).
                if(agreeState == 0){//点赞
                    agreeState = 1;
                    agreeCount++;
                    agreeCountTextView.setCompoundDrawables(zanRedDrawable, null, null, null);
                }else{//取消点赞
                    agreeState = 0;
                    agreeCount--;
                    agreeCountTextView.setCompoundDrawables(zanGrayDrawable, null, null, null);
                }
                presenter.loadAgreeInfo(agreeState);//网络交互
                break;
            case R.id.tv_review_commit://评论、留言提交
                String reviewContent = reviewEditText.getText().toString();
                presenter.submitReview(reviewContent,"");
                break;
            case R.id.tv_text_zan://爱心
                // Mirrors the like toggle for the market heart but keeps no count, and sends
                // zanState through the same presenter call.
                if(zanState == 0){//点击爱心
                    zanState = 1;
                    zanTextView.setCompoundDrawables(heartRedDrawable, null, null, null);
                }else{//取消爱心
                    zanState = 0;
                    zanTextView.setCompoundDrawables(heartGrayDrawable, null, null, null);
                }
                presenter.loadAgreeInfo(zanState);//网络交互,点赞
                break;
            case R.id.tv_text_marketEdit://跳蚤留言编辑区
                // Swaps the market bottom bar for the message box. onKeyDown swaps them back when
                // Back is pressed.
                marketBottomLayout.setVisibility(View.GONE);
                marketCommentEditLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_marker_phone://打电话
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The number comes from the market detail response.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+linkPhone)));
                break;
            case R.id.tv_review_market://跳蚤留言提交
                String marketReviewContent = marketReviewEditText.getText().toString();
                // Both the neighbourhood and the market boxes go through the same presenter call;
                // only the EditText that is read differs.
                presenter.submitReview(marketReviewContent,"");
                break;
        }
    }

    @Override
    public void initRecyclerView() {
        /**************************************************初始化标题*************************************************************/
        if(postType == 4) {//跳蚤布局
            neighbourHeadLayout.setVisibility(View.GONE);        //周边动态头部View
            neighbourTimeLayout.setVisibility(View.GONE);        //周边具体时间
            marketHeadLayout.setVisibility(View.VISIBLE);        //跳蚤头部
            priceLayout.setVisibility(View.VISIBLE);             //价格区域View
            neighbourCommentEditLayout.setVisibility(View.GONE);    //周边评论编辑栏
            marketCommentEditLayout.setVisibility(View.GONE);       //跳蚤留言编辑栏
            marketBottomLayout.setVisibility(View.VISIBLE);         //跳蚤底部View
            titleTextView.setVisibility(View.GONE);              //【标题】
            /***赋值****/
            marketTitleTextView.setText(postTitle);             //跳蚤标题
            marketNicknameTextView.setText(userName);           //用户昵称
            // Example: a price of 120 displays "￥120". A price of 0, the default when the extra is
            // missing, shows the fixed text.
            priceTextView.setText(price == 0 ? "价格面议" : "￥"+price);          //出售价格
            // String.valueOf on a null quality shows the text "null".
            qualityTextView.setText(String.valueOf(quality));        //品质
            //用户头像
            if(!BaseUtils.isEmpty(userPicUrl)){//头像地址不为空
                Picasso.with(this)
                        .load(userPicUrl)
                        .placeholder(R.mipmap.loading).resize(160, 160)// 设置加载动画, 动态设置图片大小
                        .error(R.mipmap.my_head).into(marketHeadImageView);
            } else {
                Picasso.with(this)
                        .load(R.mipmap.my_head)// 默认头像,动态设置图片大小
                        .resize(160, 160)
                        .into(marketHeadImageView);
            }
        } else {//周边布局
            // Mirror of the market branch: neighbourhood header, time row, comment box and
            // bracketed title visible; market header, price and bottom bar hidden.
            neighbourHeadLayout.setVisibility(View.VISIBLE);        //周边动态头部View
            neighbourTimeLayout.setVisibility(View.VISIBLE);        //周边具体时间
            marketHeadLayout.setVisibility(View.GONE);        //跳蚤头部
            priceLayout.setVisibility(View.GONE);             //价格区域View
            neighbourCommentEditLayout.setVisibility(View.VISIBLE);    //周边评论编辑栏
            marketCommentEditLayout.setVisibility(View.GONE);       //跳蚤留言编辑栏
            marketBottomLayout.setVisibility(View.GONE);         //跳蚤底部View
            titleTextView.setVisibility(View.VISIBLE);              //【标题】
            // Both branches write the same count. Only the icon depends on agreeState.
            if(agreeState == 1){
                agreeCountTextView.setText(String.valueOf(agreeCount));
                agreeCountTextView.setCompoundDrawables(zanRedDrawable, null, null, null);
            } else {
                agreeCountTextView.setText(String.valueOf(agreeCount));
                agreeCountTextView.setCompoundDrawables(zanGrayDrawable, null, null, null);
            }
            titleTextView.setText("【"+postTitle+"】");
            nicknameTextView.setText(userName);     //用户昵称
            timeTextView.setText(postTime);         //发布时间
            browseCountTextView.setText(String.valueOf(readCount));
            agreeCountTextView.setText(String.valueOf(agreeCount));
            //用户头像
            if(!BaseUtils.isEmpty(userPicUrl)){//头像地址不为空
                Picasso.with(this)
                        .load(userPicUrl)
                        .placeholder(R.mipmap.loading).resize(160, 160)// 设置加载动画, 动态设置图片大小
                        .error(R.mipmap.my_head).into(headImageView);
            } else {
                Picasso.with(this)
                        .load(R.mipmap.my_head)// 默认头像,动态设置图片大小
                        .resize(160, 160)
                        .into(headImageView);
            }
        }
        /***************************************************初始化图片资源*********************************************/
        imageAdapter = new ImageSelectAdapter(this);
        imageAdapter.addListener(this);
        List<String> imgs = new ArrayList<>();
        //逗号分割imageUrls
        if(!BaseUtils.isEmpty(imageUrls)){//是否有图片地址
            // Split drops trailing empty strings, so "a,b," gives two entries, while ",a" gives an
            // empty first entry and "a". A URL without a comma is added unchanged.
            if(imageUrls.contains(",")){//判断是否含有逗号
                //切割逗号
                String[] split = imageUrls.split(",");//切割结果
                //把结果存入List中
                for (int i = 0; i < split.length; i++) {
                    imgs.add(split[i]);
                }
            }else{
                imgs.add(imageUrls);
            }
        } else {
            // With no image URLs, the list still gets one empty string, so the adapter's count is
            // never 0. How the adapter shows an empty entry is up to ImageSelectAdapter.
            imgs.add("");
        }
        // The adapter's maximum equals the number of entries, for example 3 for "a,b,c", and 1
        // when there were no URLs.
        int size = imgs.size();//图片张数
        imageAdapter.setMaxCount(size);
        // A span count of 1 stacks the pictures one per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);	//单列展示
        imagesRecyclerView.setLayoutManager(gridLayoutManager);
        imagesRecyclerView.setHasFixedSize(true);
        imagesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so drags over the pictures scroll the outer ScrollView instead
        // of the list.
        imagesRecyclerView.setNestedScrollingEnabled(false);
        imageAdapter.setImages(imgs);//确定图片地址list
        imagesRecyclerView.setAdapter(imageAdapter);
        /********************************************评论、留言列表******************************************************/
        commentAdapter = new ReviewsAdapter(this, this);
        reviewsRecyclerView.setAdapter(commentAdapter);
        // This layout manager cannot scroll vertically, so every comment row is laid out inside
        // the ScrollView.
        reviewsRecyclerView.setLayoutManager(reviewsLayoutManager);
        if(postType == 4){
            // Only the empty-list hint text differs by type here. Whether the hint is shown is
            // decided in setList.
            emptyTextView.setText("暂无留言，赶紧留言抢沙发~");
        } else {
            emptyTextView.setText("暂无评论，赶紧评论抢沙发~");
        }
        // Moves the ScrollView near the top after the content has been set.
        scrollView.smoothScrollTo(0, 20);//复位scrollView
    }

    /*************************************评论、留言列表************************************************************************/
    /**
     * 设置MaterialRefreshLayout
     */
    @Override
    public void initRefresh() {
        // Enables both pull-to-refresh and load-more on the layout.
        refreshLayout.setSunStyle(true);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {//设置下拉刷新
                //重新刷新数据
                presenter.loadDetailsInfo(postId);//获取详情
                presenter.loadFirstPage(postId);//获取评论及留言信息
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {//RecyclerView滑动到最底部时,获取下一页的评论和留言
                    super.onRefreshLoadMore(materialRefreshLayout);
                // On the last page both animations are stopped here, because no request will be
                // sent to stop them.
                if (!presenter.isLastPage()) {//不是最后一页
                    //请求下一页网络数据;
                    presenter.loadNextPage();
                } else {
                    materialRefreshLayout.finishRefresh();//停止刷新动作
                    materialRefreshLayout.finishRefreshLoadMore();//停止加载动作
                }
            }
        });
    }

    //显示Toast
    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    //MaterialRefreshLayout停止刷新,并隐藏评论列表
    @Override
    public void finishRefresh() {
        // Also hides the comment list. It reappears only when initPostDetails gets a successful
        // response.
        refreshLayout.finishRefresh();
        reviewsRecyclerView.setVisibility(View.GONE);
    }

    //MaterialRefreshLayout停止加载动作
    @Override
    public void finishLoadMore() {
        refreshLayout.finishRefreshLoadMore();
    }

    //刷新动作
    @Override
    public void aoutRefresh() {
        refreshLayout.autoRefresh();
    }

    //提交评论、留言
    @Override
    public void submit(String commentType,String commentContent,String atUserId) {
        // The request uses the postId and postType fields together with the arguments.
        ApiRequests apiRequests = new ApiRequests();
        addRequest(apiRequests.addComment(commentType,commentContent,postId,postType,atUserId), new ApiCallback() {
            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                // The response's data part is passed to the presenter as a string before the
                // success toast. The result flag is not examined here.
                BaseResponse baseResponse = new Gson().fromJson(data, BaseResponse.class);
                presenter.onSubmitSuccess(baseResponse.getData().toString());//提交成功，presenter处理业务
                showMsg("操作成功");
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                showMsg(exceptionMessage);
            }

            @Override
            protected void onStart() {
                PostDetailsActivity.this.setProgressVisible(true);
            }

            // The same cleanup appears in every callback in this class. Whichever request finishes
            // last stops any running refresh or load-more animation.
            @Override
            protected void onFinish() {
                PostDetailsActivity.this.setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 初始化评论、留言
     * @param type
     * @param orderBy
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public void initPostDetails(String type, String orderBy, int pageIndex, int pageSize) {
        ApiRequests apiRequests = new ApiRequests();
        // Note the argument order: pageSize comes before pageIndex in this request call.
        addRequest(apiRequests.getCommentList(type,orderBy,postType,pageSize,pageIndex), new ApiCallback() {
            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                // Undoes the hiding done by finishRefresh.
                reviewsRecyclerView.setVisibility(View.VISIBLE);//recyclerView设置可见
                //数量处理
                JSONObject jsonObject = null;//获取评论的总数和留言的总数
                try {
                    // The response is parsed twice: org.json reads the top-level count, then Gson
                    // reads the data part. If the first parse throws, the trace is printed and
                    // commentCount keeps its previous value.
                    jsonObject = new JSONObject(data);
                    commentCount = jsonObject.optInt("CommentCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //评论、留言列表数据处理
                BaseResponse baseResponse = new Gson().fromJson(data, BaseResponse.class);
                // The data part goes to the presenter as a JSON string; the count label is set
                // afterwards from commentCount.
                presenter.parseReviews(baseResponse.getData().toString());//解析Json
                //评论List数量赋值
                if(postType == 4){
                    reviewCountTextView.setText("留言·"+commentCount);
                }else{
                    reviewCountTextView.setText("评论·"+commentCount);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                showMsg(exceptionMessage);
            }

            @Override
            protected void onStart() {
                PostDetailsActivity.this.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                PostDetailsActivity.this.setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void getDetailsInfo(String type,String orderBy) {
        // The endpoint depends on postType. Types 2 and 3 show the data part as plain text in the
        // content view; type 4 parses it into a MarketDetailsBean. Other types send no request.
        if(postType == 2){
            ApiRequests apiRequests1 = new ApiRequests();
            addRequest(apiRequests1.getChatBarInfoContent(type,orderBy), new ApiCallback() {
                @Override
                protected void onSuccess(Object response) {
                    handleResult((String) response);
                }

                protected void handleResult(String data) {
                    BaseResponse dataResponse = new Gson().fromJson(data,BaseResponse.class);
                    contentTextView.setText(dataResponse.getData().toString());
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                    showMsg(exceptionMessage);
                }

                @Override
                protected void onStart() {
                    PostDetailsActivity.this.setProgressVisible(true);
                }

                @Override
                protected void onFinish() {
                    PostDetailsActivity.this.setProgressVisible(false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }else if(postType == 3){
            ApiRequests apiRequests1 = new ApiRequests();
            addRequest(apiRequests1.getCircleInfoContent(type,orderBy), new ApiCallback() {
                @Override
                protected void onSuccess(Object response) {
                    handleResult((String) response);
                }

                protected void handleResult(String data) {
                    BaseResponse dataResponse = new Gson().fromJson(data,BaseResponse.class);
                    contentTextView.setText(dataResponse.getData().toString());
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                    showMsg(exceptionMessage);
                }

                @Override
                protected void onStart() {
                    PostDetailsActivity.this.setProgressVisible(true);
                }

                @Override
                protected void onFinish() {
                    PostDetailsActivity.this.setProgressVisible(false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }else if(postType == 4){//跳蚤
            ApiRequests apiRequests1 = new ApiRequests();
            addRequest(apiRequests1.getSecondHandMarketDetail(type,orderBy), new ApiCallback() {
                @Override
                protected void onSuccess(Object response) {
                    handleResult((String) response);
                }

                protected void handleResult(String data) {
                    BaseResponse dataResponse = new Gson().fromJson(data,BaseResponse.class);
                    // A TypeToken for a non-generic class resolves to the same type as
                    // MarketDetailsBean.class.
                    MarketDetailsBean marketDetailsBean = new Gson().fromJson(dataResponse.getData().toString(),new TypeToken<MarketDetailsBean>(){}.getType());
                    contentTextView.setText(marketDetailsBean.getContent());   //内容
                    originalPriceTextView.setText("￥"+marketDetailsBean.getOriginalPrice());//原价
                    // setPaintFlags replaces all paint flags, leaving only strike-through and
                    // anti-aliasing on the original price.
                    originalPriceTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
                    marketTimeTextView.setText(marketDetailsBean.getPubDate());  //时间
                    // linkPhone and zanState are overwritten by every refresh, so the heart icon
                    // follows the server after each reload.
                    linkPhone = marketDetailsBean.getLinkPhone();//联系方式
                    zanState = marketDetailsBean.getIsAgree();//跳蚤爱心点赞动态
                    if(zanState == 1){
                        zanTextView.setCompoundDrawables(heartRedDrawable, null, null, null);//爱心点赞
                    }else{
                        zanTextView.setCompoundDrawables(heartGrayDrawable, null, null, null);//爱心点赞
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                    showMsg(exceptionMessage);
                }

                @Override
                protected void onStart() {
                    PostDetailsActivity.this.setProgressVisible(true);
                }

                @Override
                protected void onFinish() {
                    PostDetailsActivity.this.setProgressVisible(false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }
    }

    /**
     * 填充RecyclerView
     * @param reviews
     */
    @Override
    public void setList(List<ReviewsBean> reviews) {
        // The hint is shown for a null or empty list, and the list is still handed to the adapter
        // either way.
        if (reviews == null || reviews.size() == 0) {
            this.emptyTextView.setVisibility(View.VISIBLE);
        } else {
            this.emptyTextView.setVisibility(View.GONE);
        }
        commentAdapter.setReviews(reviews);
    }


    @Override
    public void addList(List<ReviewsBean> reviews) {
        // Appends a page without touching the empty hint, which setList set for the first page.
        commentAdapter.addReviews(reviews);
    }
    //删除评论
    @Override
    public void delete(String commentType,String orderBy, int commentID) {
        ApiRequests apiRequests = new ApiRequests();
        addRequest(apiRequests.deleteComment(commentType,orderBy,commentID), new ApiCallback() {
            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                BaseResponse baseResponse = new Gson().fromJson(data, BaseResponse.class);
                // When the result flag is false, the server's data text is shown and the presenter
                // is not told, so no reload follows.
                if (!baseResponse.isResult()) {
                    showMsg(baseResponse.getData().toString());
                    return;
                }
                presenter.onDeleteSuccess(baseResponse.getData().toString());
                showMsg("删除成功");
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                showMsg(exceptionMessage);
            }

            @Override
            protected void onStart() {
                PostDetailsActivity.this.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                PostDetailsActivity.this.setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
    //点赞评论或留言
    @Override
    public void agree(String commentType, int agreeCount, String orderBy) {
        ApiRequests apiRequests = new ApiRequests();
        // The parameter agreeCount shadows the field of the same name inside this method. It is
        // forwarded as the last argument of agreeComment.
        addRequest(apiRequests.agreeComment(commentType,orderBy,agreeCount), new ApiCallback() {
            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                BaseResponse baseResponse = new Gson().fromJson(data, BaseResponse.class);
                presenter.onAgreeSuccess(baseResponse.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                showMsg(exceptionMessage);
            }

            @Override
            protected void onStart() {
                PostDetailsActivity.this.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                PostDetailsActivity.this.setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
    //点赞量
    @Override
    public void agreeInfo(String orderby, int infoID, String type) {
        ApiRequests apiRequests = new ApiRequests();
        addRequest(apiRequests.agreeInfo(type,orderby, infoID), new ApiCallback() {
            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                // Writes the field agreeCount that click already changed. The response body is not
                // read.
                agreeCountTextView.setText(String.valueOf(agreeCount));
            }
            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String exceptionMessage) {
                showMsg(exceptionMessage);
            }

            @Override
            protected void onStart() {
                PostDetailsActivity.this.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                PostDetailsActivity.this.setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 提交评论、留言成功后执行
     */
    @Override
    public void submitSuccess() {
        // Clears whichever box matches the layout, hides the keyboard and reloads the first page,
        // so the new comment appears from the server's list.
        if(postType == 4){
            marketReviewEditText.setText("");//提交框数据清空
        } else {
            reviewEditText.setText("");//提交框数据清空
        }
        ScreenUtils.closeBoard(this);//隐藏键盘
        presenter.loadFirstPage(postId);//重新获取评论、留言

    }

    //删除成功
    @Override
    public void deleteSuccess() {
        // Reloading the first page replaces the whole list, removing the deleted entry.
        presenter.loadFirstPage(postId);//重新获取评论、留言
    }

    //点赞成功
    @Override
    public void agreeSuccess() {
    }

    @Override
    public void onLongClickLister(ReviewsBean reviews, View view) {

    }

    //评论List点赞点击事件
    @Override
    public void onAgreeClick(ReviewsBean reviews, int position) {
        // Forwards both the row position and the comment's ID to the presenter.
        presenter.agreeReview(position, reviews.getID());
    }

    //评论List删除点击事件
    @Override
    public void onDeleteClick(ReviewsBean reviews) {
        // The delete only starts after the user confirms in the dialog.
        showDeleteDialog(reviews.getID());
    }

    //评论List跟帖点击事件
    @Override
    public void onFollowClick(ReviewsBean reviews) {
        // Passes this post and the tapped comment's fields to the follow-up page.
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, FollowCommentActivity.class);
        intent.putExtra("InfoID", postId);
        intent.putExtra("Type", postType);
        intent.putExtra("FollowCount",reviews.getFollowCount());//跟帖数
        intent.putExtra("CommentID",reviews.getID());//点击评论或留言ID
        intent.putExtra("userPic",reviews.getUserPic());// 点击的userPic
        intent.putExtra("userName",reviews.getUserName());// 点击的userName
        intent.putExtra("time",reviews.getPubDate());//评论或留言发布的时间
        intent.putExtra("commentContent",reviews.getContent());// 点击评论的内容
        startActivity(intent);
    }



    /****************************************图片区域*******************************************************************************************/
    @Override
    public void onImageClick(String uri) {
        // Opens the picture viewer with the tapped picture's address as "Path".
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PictureViewActivity.class);
        intent.putExtra("Path", uri);
        startActivity(intent);
    }

    @Override
    public void onImageDelClick(String uri) {

    }

    @Override
    public void onAddImageClick() {

    }

    /****************************************弹出显示框*******************************************************************************************/
    /**
     * 打开举报页面
     */
    private void openAccuse() {
        // The report page receives this post's ID, the author's ID and the post type.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, AccuseActivity.class);
        intent.putExtra("InfoID", postId);
        intent.putExtra("userId",userId);
        intent.putExtra("Type", postType);
        startActivity(intent);
    }

    /**
     * 显示举报Dialog
     */
    private void showReportDialog() {
        // Asks for confirmation before opening the report page; cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认举报？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAccuse();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    /**
     * 显示删除提示框
     */
    private void showDeleteDialog(final String commentId) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认删除此评论？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the comment ID with 0 as the second argument. deleteSuccess
                        // reloads the list afterwards.
                        presenter.deleteReview(commentId,0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    /**
     * RecyclerView布局管理
     */
    LinearLayoutManager reviewsLayoutManager = new LinearLayoutManager(this) {
        // Returning false stops the comment list from scrolling by itself, so it grows to full
        // height and the ScrollView does the scrolling.
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    /**
     * 隐藏键盘以及留言区
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only for a market post whose message box is open. It then hides the
        // keyboard, restores the bottom bar and consumes the key. Every other key, or Back in any
        // other state, gets the default handling, which for Back closes the activity.
        if(postType == 4){//跳蚤留言区是否弹出
            if(marketCommentEditLayout.getVisibility() == View.VISIBLE){//显示评论区
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    ScreenUtils.closeBoard(this);//软键盘
                    marketCommentEditLayout.setVisibility(View.GONE);
                    marketBottomLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
