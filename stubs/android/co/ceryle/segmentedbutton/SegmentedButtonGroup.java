/*
 * Stand-in for the ceryle SegmentedButton library's SegmentedButtonGroup (co.ceryle.segmentedbutton),
 * which is not served here. Written from the app's calls: a horizontal row of the buttons its layout
 * puts in it; setPosition marks one as chosen, and a click on a button marks it and reports its index
 * to the listener set with setOnClickedButtonListener.
 */
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentedButtonGroup extends LinearLayout {

    /** Told the index of the button clicked. */
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#008364");
    private static final int UNSELECTED_COLOR = Color.WHITE;

    private OnClickedButtonListener mListener;
    private int mPosition = 0;

    public SegmentedButtonGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(v);
                setPosition(position);
                if (mListener != null) {
                    mListener.onClickedButton(position);
                }
            }
        });
        showPosition();
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        mListener = listener;
    }

    /** Marks the button at position as chosen; the listener is not told. */
    public void setPosition(int position) {
        mPosition = position;
        showPosition();
    }

    private void showPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean chosen = i == mPosition;
            child.setSelected(chosen);
            child.setBackgroundColor(chosen ? SELECTED_COLOR : UNSELECTED_COLOR);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(chosen ? Color.WHITE : SELECTED_COLOR);
            }
        }
    }
}
