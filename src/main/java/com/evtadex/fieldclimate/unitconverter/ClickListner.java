/*
 * Callback that receives the group position whose favourite control was clicked.
 */
package com.evtadex.fieldclimate.unitconverter;

public interface ClickListner {

    void onFavouriteClicked(int groupPosition);
}
