/*
 * Gives one alert row's layout typed view fields. mapBindings scans the row once into eleven
 * slots, and the private constructor casts each slot to its widget type before handing them to the
 * base class, then tags the root and queues a pass. With no variables or observed fields, later
 * passes only clear the dirty flag.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

/**
 * Binding of one alert row; it has no variables and only resolves its views by id.
 */
public class NotificationAlertLayoutBindingImpl extends NotificationAlertLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the ten ids follow in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stationId, 1);
        sViewsWithIds.put(R.id.sensorName, 2);
        sViewsWithIds.put(R.id.thresholdLayout, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.threshold, 5);
        sViewsWithIds.put(R.id.unit, 6);
        sViewsWithIds.put(R.id.period, 7);
        sViewsWithIds.put(R.id.status, 8);
        sViewsWithIds.put(R.id.edit, 9);
        sViewsWithIds.put(R.id.remove, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotificationAlertLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root LinearLayout at 0 and the ten ids at 1 to 10, so the status
        // Switch sits in bindings[8] and the remove ImageView in bindings[10].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotificationAlertLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's positional order, which differs from slot order
        // (9, 7, 10, 2, ...). A wrong index throws ClassCastException when the widget types
        // differ, or silently swaps same-typed views such as the TextViews.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that view can
        // return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
