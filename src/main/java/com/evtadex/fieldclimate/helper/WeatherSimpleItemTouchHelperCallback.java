/*
 * ItemTouchHelper drives these callbacks. getMovementFlags allows vertical drags only, and onMove
 * reports each step of a drag to the contract as a pair of adapter positions. onSelectedChanged
 * and clearView bracket a drag with onRowSelected and onRowClear. Rows whose holder is not the
 * sensor adapter's MyViewHolder still move, but they get no bracket calls.
 */
package com.evtadex.fieldclimate.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.adapter.SensorRecyclerViewAdapter;

/**
 * Long-press drag to reorder the sensor cards; swiping is off. Moves, drag start and drag end are
 * passed to the adapter.
 */
public class WeatherSimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(SensorRecyclerViewAdapter.MyViewHolder myViewHolder);

        void onRowClear(SensorRecyclerViewAdapter.MyViewHolder myViewHolder);
    }

    private final ItemTouchHelperContract mAdapter;

    public WeatherSimpleItemTouchHelperCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // A swipe flag of 0 means onSwiped is never called.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was made, so the contract has to reorder
        // its data and notify the adapter in onRowMoved.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, the state is idle and the holder is null, so only drag starts reach
        // onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof SensorRecyclerViewAdapter.MyViewHolder) {
            mAdapter.onRowSelected((SensorRecyclerViewAdapter.MyViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the helper has reset the row's view, on drop or cancel.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SensorRecyclerViewAdapter.MyViewHolder) {
            mAdapter.onRowClear((SensorRecyclerViewAdapter.MyViewHolder) viewHolder);
        }
    }
}
