package com.evtadex.fieldclimate.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.evtadex.fieldclimate.R;

/**
 * One app-wide loading dialog kept in static state, so at most one loader is held at a time across
 * all screens.
 */
public class AlertClass {


    /**
     * Kept only while a dialog is being built; it is replaced on every fresh creation.
     */
    static AlertDialog.Builder dialogBuilder;
    /**
     * Null means no loader is held; stopLoading resets it to null so the next start builds a new
     * dialog.
     */
    public static AlertDialog dialog;


    /**
     * Builds and shows the loader on first use; later calls reshow the same dialog, which stays
     * tied to the context that created it.
     */
    public static void startLoading(Context context) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            final View contactPopupView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loader, null);
            dialogBuilder.setView(contactPopupView);
            dialog = dialogBuilder.create();
            // Tapping outside must not close the loader; it is only removed through stopLoading.
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background leaves only the inflated loader layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {  try{
            // The held dialog may belong to an activity that has gone, which throws here; the
            // error is logged instead of crashing and the dialog is dropped.
            dialog.show();

        }
        catch (WindowManager.BadTokenException e) {
            Log.e("AD Error",e.toString());
            dialog = null;
        }catch (IllegalStateException e) {
            Log.e("AD Error",e.toString());
            dialog = null;
        }catch (NullPointerException e) {
            Log.e("AD Error",e.toString());
        }
        }

    }


    /**
     * Dismisses the loader and forgets it. Does nothing when none is held; a held dialog that is
     * not showing is forgotten without being dismissed.
     */
    public static void stopLoading() {
        try {
            if (dialog == null) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so the next start builds a fresh dialog.
            dialog = null;
        } catch (WindowManager.BadTokenException e) {
            Log.e("AD Error", e.toString());
        } catch (IllegalStateException e) {
            Log.e("AD Error", e.toString());
        } catch (NullPointerException e) {
            Log.e("AD Error", e.toString());

        }

    }



}
