/*
 * Holds paging state for the MyPost view and decides what each reply does to the list. reload and
 * loadMore read the current user from UserModel and then ask the view to request a page.
 * onListLoaded parses the JSON into NeighbourBean rows. It marks the last page from the row count
 * and replaces or appends depending on which call started the request. Tab changes, deletes and
 * the delayed refresh all end in a fresh first-page load.
 */
package tw.solvetro.android.ui.MyPost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 *我的发布的实现
 */
public class MyPostPresenterImpl implements MyPostContract.MyPostPresenter{

    private MyPostContract.MyPostView view;
    private UserModel userModel;
    private UserBean user;
    /**
     * Set to 10 in the constructor and sent with every request.
     */
    private int pageSize;
    private int pageIndex;
    /**
     * Set by onListLoaded and read by the view through hasNoMoreData before it loads more.
     */
    private boolean lastPage;
    /**
     * Chooses between setList and addList when the reply arrives, so it must be set before the
     * request is sent.
     */
    private boolean isLoadingMore;

    public MyPostPresenterImpl(MyPostContract.MyPostView view) {
        this.view=view;
        this.pageSize=10;
        userModel=new UserModelImpl();
    }

    @Override
    public void init() {
        view.initRecyclerView();
        view.initListener();
        view.initRefresh();
        view.aoutRefresh();
    }

    @Override
    public void reload() {
        // Each reload starts again at page 1 and replaces the list. With no user, a toast is shown
        // and nothing is sent.
        pageIndex=1;
        isLoadingMore=false;
        user=userModel.getUser();
        if (user == null) {
            view.showToast("登录失效请重新登录");
        } else {
            view.initMyPost(user.getId(), pageIndex, pageSize);
        }
    }

    @Override
    public void loadMore() {
        // Goes to the next page, for example 1 to 2, and marks the reply as one to append.
        pageIndex++;
        isLoadingMore=true;
        user=userModel.getUser();
        if (user!=null) {
            view.initMyPost(user.getId(), pageIndex, pageSize);
        }

    }

    @Override
    public void switchTab(int id) {
        switch (id){
            //小区吧
            case 1:
                view.setTvChatTextColor(R.color.black);
                view.setTvChatBackground(R.drawable.btn_aika_left_select_neighbour);

                view.setTvMarketTextColor(R.color.white);
                view.setTvMarketBackground(R.drawable.btn_aika_right_unselect_neighbour);

                view.setTvCircleTextColor(R.color.white);
                view.setTvCircleBackground(R.drawable.btn_aika_center_unselect_neighbour);
                break;
            //小区超市
            case 2:
                view.setTvChatTextColor(R.color.white);
                view.setTvChatBackground(R.drawable.btn_aika_left_unselect_neighbour);

                view.setTvMarketTextColor(R.color.black);
                view.setTvMarketBackground(R.drawable.btn_aika_right_select_neighbour);

                view.setTvCircleTextColor(R.color.white);
                view.setTvCircleBackground(R.drawable.btn_aika_center_unselect_neighbour);
                break;
            //小区圈
            case 3:
                view.setTvChatTextColor(R.color.white);
                view.setTvChatBackground(R.drawable.btn_aika_left_unselect_neighbour);

                view.setTvMarketTextColor(R.color.white);
                view.setTvMarketBackground(R.drawable.btn_aika_right_unselect_neighbour);

                view.setTvCircleTextColor(R.color.black);
                view.setTvCircleBackground(R.drawable.btn_aika_center_select_neighbour);
                break;
            default:
                break;
        }
        view.aoutRefresh();
    }

    @Override
    public void onListLoaded(String responseJson) {
        // Gson returns null for null input, which covers failed requests; such a reply then
        // becomes an empty list.
        List<NeighbourBean> dataList = (List<NeighbourBean>)
                new Gson().fromJson(responseJson,
                        new TypeToken<List<NeighbourBean>>() {
                        }.getType());

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // The limit matches pageSize. A full page of 10 leaves more to load, while 7 rows, or 0,
        // end paging.
        if (dataList.size() < 10) {
            lastPage = true;
        } else {
            lastPage = false;
        }

        if (!isLoadingMore) {
            view.setList(dataList);
        } else {
            view.addList(dataList);
        }
    }

    @Override
    public void deleteItem(NeighbourBean bean) {
        // A null bean is ignored, and a missing user only shows a toast.
        if(bean!=null){
            user=userModel.getUser();
            if (user == null) {
                view.showToast("登录失效请重新登录");
                return;
            }
            String id = bean.getID();
            String userId=user.getId();
            view.delete(id,userId);
        }
    }

    /**
     * 跳转到修改界面，进行修改
     */
    @Override
    public void openPosting(NeighbourBean bean) {
        view.toPostingActivity(bean);
    }

    @Override
    public void onDeleted(String responseJson) {
        // The reply body is not read. The list reloads from page 1, so the deleted row disappears.
        reload();
    }

    @Override
    public boolean hasNoMoreData() {
        if(lastPage){

        }
        return lastPage;
    }

    @Override
    public void delayRefresh(int id) {
        // Sleeps 500 ms on a new thread and then calls aoutRefresh. If the sleep is interrupted,
        // the refresh is skipped.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    view.aoutRefresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
