/*
 * Shows one row per soil salinity reading, each with a name, a value rounded to two decimals
 * followed by its unit, and a progress bar. Every bar gets the same range: the smallest and
 * largest values of the separate data list, padded and multiplied by 100. Each row's progress is
 * its own average multiplied by 100, so the bars can be compared across rows. The chart type
 * string picks one of two fixed palettes, and each row's bar is coloured by its position. The item
 * count follows the row list; the data list only sets the range.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.SoilSalinityHelper;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoilSalinityRecyclerViewAdapter extends RecyclerView.Adapter<SoilSalinityRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows to display. Its size is the item count, and each position binds the row at that index.
     */
    private List<SoilSalinityHelper> datalist;
    /**
     * Values used only to find the bar range. The whole list is scanned again on every bind.
     */
    private List<Float> data;
    /**
     * Palette selector, compared case-insensitively. "0" and "1" each pick a palette; any other
     * value leaves the bars without a colour filter.
     */
    String chartType;

    public SoilSalinityRecyclerViewAdapter(Context context, List<SoilSalinityHelper> temperatureList,
                                           List<Float> data, String chart) {
        this.datalist = temperatureList;
        this.data = data;
        this.context = context;
        chartType = chart;
    }

    /**
     * Looks up the three row views once and installs the progress drawable that onBindViewHolder
     * later tints.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvValue;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.name);
            tvValue = (TextView) view.findViewById(R.id.value);
            progressBar = (ProgressBar) view.findViewById(R.id.pb);
            progressBar = view.findViewById(R.id.pb);
            Drawable dr = context.getResources().getDrawable(R.drawable.process_bar_drawble);
            progressBar.setProgressDrawable(dr);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soil_current_data_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SoilSalinityHelper tempRow = datalist.get(position);
        float minValue, maxValue, averageValue;
        // A row is only filled in when both lists are non-empty. Otherwise the else branch shows a
        // toast and hides the bar.
        if (datalist.size() > 0 && data.size() > 0) {
            // Both bounds start at the first data value. The two loops then lower the minimum and
            // raise the maximum to the smallest and largest values.
            minValue = data.get(0);
            maxValue = data.get(0);
            for (int i = 0; i < data.size(); i++) {
                if (minValue < data.get(i)) {

                } else {
                    minValue = data.get(i);
                }
            }
            for (int i = 0; i < data.size(); i++) {
                if (maxValue < data.get(i)) {
                    maxValue = data.get(i);
                } else if (maxValue > data.get(i)) {
                    if (minValue > data.get(i)) {
                        minValue = data.get(i);
                    }
                }
            }
            // pad the range by an eighth on each side, scaled to progress units
            averageValue = (maxValue - minValue) / 8;
            // Example: data 2, 4, 10 gives min 2, max 10 and a padding of 1, so the bar runs from
            // 100 to 1100.
            minValue = (minValue - averageValue) * 100;
            maxValue = (maxValue + averageValue) * 100;

            // With only one row, the bar keeps its default range and the computed range is not
            // applied.
            if (datalist.size() != 1) {
                holder.progressBar.setMax((int) maxValue);
                // to set minimum value for the progress bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // setMin exists only from API 26, so on older devices the bar still starts at
                    // 0.
                    holder.progressBar.setMin((int) minValue);
                }
            }

            // The average arrives as text. The literal "null" marks a missing reading, which is
            // shown as an empty bar and "NaN".
            if (!tempRow.getAvg().equals("null")) {
                float item1 = Float.parseFloat(tempRow.getAvg());
                // Example: an average of "5.5" sets progress 550, which falls inside the 100–1100
                // range from the example above.
                holder.progressBar.setProgress((int) (item1 * 100));
                // The unit is appended directly after the two-decimal value, with no space between
                // them.
                String value = getDecimalWithTwoValues(tempRow.getAvg()) + tempRow.getUnit();
                holder.tvName.setText(tempRow.getName());
                holder.tvValue.setText(value);
            } else {
                holder.progressBar.setProgress(0);
                holder.tvName.setText(tempRow.getName());
                holder.tvValue.setText("NaN");
            }
            // Clearing first matters because holders are recycled. Positions past 11, and chart
            // types other than "0" or "1", then end with no filter instead of a colour left over
            // from an earlier row.
            holder.progressBar.getProgressDrawable().clearColorFilter();
            // Positions 0 to 11 each get their own fixed colour, applied in XOR mode.
            if (chartType.equalsIgnoreCase("0")) {
                switch (position) {
                    case 0:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFFF6E8C3, PorterDuff.Mode.XOR);
                        break;
                    case 1:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFFDFC27D, PorterDuff.Mode.XOR);
                        break;
                    case 2:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFFB2912F, PorterDuff.Mode.XOR);
                        break;
                    case 3:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFFBF812D, PorterDuff.Mode.XOR);
                        break;
                    case 4:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFFB35806, PorterDuff.Mode.XOR);
                        break;
                    case 5:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF8C510A, PorterDuff.Mode.XOR);
                        break;
                    case 6:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF993404, PorterDuff.Mode.XOR);
                        break;
                    case 7:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF662506, PorterDuff.Mode.XOR);
                        break;
                    case 8:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF543005, PorterDuff.Mode.XOR);
                        break;
                    case 9:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF878787, PorterDuff.Mode.XOR);
                        break;
                    case 10:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF4D4D4D, PorterDuff.Mode.XOR);
                        break;
                    case 11:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xFF353131, PorterDuff.Mode.XOR);
                        break;
                }
            } else if (chartType.equalsIgnoreCase("1")) {
                switch (position) {
                    case 0:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xfffde0dd, PorterDuff.Mode.XOR);
                        break;
                    case 1:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xfffcc5c0, PorterDuff.Mode.XOR);
                        break;
                    case 2:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xfff768a1, PorterDuff.Mode.XOR);
                        break;
                    case 3:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xffdd3497, PorterDuff.Mode.XOR);
                        break;
                    case 4:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xffcab2d6, PorterDuff.Mode.XOR);
                        break;
                    case 5:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xffb2abd2, PorterDuff.Mode.XOR);
                        break;
                    case 6:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff8073ac, PorterDuff.Mode.XOR);
                        break;
                    case 7:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff7a0177, PorterDuff.Mode.XOR);
                        break;
                    case 8:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff542788, PorterDuff.Mode.XOR);
                        break;
                    case 9:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff492970, PorterDuff.Mode.XOR);
                        break;
                    case 10:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff4d4d4d, PorterDuff.Mode.XOR);
                        break;
                    case 11:
                        holder.progressBar.getProgressDrawable().setColorFilter(0xff353131, PorterDuff.Mode.XOR);
                        break;
                }
            }
        } else {
            // The toast appears once for each row bound, because every bind checks the lists
            // again.
            Toast.makeText(context, "Current Data not Available", Toast.LENGTH_SHORT).show();
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Formats a numeric string to two decimals with a dot separator (Locale.ENGLISH), for example
     * "3.14159" becomes "3.14". Empty, null and "null" are returned unchanged.
     */
    protected String getDecimalWithTwoValues(String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !TextUtils.equals(value, null)) {
            // "0" is handled directly and returns "0.00".
            if (TextUtils.equals(value, "0")) {
                value = "0.00";
                return value;
            }
            String numberPattern = "(\\d+(?:\\.\\d+)?)";
            Pattern pattern = Pattern.compile(numberPattern);
            Matcher matcher = pattern.matcher(value);
            // A string with no run of digits, such as "NaN", is returned as it is.
            if (!matcher.find()) {
                return value;
            }

            double number = Double.valueOf(value);
            value = String.format(Locale.ENGLISH, "%.2f", number);
        }
        return value;
    }
}
