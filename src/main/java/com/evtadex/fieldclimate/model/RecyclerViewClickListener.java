package com.evtadex.fieldclimate.model;

import android.view.View;

/**
 * Custom interface implementation.
 * @description This interface has on Click method for list items
 */
public interface RecyclerViewClickListener {
    /**
     * Implementers must supply both callbacks, since this is not a functional interface.
     */
    public void onClick(View view, int i);

    void recyclerViewListClicked(View v, int position);
}
