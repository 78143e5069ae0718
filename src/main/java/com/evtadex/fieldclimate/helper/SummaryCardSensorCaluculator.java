/*
 * Turns per-sensor JSON entries from the station data arrays into SummaryData card values. Each
 * method walks the array and filters entries by their "group" string, with "code" or "name" added
 * in some methods. It reads one aggregation array from the entry's "values" object and passes the
 * chosen reading through Common.getDecimalWithTwoValues. The methods keep no state between calls
 * and can be called in any order. getRainHourlySumAverage also takes an array of date strings,
 * read at the same indexes as the rain sums, to bound the window by time; getBatteryAverage ranks
 * matches by value rather than by channel.
 */
package com.evtadex.fieldclimate.helper;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.model.SummaryData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method scans a sensor JSON array and returns one SummaryData per card. Where several
 * channels match, the lowest "ch" wins; entries that throw JSONException are logged and skipped.
 * While a station's readings have not arrived (no array), there is no card.
 */
public class SummaryCardSensorCaluculator {

    /*Get avg, min/max or min value for temperature sensor, lowest channel wins*/
    public SummaryData getTemaparatureValue(JSONArray sensorsDataArray, String rangeOfTime, String param, boolean isAirTemp, String paramGroup) {
        // Stays null for a null array or when no entry matches, so callers get null in those
        // cases.
        SummaryData summaryData = null;
        for (int i = 0; sensorsDataArray != null && i < sensorsDataArray.length(); i++) {
            try {
                JSONObject jsonObejectlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejectlist.optString("group", " ");
                // A missing "ch" counts as channel 0, which then wins over any numbered channel in
                // the selection below.
                int ch = jsonObejectlist.optInt("ch", 0);
                DetailsFragment.isTemparatureMinMaxList.contains(group);

                // Group "1" is taken only for air temperature, and group "8" only when air
                // temperature is off and paramGroup is "8"; group "9" is handled by the
                // else-branch further down.
                if ((group.equalsIgnoreCase("1") && isAirTemp) || (group.equalsIgnoreCase("8") && !isAirTemp && paramGroup.equalsIgnoreCase("8"))) {
                    String summaryDataValue = "";

                    JSONObject jsonObjectValues = jsonObejectlist.optJSONObject("values");
                    if (rangeOfTime.equalsIgnoreCase("avg")) {
                        JSONArray avgArray = jsonObjectValues.optJSONArray("avg");
                        String avgValue = "";
                        // For "yesterday" the second-to-last slot is read, otherwise the last;
                        // with avg [20.1, 21.5, null], yesterday yields 21.5 and today yields the
                        // JSON null that the next check skips. A one-element array makes the index
                        // -1, which org.json reports as a JSONException, so the entry is logged
                        // and skipped.
                        if (param.equalsIgnoreCase("yesterday")) {
                            avgValue = avgArray.get(avgArray.length() - 2).toString();
                        } else
                            avgValue = avgArray.get(avgArray.length() - 1).toString();
                        // A JSON null renders as the text "null" through toString, so this
                        // compares text, not a Java null.
                        if (avgValue.equalsIgnoreCase("null")) {
                            continue;
                        }
                        summaryDataValue = Common.getDecimalWithTwoValues(avgValue );

                    } else if (rangeOfTime.equalsIgnoreCase("MinMax")) {
                        JSONArray minArray = jsonObjectValues.optJSONArray("min");
                        JSONArray maxArray = jsonObjectValues.optJSONArray("max");
                        String min = "";
                        String max = "";
                        if (param.equalsIgnoreCase("yesterday")) {
                            min = minArray.get(minArray.length() - 2).toString();
                            max = maxArray.get(maxArray.length() - 2).toString();
                        } else {
                            min = minArray.get(minArray.length() - 1).toString();
                            max = maxArray.get(maxArray.length() - 1).toString();
                        }
                        // Only max decides whether the entry is skipped.
                        if (max.equalsIgnoreCase("null")) {
                            continue;
                        }
                        // Min and max are joined with "&", so the card value holds both formatted
                        // numbers in one string.
                        summaryDataValue = Common.getDecimalWithTwoValues(min ) +
                                "&" + Common.getDecimalWithTwoValues(max );
                    } else if (rangeOfTime.equalsIgnoreCase("min")) {
                        // Unlike avg and MinMax, the min mode has no skip for a JSON null value.
                        JSONArray minArray = jsonObjectValues.optJSONArray("min");
                        String min = "";
                        if (param.equalsIgnoreCase("yesterday")) {
                            min = minArray.get(minArray.length() - 2).toString();
                        } else
                            min = minArray.get(minArray.length() - 1).toString();
                        summaryDataValue = Common.getDecimalWithTwoValues(min );
                    }
                    // Lowest-channel rule: the first match fills the card, and a later match
                    // replaces it only if its ch is strictly smaller, so among equal channels the
                    // earliest entry in the array is kept. For example, matches on ch 5, 2 and 2
                    // end with the first ch 2 entry. If rangeOfTime matches no mode, the value
                    // stays the empty string, but the card is still created.
                    if (null == summaryData) {
                        summaryData = new SummaryData();
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    } else if (null != summaryData && ch < summaryData.getChannel()) {
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    }
                } else if (group.equalsIgnoreCase("9") && paramGroup.equalsIgnoreCase("9") && !isAirTemp) {
                    String summaryDataValue = "";
                    JSONObject jsonObjectValues = jsonObejectlist.optJSONObject("values");
                    if (rangeOfTime.equalsIgnoreCase("min")) {
                        JSONArray minArray = jsonObjectValues.optJSONArray("min");
                        String min = "";
                        if (param.equalsIgnoreCase("yesterday")) {
                            min = minArray.get(minArray.length() - 2).toString();
                        } else
                            min = minArray.get(minArray.length() - 1).toString();
                        summaryDataValue = Common.getDecimalWithTwoValues(min);
                    }
                    if (null == summaryData) {
                        summaryData = new SummaryData();
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    } else if (null != summaryData && ch < summaryData.getChannel()) {
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summaryData;
    }

    /*Get avg or min/max for temperature sensor group 1, code 497*/
    public SummaryData getTemaparatureValueHighPrec(JSONArray sensorsDataArray, String rangeOfTime, String param, boolean isAirTemp) {
        // Matches only group "1" entries whose code is "497", whatever isAirTemp is; param picks
        // the last or second-to-last slot as in getTemaparatureValue.
        SummaryData summaryData = null;
        for (int i = 0; sensorsDataArray != null && i < sensorsDataArray.length(); i++) {
            try {
                JSONObject jsonObejectlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejectlist.optString("group", " ");
                // A missing code defaults to a single space, which never equals "497".
                String code = jsonObejectlist.optString("code", " ");

                int ch = jsonObejectlist.optInt("ch", 0);
                DetailsFragment.isTemparatureMinMaxList.contains(group);

                if ((group.equalsIgnoreCase("1") && code.equalsIgnoreCase("497"))) {
                    String summaryDataValue = "";

                    JSONObject jsonObjectValues = jsonObejectlist.optJSONObject("values");
                    if (rangeOfTime.equalsIgnoreCase("avg")) {
                        JSONArray avgArray = jsonObjectValues.optJSONArray("avg");
                        String avgValue = "";
                        if (param.equalsIgnoreCase("yesterday")) {
                            avgValue = avgArray.get(avgArray.length() - 2).toString();
                        } else
                            avgValue = avgArray.get(avgArray.length() - 1).toString();
                        if (avgValue.equalsIgnoreCase("null")) {
                            continue;
                        }
                        summaryDataValue = Common.getDecimalWithTwoValues(avgValue );

                    } else if (rangeOfTime.equalsIgnoreCase("MinMax")) {
                        JSONArray minArray = jsonObjectValues.optJSONArray("min");
                        JSONArray maxArray = jsonObjectValues.optJSONArray("max");
                        String min = "";
                        String max = "";
                        if (param.equalsIgnoreCase("yesterday")) {
                            min = minArray.get(minArray.length() - 2).toString();
                            max = maxArray.get(maxArray.length() - 2).toString();
                        } else {
                            min = minArray.get(minArray.length() - 1).toString();
                            max = maxArray.get(maxArray.length() - 1).toString();
                        }
                        if (max.equalsIgnoreCase("null")) {
                            continue;
                        }
                        summaryDataValue = Common.getDecimalWithTwoValues(min ) +
                                "&" +Common.getDecimalWithTwoValues(max );
                    }

                    // Any rangeOfTime other than avg or MinMax leaves the value empty, yet the
                    // card is still created or replaced by channel.
                    if (null == summaryData) {
                        summaryData = new SummaryData();
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    } else if (null != summaryData && ch < summaryData.getChannel()) {
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(jsonObejectlist.optString("unit"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summaryData;
    }

    /**
     * Totals the trailing hours entries of each group "5" entry's "sum" array, skipping JSON
     * nulls, and keeps the lowest channel's total. For example, 30 sums with hours 24 add indexes
     * 29 down to 6; hours 1 is treated as all 30, and hours 48 is clamped to 30.
     */
    public SummaryData getRainSumAverage(JSONArray sensorsDataArray, int hours) {
        SummaryData summaryData = null;
        JSONObject jsonObejctlist = null;
        Double sumValue = null;
        int requestedHours = hours;
        // The try wraps the whole loop, so one failing entry (such as a missing "values" or "sum",
        // or a null array) ends the scan, and the best card found so far is returned.
        try {
            for (int i = 0; i < sensorsDataArray.length(); i++) {
                jsonObejctlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejctlist.optString("group");
                int ch = jsonObejctlist.optInt("ch");
                if (group.equals("5")) {
                    String unit = jsonObejctlist.optString("unit");
                    JSONObject jsonObejctvalues = jsonObejctlist.getJSONObject("values");
                    JSONArray jsonArraysum = jsonObejctvalues.getJSONArray("sum");
                    sumValue = 0.0;
                    hours = requestedHours;
                    if (jsonArraysum != null && jsonArraysum.length() > 0) {
                        // hours == 1 means the whole array, not the single last slot.
                        if (hours == 1) {
                            hours = jsonArraysum.length();
                        }
                        // Clamped to the array length; hours is restored for each sensor.
                        if (jsonArraysum.length() <= hours) {
                            hours = jsonArraysum.length();
                        }
                        // Runs hours times counting down from the last index.
                        for (int j = jsonArraysum.length() - 1; hours > 0; j--, hours--) {
                            // JSON null slots add nothing, so a window of all nulls totals 0.0 and
                            // still yields a card.
                            if (!jsonArraysum.isNull(j)) {
                                sumValue += jsonArraysum.getDouble(j);
                            }
                        }
                        if (sumValue != null) {
                            String summaryDataValue = Common.getDecimalWithTwoValues(String.valueOf(sumValue));
                            if (null == summaryData) {
                                summaryData = new SummaryData();
                                summaryData.setValue(summaryDataValue);
                                summaryData.setChannel(ch);
                                summaryData.setUnits(unit);
                            } else if (null != summaryData && ch < summaryData.getChannel()) {
                                summaryData.setValue(summaryDataValue);
                                summaryData.setChannel(ch);
                                summaryData.setUnits(unit);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaryData;
    }


    /**
     * Truncates the time to the start of its hour in UTC, converts it to epoch seconds and adds
     * one day. For example, an instant 125 s past the whole hour at epoch second 7,200 gives 7,200
     * + 86,400 = 93,600.
     */
    protected long getUnixTimeFromForCalenderTime(Date calenderDate) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(calenderDate);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L + (24 * 3600);
    }

    /**
     * Works like getRainSumAverage, but when hourlyDataArray holds date strings the sum also stops
     * at the first entry older than a cutoff taken from the newest date. For 24 hours the cutoff
     * is 86,340 s (23 h 59 min) before the newest date, and for 48 hours it is 172,740 s before
     * it. For any other hours it equals the newest date itself, so only entries not older than
     * that date count.
     */
    public SummaryData getRainHourlySumAverage(JSONArray sensorsDataArray, JSONArray hourlyDataArray, int hours) {
        SummaryData summaryData = null;
        JSONObject jsonObejctlist = null;
        Double sumValue = null;
        Long lastDateinMilli = null;
        int requestedHours = hours;
        try {
            if (hourlyDataArray != null && hourlyDataArray.length() > 0) {
                // The last element is taken as the newest time; no time zone is set on the
                // formatter, so every date string is read in the device's default zone.
                String datestr = hourlyDataArray.getString(hourlyDataArray.length() - 1);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date datefromStr = null;
                datefromStr = formatter.parse(datestr);
                lastDateinMilli = datefromStr.getTime() / 1000L;

                // For example, a newest date of 10:00 on day 2 with hours 24 gives a cutoff of
                // 10:01 on day 1. The hourly entries from 10:00 day 2 back to 11:00 day 1 (24 in
                // all) are summed, and 10:00 day 1 ends the loop.
                if(hours == 24){
                    lastDateinMilli = lastDateinMilli - 86340;
                }else if(hours == 48){
                    lastDateinMilli = lastDateinMilli - 172740;
                }
            }

            // As in getRainSumAverage, one exception anywhere ends the whole scan; this includes a
            // date that fails to parse and a hourlyDataArray shorter than the sum array.
            for (int i = 0; i < sensorsDataArray.length(); i++) {
                jsonObejctlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejctlist.optString("group");
                int ch = jsonObejctlist.optInt("ch");
                if (group.equals("5")) {
                    String unit = jsonObejctlist.optString("unit");
                    JSONObject jsonObejctvalues = jsonObejctlist.getJSONObject("values");
                    JSONArray jsonArraysum = jsonObejctvalues.getJSONArray("sum");
                    sumValue = 0.0;
                    hours = requestedHours;
                    if (jsonArraysum != null && jsonArraysum.length() > 0) {
                        if (hours == 1) {
                            hours = jsonArraysum.length();
                        }
                        if (jsonArraysum.length() <= hours) {
                            hours = jsonArraysum.length();
                        }
                        // Runs up to hours + 1 times from the last index; without dates nothing
                        // else stops it, so 30 sums with hours 24 add indexes 29 down to 5.
                        for (int j = jsonArraysum.length() - 1; hours > -1; j--, hours--) {
                            // Guards j from going below zero, so the loop ends without an
                            // exception.
                            if (j > -1){
                                if(lastDateinMilli != null) {
                                    // The date is read at the same index j as the sum, so both
                                    // arrays must line up entry for entry.
                                    String datestr = hourlyDataArray.getString(j);
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    Date datefromStr = null;
                                    datefromStr = formatter.parse(datestr);
                                    Long dateTimeInMilli = datefromStr.getTime() / 1000L;
                                    // stop once the entry is older than the requested window
                                    if (lastDateinMilli > dateTimeInMilli) {
                                        break;
                                    }

                                }
                                if (!jsonArraysum.isNull(j)){
                                    sumValue += jsonArraysum.getDouble(j);
                                }
                            }

                        }
                        if (sumValue != null) {
                            String summaryDataValue = Common.getDecimalWithTwoValues(String.valueOf(sumValue));
                            if (null == summaryData) {
                                summaryData = new SummaryData();
                                summaryData.setValue(summaryDataValue);
                                summaryData.setChannel(ch);
                                summaryData.setUnits(unit);
                            } else if (null != summaryData && ch < summaryData.getChannel()) {
                                summaryData.setValue(summaryDataValue);
                                summaryData.setChannel(ch);
                                summaryData.setUnits(unit);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaryData;
    }

    /**
     * For entries whose group equals paramsGrp exactly, picks the newest value of the "avg"
     * aggregation, or of the first listed aggregation when DetailsFragment.isAggrContainsAvgValues
     * does not report "avg", and keeps the lowest channel. Entries with an empty "aggr" array are
     * skipped.
     */
    public SummaryData getSensorsAverage(JSONArray sensorsDataArray, String paramsGrp) {
        SummaryData summaryData = null;
        for (int i = 0; sensorsDataArray != null && i < sensorsDataArray.length(); i++) {
            try {
                JSONObject jsonObejectlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejectlist.optString("group");
                int ch = jsonObejectlist.optInt("ch");

                if (group.equals(paramsGrp)) {
                    String unit = jsonObejectlist.optString("unit");
                    String avg = "";
                    // A missing "aggr" throws, and the catch below skips the entry.
                    JSONArray jsonArrayaggr = jsonObejectlist.getJSONArray("aggr");
                    if (DetailsFragment.isAggrContainsAvgValues(jsonArrayaggr, "avg")) {
                        avg = "avg";
                    }else if (jsonArrayaggr.length() > 0) {
                        avg = jsonArrayaggr.getString(0);
                    }else{
                        continue;
                    }

                    JSONObject jsonObejctvalues = jsonObejectlist.optJSONObject("values");
                    JSONArray jsonArrayavg = jsonObejctvalues.optJSONArray(avg);
                    String avgValue=null;

                    // Group "12" is summed over the whole array instead of read from the last
                    // slot, and the total is capped at 60; for example, [20, 25, null, 30] sums to
                    // 75 and becomes 60.0. An empty or absent array leaves avgValue null, which
                    // the check below skips.
                    if(group.equalsIgnoreCase("12")){
                        Double sum = 0.0;
                        if(jsonArrayavg != null && jsonArrayavg.length()>0){

                            for(int j =0;j<jsonArrayavg.length();j++){
                                if(!jsonArrayavg.isNull(j)){
                                    sum = sum + jsonArrayavg.getDouble(j);
                                }
                            }
                            if(sum > 60){
                                sum = 60.0;
                            }
                            avgValue = String.valueOf(sum);
                            avgValue = Common.getDecimalWithTwoValues(avgValue);
                        }
                    }else
                        avgValue = jsonArrayavg.optString(jsonArrayavg.length() - 1);
                    if (avgValue == null || avgValue.equalsIgnoreCase("null")) {
                        continue;
                    }

                    String summaryDataValue = Common.getDecimalWithTwoValues(avgValue);
                    if (null == summaryData) {
                        summaryData = new SummaryData();
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(unit);
                    } else if (null != summaryData && ch < summaryData.getChannel()) {
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(unit);
                    }
                }
            } catch (Exception e) {
                // Any error skips only that entry.
                e.printStackTrace();
                continue;
            }
        }
        return summaryData;
    }
    
    /**
     * Takes the first entry named "Daily ET0" or "ET0" that has a non-null "result" value and
     * returns that entry's newest value with channel 0. With no match the value stays unset; a
     * matched entry holding only nulls still leaves its unit on the result.
     */
    public SummaryData calculateET0(JSONArray dailyDataArray) {
        // The result is non-null from the start, unlike in the scanning methods above, so "no
        // data" is an object whose value was never set. dailyDataArray itself must not be null,
        // because the loop runs outside the try.
        SummaryData summaryData = new SummaryData();
        for (int i = 0; i < dailyDataArray.length(); i++) {
            try {
                JSONObject jsonObject = dailyDataArray.getJSONObject(i);
                if (jsonObject.optString("name").equals("Daily ET0") || jsonObject.optString("name").equals("ET0")) {
                    summaryData.setUnits(jsonObject.getString("unit"));
                    JSONObject jsonObjectValues = jsonObject.getJSONObject("values");
                    JSONArray resultArray = jsonObjectValues.getJSONArray("result");
                    // Scans newest to oldest down to index 0.
                    for (int j = resultArray.length() - 1; j >= 0; j--) {
                        // JSON null slots read as the text "null"; the first other slot is the
                        // newest real result and ends the method.
                        if (!resultArray.getString(j).equals("null")) {
                            String resultString = resultArray.getString(j);
                            if (resultString != null && !resultString.equalsIgnoreCase("null")) {
                                summaryData.setValue(Common.getDecimalWithTwoValues(resultString));
                                summaryData.setChannel(0);
                            }
                            return summaryData;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summaryData;
    }

    /*Latest non-null avg value of soil content (group 11)*/
    public SummaryData calculateSoilContent(JSONArray hourlyDataArray) {
        // Always returns an object; when no group "11" value is found, it carries at most the
        // unit. hourlyDataArray must be non-null, because the loop runs outside the try.
        SummaryData summaryData = new SummaryData();
        for (int i = 0; i < hourlyDataArray.length(); i++) {
            try {
                JSONObject jsonObject = hourlyDataArray.getJSONObject(i);
                if (jsonObject.optString("group").equals("11")) {
                    summaryData.setUnits(jsonObject.getString("unit"));
                    JSONObject jsonObjectValues = jsonObject.getJSONObject("values");
                    JSONArray resultArray = jsonObjectValues.getJSONArray("avg");
                    for (int j = resultArray.length() - 1; j >= 0; j--) {
                        if (!resultArray.getString(j).equals("null")) {
                            String resultString = resultArray.getString(j);
                            if (resultString != null && !resultString.equalsIgnoreCase("null")) {
                                summaryData.setValue(Common.getDecimalWithTwoValues(resultString));
                                summaryData.setChannel(0);
                            }
                            return summaryData;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summaryData;
    }

    /*Latest non-null avg value of water content (group 25)*/
    public SummaryData calculateWaterContent(JSONArray hourlyDataArray) {
        // Uses the same newest-non-null scan and return rules as calculateSoilContent, for group
        // "25" entries; the array must be non-null.
        SummaryData summaryData = new SummaryData();
        for (int i = 0; i < hourlyDataArray.length(); i++) {
            try {
                JSONObject jsonObject = hourlyDataArray.getJSONObject(i);
                if (jsonObject.optString("group").equals("25")) {
                    summaryData.setUnits(jsonObject.getString("unit"));
                    JSONObject jsonObjectValues = jsonObject.getJSONObject("values");
                    JSONArray resultArray = jsonObjectValues.getJSONArray("avg");
                    for (int j = resultArray.length() - 1; j >= 0; j--) {
                        if (!resultArray.getString(j).equals("null")) {
                            String resultString = resultArray.getString(j);
                            if (resultString != null && !resultString.equalsIgnoreCase("null")) {
                                summaryData.setValue(Common.getDecimalWithTwoValues(resultString));
                                summaryData.setChannel(0);
                            }
                            return summaryData;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return summaryData;
    }

    /*Battery Average group 7,code 7*/
    public SummaryData getBatteryAverage(JSONArray sensorsDataArray) {
        // Picks among group "7" code "7" entries by value, not channel: the first match fills the
        // card, and a later one replaces it only if its value is non-zero and smaller. For
        // example, 12.8 on ch 1, 0 on ch 2 and 12.4 on ch 3 end with 12.4 on ch 3; a first value
        // of 0 is never replaced by a positive one.
        SummaryData summaryData = null;
        for (int i = 0; sensorsDataArray != null && i < sensorsDataArray.length(); i++) {
            try {
                JSONObject jsonObejectlist = sensorsDataArray.getJSONObject(i);
                String group = jsonObejectlist.optString("group");
                String code = jsonObejectlist.optString("code");
                int ch = jsonObejectlist.optInt("ch");

                if (group.equals("7") && code.equalsIgnoreCase("7")) {
                    String unit = jsonObejectlist.optString("unit");
                    String avg = "";
                    JSONArray jsonArrayaggr = jsonObejectlist.getJSONArray("aggr");

                    if (DetailsFragment.isAggrContainsAvgValues(jsonArrayaggr, "avg")) {
                        avg = "avg";
                    }else if (jsonArrayaggr.length() > 0) {
                        avg = jsonArrayaggr.getString(0);
                    }else{
                        continue;
                    }

                    JSONObject jsonObejctvalues = jsonObejectlist.optJSONObject("values");
                    JSONArray jsonArrayavg = jsonObejctvalues.optJSONArray(avg);
                    String summaryDataValue = jsonArrayavg.optString(jsonArrayavg.length() - 1);
                    if (summaryDataValue == null || summaryDataValue.equalsIgnoreCase("null")) {
                        continue;
                    }
                    summaryDataValue = Common.getDecimalWithTwoValues(summaryDataValue);
                    // The formatted text is parsed back to a number for the comparison; a parse
                    // failure is caught below and skips only this entry.
                    Double sumValue = Double.parseDouble(summaryDataValue);
                    if (null == summaryData) {
                        summaryData = new SummaryData();
                        summaryData.setValue(summaryDataValue);
                        summaryData.setChannel(ch);
                        summaryData.setUnits(unit);
                    } else if (null != summaryData && sumValue != 0){
                        Double datValue = Double.parseDouble(summaryData.getValue());
                        if(sumValue < datValue){
                            summaryData.setValue(summaryDataValue);
                            summaryData.setChannel(ch);
                            summaryData.setUnits(unit);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        return summaryData;
    }

}
