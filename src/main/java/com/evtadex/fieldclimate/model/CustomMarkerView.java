package com.evtadex.fieldclimate.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.evtadex.fieldclimate.R;

import java.util.ArrayList;

/**
 * Custom implementation of the MarkerView.
 * @description This class is responsible for displaying custom marker view for graphs.
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvContent1;
    private ConstraintLayout relativelayout;
    ArrayList<String> lable = new ArrayList<>();
    /**
     * Static, so every marker instance shares the last offset set by whichever one refreshed most
     * recently.
     */
    public static float xOffsetMultiplier;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context the context
     * @param layoutResource the layout resource to use for the MarkerView
     * @param lable the labels shown for the x values
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<String> lable) {
        super(context, layoutResource);
        this.lable = lable;
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
        relativelayout = findViewById(R.id.relative);
    }

    // Callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // With no labels the whole marker stays hidden, even on later refreshes, because nothing
        // here makes it visible again.
        if (lable.isEmpty()){
            relativelayout.setVisibility(GONE);
        }else {
            relativelayout.setAlpha(0.6f);
            // The x value is truncated to an index into the label list; an x at or beyond the list
            // size throws.
            String str = lable.get((int)e.getX());
            tvContent.setTextColor(Color.WHITE);
            tvContent1.setTextColor(Color.WHITE);
            // A label containing a space is split into a date line and a time line, and edge
            // points get a wider offset.
            if (str.contains(" ")){
                // The first three and the last four points use different multipliers, e.g. index 2
                // gives 3.2 and index size-4 gives 1.5.
                if ((int)e.getX() < 3){
                    xOffsetMultiplier = 3.2f;
                }else if (e.getX() < (lable.size()-4)){
                    xOffsetMultiplier = 2f;
                }else {
                    xOffsetMultiplier = 1.5f;
                }
                // The label must be at least 16 characters long; characters 0-9 form the date and
                // 11-15 the time, with the space at index 10 skipped.
                tvContent.setText(str.substring(0,10)); // set the entry's label as the display text
                tvContent1.setText(str.substring(11,16)); // set the entry's label as the display text
                tvContent1.setVisibility(VISIBLE);
            }else {
                if (e.getX() < 1){
                    xOffsetMultiplier = 3.2f;
                }else if (e.getX() < (lable.size()-1)){
                    xOffsetMultiplier = 2f;
                }else {
                    xOffsetMultiplier = 1.5f;
                }
                tvContent.setText(str); // set the entry's label as the display text
                // The second line is hidden here and is made visible again in the other branch.
                tvContent1.setVisibility(GONE);
            }
        }
    }

}
