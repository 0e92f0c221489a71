package tw.solvetro.android.ui.MyPost;

import java.util.List;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;

/**
 * Groups the view and presenter roles of the My Post screen. The activity is the view and
 * MyPostPresenterImpl is the presenter.
 */
public interface MyPostContract {

    interface MyPostMarker {

    }

    /**
     * All calls come from the presenter. initMyPost dispatches on the view's own current type
     * code, which the presenter does not pass.
     */
    interface  MyPostView {
        /**
         * 初始化recycleView
         */
        void initRecyclerView();

        /**
         * 初始化监听事件
         */
        void initListener();

        /**
         * 初始化刷新
         */
        void initRefresh();

        /**
         * 设置tv_ChatBar的字体颜色
         * @param color
         */
        void setTvChatTextColor(int color);

        /**
         * 设置tv_ChatBar的边框颜色
         * @param resId
         */
        void setTvChatBackground(int resId);

        /**
         * 设置tv_Market的字体颜色
         * @param color
         */
        void setTvMarketTextColor(int color);

        /**
         * 设置tv_Market的边框颜色
         * @param resId
         */
        void setTvMarketBackground(int resId);

        /**
         * 设置tv_Circle的字体颜色
         * @param color
         */
        void setTvCircleTextColor(int color);

        /**
         * 设置tv_Circle的边框颜色
         * @param resId
         */
        void setTvCircleBackground(int resId);

        /**
         * 自动下拉刷新
         */
        void aoutRefresh();


        /**
         * 请求我的发布数据
         * @param userId
         * @param index
         * @param pageSize
         */
        void initMyPost(String userId, int index, int pageSize);

        /**
         * 获取数据设置列表
         * @param dataList
         */
        void setList(List<NeighbourBean> dataList);

        /**
         * 获取数据列表添加
         * @param dataList
         */
        void addList(List<NeighbourBean> dataList);

        /**
         * 针对adpater回调中的监听事件请求，通过条目id、用户id请求删除
         * @param id
         * @param userId
         */
        void delete(String id,String userId);

        /**
         * 弹出吐司提即信息
         * @param msg
         */
        void showToast(String msg);

        /**
         * 跳转到修改界面进行修改
         * @param bean
         */
        void toPostingActivity(NeighbourBean bean);


    }

    /**
     * switchTab takes tab ids 1 = chat bar, 2 = market, 3 = circle, which are not the type codes
     * 2/3/4 the view uses for requests. onListLoaded accepts null and treats it as an empty page.
     */
    interface MyPostPresenter {
        /**
         * 该方法进行相应view的初始化
         */
        void init();

        /**
         * 切换时更改相应的标签样式,并执行下拉刷新
         * @param currType
         */
        void switchTab(int currType);

        /**
         * 下拉刷新，先获取user记录，判断是否登录成功，再调用请求
         */
        void reload();

        /**
         * 判断是是否加载完成
         * @return
         */
        boolean hasNoMoreData();

        /**
         * 另开线程延时500毫秒后自动刷新
         * @param id
         */
        void delayRefresh(int id);

        /**
         * 加载更多，先获取user记录，再调用请求
         */
        void loadMore();

        /**
         * 处理网络添加请求结果
         * @param responseJson
         */
        void onListLoaded(String responseJson);

        /**
         * 获取user记录后请求删除条目
         * @param bean
         */
        void deleteItem(NeighbourBean bean);

        /**
         * 跳转到发布界面
         */
        void openPosting(NeighbourBean bean);

        /**
         * 处理网络删除请求结果
         * @param responseJson
         */
        void onDeleted(String responseJson);
    }
}
