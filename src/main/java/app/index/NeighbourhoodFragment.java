/*
 * Hosts a neighbourhood feed screen with three tabs (chat, market, circle), an image banner, a
 * grid of category types, a pull-to-refresh list and a button that opens a posting screen. The
 * fragment is the passive side of a presenter pair: initData creates NeighbourPresenter, and user
 * events (tab clicks, refresh, banner and row clicks) are forwarded to it. The presenter calls
 * back through NeighbourView methods that restyle tabs, toggle visibility, start activities or
 * issue API requests. Each request parses its JSON reply with Gson and hands the resulting
 * NeighbourBean list, or null on failure, back to the presenter. The field currType holds the
 * selected tab and decides which request, adapter view mode and intent extras are used.
 */
package app.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.adapter.NeighbourhoodAdapter;
import app.api.ApiRequests;
import app.home.NeighbourPresenter;
import app.ui.contract2.NeighbourListView;
import app.ui.view.NeighbourView;

import tw.solvetro.android.view.DefaultPageTransformer;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.callback.ApiCallback;

import tellavel.cust.android.R;

import java.util.Arrays;
import java.util.List;

import app.adapter.TypeGridAdapter;

import tw.solvetro.android.view.BannerItemClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.ui.CircleList.CircleListActivity;
import tw.solvetro.android.ui.PostDetails.PostDetailsActivity;
import tw.solvetro.android.ui.Posting.PostingActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.CBViewHolderCreator;
import tw.solvetro.android.view.ConvenientBanner;
import tw.solvetro.android.view.MyListView;
import tw.solvetro.android.view.NetworkImageHolderView;

