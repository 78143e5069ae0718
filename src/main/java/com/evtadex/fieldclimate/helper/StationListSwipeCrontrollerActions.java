/*
 * Abstract base with empty left and right swipe-click callbacks; subclasses override only those
 * they need.
 */
package com.evtadex.fieldclimate.helper;

public abstract class StationListSwipeCrontrollerActions {

	public StationListSwipeCrontrollerActions() {}
	public void onLeftClicked(int position) {}
	public void onRightClicked(int position) {}

}
