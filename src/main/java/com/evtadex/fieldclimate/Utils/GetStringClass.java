package com.evtadex.fieldclimate.Utils;

import android.content.Context;

/**
 * Reads a string resource through the given context.
 */
public class GetStringClass {

    public static String gettingString(Context context, int resId) {
        return context.getString(resId);
    }
}
