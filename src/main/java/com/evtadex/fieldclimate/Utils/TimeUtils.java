package com.evtadex.fieldclimate.Utils;

import android.util.Log;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.SensorsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Epoch-second helpers for the requests' from/to ranges.
 */
public class TimeUtils {

    /**
     * Epoch seconds for now minus interval days (zero or negative means now), as a string; the
     * logic lives in SensorsFragment.getTimeStamp.
     */
    public static String getTimeStamp(int interval) {
        return SensorsFragment.getTimeStamp(interval);
    }

    /**
     * Epoch seconds of local midnight on a "day/month/year" date such as "01/09/2024"; 0 when the
     * text is not such a date.
     */
    public static long getCurrentUnixTime(String date) {
        try {
            return new SimpleDateFormat("d/M/yyyy").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            Log.e(Common.TAG, e.getMessage());
            return 0;
        }
    }
}
