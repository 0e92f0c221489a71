// Stand-in for the rfview library: receives the part of a vertical scroll that the list items did not consume.
package com.cydario.rfview.listener;

public interface OverScrollListener {

    void overScrollBy(int dy);
}
