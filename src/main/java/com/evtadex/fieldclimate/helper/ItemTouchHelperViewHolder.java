/*
 * Two no-argument hooks for when an item becomes selected and when it is cleared.
 */
package com.evtadex.fieldclimate.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
