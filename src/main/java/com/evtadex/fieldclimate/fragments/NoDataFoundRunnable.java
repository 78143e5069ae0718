/*
 * Closes the given WaterContent fragment's loading dialog, then shows that fragment's localized
 * no-data message through Common.showMessage in its activity.
 */
package com.evtadex.fieldclimate.fragments;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;

class NoDataFoundRunnable implements Runnable {

    final WaterContent fragment;

    NoDataFoundRunnable(final WaterContent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.stopLoading();
        Common.showMessage(this.fragment.getString(R.string.no_data_found), this.fragment.getActivity());
    }

}
