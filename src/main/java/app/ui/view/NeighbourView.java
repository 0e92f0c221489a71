/*
 * Declares a neighbour view. It has setters for tab, name, level, images, icon, visibility,
 * colour, size, rank, position, status, margin, count and order. It lists set, add, search, remove
 * and update methods, shows detail and tips, and has refresh, load-more, hide, show, done, empty
 * and error callbacks. Every method returns void.
 */
package app.ui.view;

import java.util.List;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;

public interface NeighbourView {

    void setNeighbourTab(int  pos);

    void setNeighbourName(String  n_name);

    void setNeighbourLevel(int n_level);

    /**
     * Takes an array of image URL strings.
     */
    void setNeighbourImages(String[]  n_url_array);

    void setNeighbourIcon(int drawbleid);

    void setNeighbourVisibility(int visible);

    void setNeighbourColor(int n_name_bg);

    void setNeighbourSize(int size);

    void setNeighbourRank(int n_rank);

    void setNeighbourPosition(int pos);

    void setNeighbourList(List<NeighbourBean> n_list);

    void addNeighbourList(List<NeighbourBean> list);

    void setNeighbourSearchList(List<NeighbourBean> n_list);

    /**
     * Takes a boolean flag for the loading state.
     */
    void setNeighbourLoading(boolean automatic);

    void removeNeighbour(NeighbourBean n);

    void updateNeighbour(NeighbourBean n);

    /**
     * Takes a firm id, a name, three int vote values and an update string in one call.
     */
    void showNeighbourDetail(String firmId, String neighbourName,int vote_result,int vote_far,int vote_phone,
                             String n_update);

    void setNeighbourTitle(String title);

    /**
     * Takes a message, an int and a lat/lon string.
     */
    void showNeighbourTip(String msg,int i,String latlon);

    void onNeighbourRefresh();

    void onNeighbourLoadMore();

    void onNeighbourHide();

    void onNeighbourShow();

    void onNeighbourDone();

    void onNeighbourEmpty();

    void onNeighbourError();

    void setNeighbourStatus(int order);

    void setNeighbourMargin(int h);

    void setNeighbourCount(int count);

    void setNeighbourOrder(int order);


}
