/*
 * Builds the concrete new-alert binding. A static table gives each of 18 view ids a slot,
 * mapBindings walks the root tree once into a 19-slot array, and the private constructor casts
 * each slot into the matching parent field. Slot 0 holds the root RelativeLayout, which has no
 * table entry. A dirty-flag word marks a pending binding pass; executeBindings only clears it,
 * since no view values are bound here.
 */
package com.evtadex.fieldclimate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

public class FragmentNotificationNewAlertBindingImpl extends FragmentNotificationNewAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Key is the view id and value is its slot; slots 1 to 18 must be unique and below 19.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Root view taken from slot 0; it is used only to clear its tag in the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stationListBtn, 1);
        sViewsWithIds.put(R.id.stationName, 2);
        sViewsWithIds.put(R.id.stationId, 3);
        sViewsWithIds.put(R.id.deviceName, 4);
        sViewsWithIds.put(R.id.sensorsAuto, 5);
        sViewsWithIds.put(R.id.warningAt, 6);
        sViewsWithIds.put(R.id.thresholdsET, 7);
        sViewsWithIds.put(R.id.unit, 8);
        sViewsWithIds.put(R.id.thresholdErrorTV, 9);
        sViewsWithIds.put(R.id.resendAfter, 10);
        sViewsWithIds.put(R.id.email, 11);
        sViewsWithIds.put(R.id.emailErrorTV, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.errorTv, 14);
        sViewsWithIds.put(R.id.buttonRow, 15);
        sViewsWithIds.put(R.id.cancelBtn, 16);
        sViewsWithIds.put(R.id.saveNewAlert, 17);
        sViewsWithIds.put(R.id.progressBar2, 18);
    }


    public FragmentNotificationNewAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 id slots plus the root; a new table entry needs this count raised, or its
        // slot would lie outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationNewAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Order follows the parent constructor: deviceName is its third view
        // and comes from bindings[4], because R.id.deviceName maps to 4.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's view tag after mapBindings has read the tree.
        this.mboundView0.setTag(null);
        // Records this binding on root so a later lookup from that view finds the same instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending pass; requestRebind then schedules executeBindings.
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
        // No fields are observed, so no change requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1. Only
     * executeBindings brings it to 0, which is when hasPendingBindings first returns false.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
