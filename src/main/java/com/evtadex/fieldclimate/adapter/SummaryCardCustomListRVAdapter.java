/*
 * Renders the reorderable list of summary-card options and keeps the shared
 * SummaryCardList.selected_list in step with the user's drag order. Rows whose raw value is
 * "Selected For Display on Station Summary" or "Available Options..." are drawn as bold grey
 * header rows with no icons and no click. Every other row shows its icon, its title (translated
 * when possible) and the custom-option image. onItemMove is called by the item touch helper
 * callback. It reorders dataList with adjacent swaps, rebuilds selected_list from every row value
 * in the new order, and then notifies the RecyclerView.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.SummaryCardList;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.CustomItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.SummaryCardListData;

import java.util.ArrayList;
import java.util.Collections;

//This class is the adapter class for the custom summary card list for handling the ui and buisness logic
public class SummaryCardCustomListRVAdapter extends RecyclerView.Adapter<SummaryCardCustomListRVAdapter.CustomViewHolder> implements CustomItemTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * Stored by reference, so the in-place reordering done by onItemMove is also seen by whoever
     * passed the list in.
     */
    public ArrayList<SummaryCardListData> dataList;
    public Context context;
    public Activity activity;

    public SummaryCardCustomListRVAdapter(Context context, ArrayList<SummaryCardListData> dataList, Activity activity) {
        this.dataList = dataList;
        this.context = context;
        this.activity = activity;
    }

    private int oldPosition =0;
    private int newPosition =0;

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_card_list_layout, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // Every bind empties the shared selected_list, so it holds the row order only after
        // onItemMove has rebuilt it.
        SummaryCardList.selected_list.clear();
        // Get the data model based on position
        final SummaryCardListData data = dataList.get(position);
        // View updates go through runOnUiThread; when binding already runs on the main thread, the
        // Runnable is executed immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value=data.getValue();

                // Only the displayed text is translated; the header checks below still compare the
                // raw English value, so translation cannot change which rows are headers.
                if (Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey(value)) {
                    value = Common.LanguageTranalation.get(value);
                }
                // Header titles come from string resources rather than the translation map, and
                // matching ignores case.
                if (data.getValue().equalsIgnoreCase("Selected For Display on Station Summary") || data.getValue().equalsIgnoreCase("Available Options...")) {
                    if (data.getValue().equalsIgnoreCase("Selected For Display on Station Summary")){
                        holder.title.setText(context.getString(R.string.Selected_for_display_on_Station_Summary));
                    }
                    if (data.getValue().equalsIgnoreCase("Available Options...")){
                        holder.title.setText(context.getString(R.string.Available_Options));
                    }

                    holder.cardView.setCardBackgroundColor(context.getColor(R.color.secondary_text));
                    holder.title.setTextColor(context.getColor(R.color.white));
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.customOption.setVisibility(View.GONE);
                    // Header rows lose their touch listener, touch focus and click handling so
                    // they behave as fixed labels.
                    holder.itemView.setOnTouchListener(null);
                    holder.itemView.setFocusableInTouchMode(false);
                    holder.cardView.setClickable(false);

                } else {

                    // Holders are recycled, so each property a header row changes is reset here;
                    // otherwise a holder last used for a header would stay grey and bold with
                    // hidden icons.
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.customOption.setVisibility(View.VISIBLE);
                    holder.cardView.setClickable(true);
                    holder.cardView.setCardBackgroundColor(context.getColor(R.color.white));
                    holder.title.setTextColor(context.getColor(R.color.black));
                    holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.icon.setImageDrawable(data.getIcon());
                    holder.title.setText(value);
                    holder.cardView.setClickable(true);

                    holder.itemView.setFocusableInTouchMode(true);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout so binding can reuse them.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView icon, customOption;
        public TextView title;


        public CustomViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_value);

            customOption = (ImageView) view.findViewById(R.id.iv_custom);
            cardView = (CardView) view.findViewById(R.id.summary_list_card);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move is refused when the dragged row is either header or the target is the "Selected
        // For Display on Station Summary" header. Dropping onto the "Available Options..." row is
        // accepted, and the swap loop then shifts that header by one place.
        if (dataList.get(fromPosition).getValue().equalsIgnoreCase("Selected For Display on Station Summary") || dataList.get(toPosition).getValue().equalsIgnoreCase("Selected For Display on Station Summary") || dataList.get(fromPosition).getValue().equalsIgnoreCase("Available Options...")) {
            Log.e("draged ", "not selected");
        } else {
            Log.e("draged ", "selected - ");
            // Adjacent swaps act like a remove and insert. For example, moving from 2 to 5 swaps
            // (2,3), (3,4) and (4,5): the item lands at 5 and the old rows 3 to 5 move up one,
            // matching notifyItemMoved.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(dataList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(dataList, i, i - 1);
                }
            }
            // The new list holds the value of every row, header labels included, in the current
            // order.
            SummaryCardList.selected_list = new ArrayList<>();
            for (SummaryCardListData data:dataList) {
                SummaryCardList.selected_list.add(data.getValue());
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        // Returns true even when the move was refused.
        return true;
    }

    /**
     * Swipe dismissal leaves the list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }
}