@ContentView(R.layout.fragment_neighbourhood)
public class NeighbourhoodFragment extends BaseFragment implements NeighbourhoodAdapter.NeighbourActionListener,
        TypeGridAdapter.TypeItemListener, NeighbourView {


    private NeighbourhoodAdapter neighbourAdapter;

    private TypeGridAdapter typeAdapter;

    private NeighbourListView presenter;

    /**
     * Selected tab code used for adapter view modes, request choice and intent extras: 2 after a
     * chat tab click (and at start), 3 for circle, 4 for market.
     */
    private int currType = 2;


    /**
     * Overrides canScrollVertically to always return false, so a RecyclerView given this manager
     * cannot scroll vertically by itself.
     */
    LinearLayoutManager nonScrollingLayoutManager = new LinearLayoutManager(getContext()) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };


    @ViewInject(R.id.tv_neighbourhood_chat)
    private AppCompatTextView chatTab;

    @ViewInject(R.id.tv_neighbourhood_market)
    private AppCompatTextView marketTab;

    @ViewInject(R.id.tv_neighbourhood_circle)
    private AppCompatTextView circleTab;

    @ViewInject(R.id.lv_neighbourhood)
    private MyListView listView;

    @ViewInject(R.id.neighbour_banner)
    private ConvenientBanner banner;

    @ViewInject(R.id.rl_no_content)
    private RelativeLayout noContentLayout;

    @ViewInject(R.id.fab_type)
    private FloatingActionButton fab;

    @ViewInject(R.id.grid_circle_type)
    private RecyclerView typeGrid;

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;


    /**
     * Forwards the tapped banner page index straight to the presenter; the fragment keeps no
     * banner state of its own.
     */
    BannerItemClickListener bannerClickListener = new BannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.setNeighbourListCount(position);
        }
    };


    /**
     * Installed by onNeighbourRefresh; pull-down and load-more gestures are both turned into
     * presenter calls, and the presenter's replies end the spinners via finishRefresh and
     * finishRefreshLoadMore.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            presenter.onNeighbourListRefresh();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // A load-more gesture is reported through onNeighbourListEmpty, not through the
            // refresh call used for pull-down.
            presenter.onNeighbourListEmpty();
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Injection must happen here, before initData, because initData's presenter call ends up
        // in onNeighbourShow, which uses the injected list, grid and scroll views.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created with this fragment as its view, so every presenter callback
        // lands in the NeighbourView methods below.
        presenter = new NeighbourPresenter(this);
        presenter.onNeighbourListShow();
    }

    @Event({R.id.tv_neighbourhood_chat,
            R.id.tv_neighbourhood_circle,
            R.id.tv_neighbourhood_market,
            R.id.fab_type
    })
    private void click(View view) {
        // The number given to the presenter differs from the currType stored: chat passes 1 and
        // stores 2, market passes 2 and stores 4, circle passes 3 and stores 3.
        switch (view.getId()) {
            case R.id.tv_neighbourhood_chat:
                presenter.setNeighbourListPosition(1);
                fab.setVisibility(View.VISIBLE);
                currType = 2;
                break;
            case R.id.tv_neighbourhood_circle:
                presenter.setNeighbourListPosition(3);
                fab.setVisibility(View.VISIBLE);
                currType = 3;
                break;
            case R.id.tv_neighbourhood_market:
                presenter.setNeighbourListPosition(2);
                fab.setVisibility(View.VISIBLE);
                currType = 4;
                break;
            // The posting button only notifies the presenter; it leaves currType and the button
            // visibility unchanged.
            case R.id.fab_type:
                presenter.onNeighbourListHide();
                break;
        }
    }

    @Override
    public void onNeighbourShow() {
        // Builds fresh adapters on each call, so any items held by previous adapters are dropped;
        // the type grid is laid out in 4 columns.
        neighbourAdapter = new NeighbourhoodAdapter(getActivity(), this);
        listView.setAdapter(neighbourAdapter);
        typeAdapter = new TypeGridAdapter(getActivity(), this);
        typeGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeGrid.setHasFixedSize(true);
        typeGrid.setAdapter(typeAdapter);
        // Scrolls the outer scroll view to a vertical offset of 20 pixels.
        scrollView.smoothScrollTo(0,20);
    }

    @Override
    public void onNeighbourHide() {
        try {
            // The transformer is created by reflection; if newInstance throws, the exception is
            // only printed and both auto-turning (every 5000 ms) and the 2000 ms scroll duration
            // are skipped.
            banner.getViewPager().setPageTransformer(true, (ViewPager.PageTransformer) DefaultPageTransformer.class.newInstance());
            banner.startTurning(5000);
            banner.setScrollDuration(2000);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Set outside the try block, so banner clicks are wired even when the transformer setup
        // above failed.
        banner.setOnItemClickListener(bannerClickListener);
    }

    @Override
    public void setNeighbourTab(int position) {
        // The int is used as a color resource id, so callers must pass an R.color value, not a raw
        // ARGB color; the same holds for the other tab text-color setters.
        chatTab.setTextColor(ContextCompat.getColor(getContext(), position));
    }

    @Override
    public void setNeighbourPosition(int type) {
        // The int is resolved as a drawable resource id for the chat tab background; the market
        // and circle setters below work the same way.
        chatTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), type));
    }

    @Override
    public void setNeighbourCount(int type) {
        marketTab.setTextColor(ContextCompat.getColor(getContext(), type));
    }

    @Override
    public void setNeighbourVisibility(int type) {
        marketTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), type));
    }

    @Override
    public void setNeighbourColor(int type) {
        circleTab.setTextColor(ContextCompat.getColor(getContext(), type));
    }

    @Override
    public void setNeighbourSize(int type) {
        circleTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), type));
    }

    @Override
    public void setNeighbourMargin(int margin) {
        // The margin argument is ignored; the posting screen gets the current tab code and a fixed
        // source marker so it knows which kind of post to create.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PostingActivity.class);
        intent.putExtra("currType", currType);
        intent.putExtra("from", "neighbourFragment");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onNeighbourRefresh() {
        // Registers the refresh listener declared above; until this runs, pull gestures reach no
        // presenter.
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void onNeighbourEmpty() {
        // Starts a refresh programmatically, which in turn triggers the listener's onRefresh and
        // thus a presenter refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showNeighbourDetail(String communityId, String userId, int page, int pageSize, int listType, String title) {
        // listType uses 1 = chat, 3 = circle, 2 = market; any other value sends no request, so a
        // refresh spinner already running is not stopped here.
        if (listType == 1) {
            addRequest(new ApiRequests().getChatList(communityId, userId, page, pageSize), new ApiCallback() {
                @Override
                protected void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                protected void parseResponse(String jsonString) {
                    // The envelope is parsed first; only when its result flag is true is the
                    // payload read as a list.
                    BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                    if (response.isResult()) {
                        // The payload is re-serialised with toString and parsed again into a typed
                        // list via TypeToken, because the envelope holds it as an untyped object.
                        List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                        presenter.setNeighbourListSearch(list);
                    } else {
                        // A false result flag is reported the same way as a network error: the
                        // presenter gets a null list.
                        presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                    presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                }

                @Override
                protected void onStart() {
                }

                @Override
                protected void onFinish() {
                    // Runs after success or error and stops both the pull and load-more spinners
                    // so neither stays visible.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        } else if (listType == 3) {
            // Unlike getChatList, the circle and market calls take pageSize before page and an
            // empty string in the third slot.
            addRequest(new ApiRequests().getCircleList(communityId, userId, "", pageSize, page), new ApiCallback() {
                @Override
                protected void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                protected void parseResponse(String jsonString) {
                    BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                    if (response.isResult()) {
                        List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                        presenter.setNeighbourListSearch(list);
                    } else {
                        presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                    presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                }

                @Override
                protected void onStart() {
                }

                @Override
                protected void onFinish() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        } else if (listType == 2) {
            // The market call passes two extra zero arguments after page; the result path is the
            // same as for chat and circle.
            addRequest(new ApiRequests().getMarketList(communityId, userId, "", pageSize, page, 0, 0), new ApiCallback() {
                @Override
                protected void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                protected void parseResponse(String jsonString) {
                    BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                    if (response.isResult()) {
                        List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                        presenter.setNeighbourListSearch(list);
                    } else {
                        presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                    presenter.setNeighbourListSearch((List<NeighbourBean>) null);
                }

                @Override
                protected void onStart() {
                }

                @Override
                protected void onFinish() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }


    }

    @Override
    public void setNeighbourIcon(int NeighbourId) {
        // Loads circle categories for the given id and hands them to setNeighbourListData, the
        // same sink used by setNeighbourLevel for market categories.
        addRequest(new ApiRequests().getCircleTypes(NeighbourId), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                parseResponse((String) data);
            }

            protected void parseResponse(String jsonString) {
                BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                if (response.isResult()) {
                    List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                    }.getType());
                    presenter.setNeighbourListData(list);
                } else {
                    presenter.setNeighbourListData((List<NeighbourBean>) null);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                presenter.setNeighbourListData((List<NeighbourBean>) null);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void setNeighbourLevel(int communityId) {
        // Mirrors setNeighbourIcon but with market categories; both end in setNeighbourListData
        // with null on failure.
        addRequest(new ApiRequests().getMarketTypes(communityId), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                parseResponse((String) data);
            }

            protected void parseResponse(String jsonString) {
                BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                if (response.isResult()) {
                    List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                    }.getType());
                    presenter.setNeighbourListData(list);
                } else {
                    presenter.setNeighbourListData((List<NeighbourBean>) null);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                presenter.setNeighbourListData((List<NeighbourBean>) null);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void setNeighbourImages(String[] images) {
        // images must be non-null, as the for-each loop throws on a null array; each entry is
        // logged before being shown.
        for (String image : images) {
            Log.d("轮播", image);
        }

        // Each banner page is rendered by a NetworkImageHolderView, one per string; the two
        // mipmaps are the unselected and selected indicator dots.
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createNetworkImageHolder();
                    }

                    public NetworkImageHolderView createNetworkImageHolder() {
                        return new NetworkImageHolderView();
                    }
                }, Arrays.asList(images)).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap
                .ic_page_indicator_focused});

    }

    @Override
    public void setNeighbourName(String communityId) {
        // Only currType 3 (circle posts) and 4 (market posts) send a request; for the chat code 2
        // nothing is loaded.
        if (currType == 3) {
            addRequest(new ApiRequests().getCirclePosts(communityId), new ApiCallback() {
                @Override
                protected void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                protected void parseResponse(String jsonString) {
                    BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                    if (response.isResult()) {
                        List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                        presenter.addNeighbourListData(list);
                    } else {
                        presenter.addNeighbourListData((List<NeighbourBean>) null);
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                    presenter.addNeighbourListData((List<NeighbourBean>) null);
                }

                @Override
                protected void onStart() {
                }

                // Left empty, unlike the list requests, so this request never stops the refresh
                // spinners itself.
                @Override
                protected void onFinish() {

                }
            });
        } else if (currType == 4) {
            addRequest(new ApiRequests().getMarketPosts(communityId), new ApiCallback() {
                @Override
                protected void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                protected void parseResponse(String jsonString) {
                    BaseResponse response = new Gson().fromJson(jsonString, BaseResponse.class);
                    if (response.isResult()) {
                        List<NeighbourBean> list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                        presenter.addNeighbourListData(list);
                    } else {
                        presenter.addNeighbourListData((List<NeighbourBean>) null);
                    }
                }

                @Override
                protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                    presenter.addNeighbourListData((List<NeighbourBean>) null);
                }

                @Override
                protected void onStart() {
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    public void setNeighbourList(List<NeighbourBean> list) {
        // Appends to the rows already held, for paging; the view mode is set first so new rows
        // render for the current tab.
        neighbourAdapter.setViewMode(currType);
        neighbourAdapter.appendItems(list);
        fixListViewHeight(listView);
    }

    @Override
    public void addNeighbourList(List<NeighbourBean> list) {
        // The empty-state layout is shown for both null and empty lists, so a failed request also
        // shows it.
        if (list == null || list.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }

        neighbourAdapter.setViewMode(currType);
        // Replaces all rows, unlike setNeighbourList, then resizes the list to the new row count.
        neighbourAdapter.setItems(list);
        fixListViewHeight(listView);
    }

    @Override
    public void setNeighbourRank(int list) {
        // The int is passed to setVisibility, so it must be a View visibility constant such as
        // VISIBLE or GONE; setNeighbourStatus follows the same rule for the banner.
        typeGrid.setVisibility(list);
    }

    @Override
    public void setNeighbourStatus(int status) {
        banner.setVisibility(status);
    }

    @Override
    public void setNeighbourSearchList(List<NeighbourBean> list) {
        typeAdapter.setViewMode(currType);
        typeAdapter.setItems(list);
    }

    @Override
    public void setNeighbourLoading(boolean flag) {
        // Enables or disables the load-more gesture, so the presenter can turn it off when no
        // further pages exist.
        refreshLayout.setLoadMore(flag);
    }

    @Override
    public void setNeighbourTitle(String mesg) {
        showMsg(mesg);
    }

    @Override
    public void onNeighbourError() {
        // Stops only the pull spinner; onNeighbourLoadMore below stops only the load-more spinner.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNeighbourLoadMore() {
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void onNeighbourDone() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opened for a result with request code 2, so the login outcome is delivered back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void updateNeighbour(NeighbourBean item) {
        Intent intent = new Intent();
        intent.setClass(getContext(), PostDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes the current tab code so the detail screen knows which fields to read back from
        // the extras.
        intent.putExtra("Type", currType);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("infoId", item.getID());
        intent.putExtra("userPic", item.getUserPic());
        intent.putExtra("userName", item.getUserName());
        intent.putExtra("userId", item.getUserID());
        intent.putExtra("imgs", item.getImages());
        // Market posts (code 4) carry price and quality; chat and circle posts carry publish time,
        // agree and read counts and the agree flag instead.
        if (currType == 4) {
            intent.putExtra("price", item.getPrice());
            intent.putExtra("quality", item.getQuality());
        } else {
            intent.putExtra("time", item.getPubDate());
            intent.putExtra("agreeCount", item.getAgreeCount());
            intent.putExtra("readCount", item.getReadCount());
            intent.putExtra("isAgree", item.getIsAgree());
        }
        startActivity(intent);
    }


    @Override
    public void setNeighbourOrder(int itemId) {
    }

    @Override
    public void removeNeighbour(NeighbourBean info) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CircleListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Market adds its type name and marketTypeId, circle adds its name and circleTypeId; for
        // the chat code 2 only infoType is sent.
        if (currType == 4) {
            intent.putExtra("title", info.getMarketName());
            intent.putExtra("marketTypeId", info.getID());
        } else if (currType == 3) {
            intent.putExtra("title", info.getCircleName());
            intent.putExtra("circleTypeId", info.getID());
        }
        intent.putExtra("infoType", currType);
        startActivity(intent);
    }


    @Override
    public void showNeighbourTip(String infoId, int agree, String userId) {
        // On success the list is refreshed without reading the reply body; on error only the
        // message is shown, with no list refresh.
        addRequest(new ApiRequests().agreePost(userId, infoId, agree), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                parseResponse((String) data);
            }

            protected void parseResponse(String jsonString) {
                presenter.onNeighbourListRefresh();
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onClickLister(NeighbourBean info) {
        presenter.removeNeighbourItem(info);
    }

    @Override
    public void onAgreeClick(NeighbourBean item, int currType) {
        // The currType here is the adapter's parameter, which shadows the field, so the row's own
        // type is sent rather than the selected tab.
        presenter.showNeighbourListMessage(item.getID(), currType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is null if the view was never injected, so auto-turning is stopped only when
        // it exists; onResume restarts it every 5000 ms.
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startTurning(5000);
        }
        // Every resume asks the presenter for a refresh, so returning from the posting or detail
        // screen reloads the list.
        presenter.onNeighbourListRefresh();
    }

    @Override
    public void onNeighbourClick(NeighbourBean item) {
        presenter.updateNeighbourItem(item);
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void fixListViewHeight(ListView listView) {
        // Sets the list's height to the sum of every row's height plus dividers so all rows show
        // at once without the list scrolling internally.
        int totalHeight = 0;

        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left as it is.
        if (adapter == null) {
            return;
        }
        for (int index = 0, len = adapter.getCount(); index < len; index++) {
            // Each row view is built fresh from the adapter and measured with unspecified
            // constraints (measure(0, 0)), giving its natural height.
            View listViewItem = adapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }

        // Dividers lie only between rows, hence count - 1; e.g. 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px, and zero rows give 0 because max(-1, 0) is 0.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        ((ViewGroup.MarginLayoutParams) params).setMargins(15, 15, 15, 15);
        // The cast requires the list's parent to supply margin-capable layout params; margins of
        // 15 pixels on every side are reset on each resize.
        listView.setLayoutParams(params);
    }
}
