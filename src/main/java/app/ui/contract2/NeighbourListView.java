/*
 * Declares a neighbour list view. It has setters for position, data, count and search results,
 * add, remove and update for single items, a message with a status code, and refresh, empty, hide
 * and show callbacks. Every method returns void.
 */
package app.ui.contract2;

import java.util.List;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;

public interface NeighbourListView {

    void setNeighbourListPosition(int position);

    void setNeighbourListData(List<NeighbourBean> neighbourList);

    void setNeighbourListCount(int neighbourCount);

    void setNeighbourListSearch(List<NeighbourBean> searchList);

    void showNeighbourItem(NeighbourBean neighbour);

    /**
     * Takes a message together with an int status.
     */
    void showNeighbourListMessage(String msg, int status);

    void addNeighbourListData(List<NeighbourBean> addList);

    void removeNeighbourItem(NeighbourBean neighbour);

    void updateNeighbourItem(NeighbourBean neighbour);

    void onNeighbourListRefresh();

    void onNeighbourListEmpty();

    void onNeighbourListHide();

    void onNeighbourListShow();
}
