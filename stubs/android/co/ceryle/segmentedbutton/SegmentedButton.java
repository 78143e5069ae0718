/*
 * Stand-in for the ceryle SegmentedButton library's SegmentedButton (co.ceryle.segmentedbutton),
 * which is not served here. One button of a SegmentedButtonGroup in the app's layouts: a centred
 * text (android:text); the layout gives it its share of the row (layout_weight).
 */
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class SegmentedButton extends TextView {

    public SegmentedButton(Context context) {
        super(context);
        init();
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }
}
