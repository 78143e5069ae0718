/*
 * Builds the concrete alert-edit binding. A static table gives each view id a slot, mapBindings
 * walks the root tree once and fills a 15-slot array, and the private constructor casts the slots
 * into the parent's fields. Slot 0 holds the root RelativeLayout, and slots 1 to 14 hold the views
 * that have ids. A dirty-flag word records whether a binding pass is pending; executeBindings only
 * clears it, so a pass changes no view.
 */
package com.evtadex.fieldclimate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

public class FragmentNotificationAlertEditBindingImpl extends FragmentNotificationAlertEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Key is the view id and value is its slot; slot numbers must be unique and below the array
     * size given to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stationListBtn, 1);
        sViewsWithIds.put(R.id.stationName, 2);
        sViewsWithIds.put(R.id.sensorsAuto, 3);
        sViewsWithIds.put(R.id.warningAt, 4);
        sViewsWithIds.put(R.id.thresholdsET, 5);
        sViewsWithIds.put(R.id.thresholdErrorTV, 6);
        sViewsWithIds.put(R.id.resendAfter, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.emailErrorTV, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.errorTv, 11);
        sViewsWithIds.put(R.id.buttonRow, 12);
        sViewsWithIds.put(R.id.cancelBtn, 13);
        sViewsWithIds.put(R.id.saveNewAlert, 14);
    }


    public FragmentNotificationAlertEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the 14 id slots plus the root in slot 0; adding a table entry means raising this
        // count too, or the new slot would lie outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationAlertEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Slot indexes follow the table: R.id.buttonRow maps to 12, so
        // bindings[12] becomes buttonRow, the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns the same
        // instance.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. This initializer runs after super() and before the constructor's
     * invalidateAll, which narrows the value to 0x1. executeBindings later drops it to 0, the only
     * value at which hasPendingBindings returns false.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
