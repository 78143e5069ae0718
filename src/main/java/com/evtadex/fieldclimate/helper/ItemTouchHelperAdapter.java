/*
 * Callbacks for moving an item between positions and dismissing one at a position.
 */
package com.evtadex.fieldclimate.helper;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
