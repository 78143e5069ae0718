/*
 * Helpers for station and sensor data. parseAndLoadContent turns a JSON array of stations into
 * StationRow objects and skips any station that fails to parse. sortList puts stations with
 * word-like titles ahead of stations with number-like titles, and updateDatabase replaces the
 * stored station table with a given list. getValues builds the value id strings for one sensor
 * code. launchActivity starts a screen with string extras, and modelsList joins license model
 * names into one newline-separated string.
 */
package com.evtadex.fieldclimate.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.Resultant;
import com.evtadex.fieldclimate.helper.StationComparator;
import com.evtadex.fieldclimate.helper.StationRow;
import com.evtadex.fieldclimate.model.DBAdapter;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.model.SensorType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so the methods share no state of their own; the only
 * shared state they touch is DBAdapter, reached from updateDatabase and isStationTableEmpty.
 */
public class Utils {

    /**
     * Each map entry becomes a String extra under the same key. A null or empty map starts the
     * activity with no extras.
     */
    public static void launchActivity(Context context, Class<?> activityName, HashMap<String, String> params) {
        Intent intent = new Intent(context, activityName);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    // Maps a sensor code to the ids of its average/min/max values and a display priority;
    // unknown codes give an empty Resultant.
    public static Resultant getValues(String channel, String code, String macNumber, String serialNumber, List<SensorType> sensorDb) {

        Resultant resultant = new Resultant();

        // The code is parsed as a long and then narrowed to int, so a null or non-numeric code
        // throws NumberFormatException. A value beyond int range keeps only its low 32 bits before
        // matching.
        switch (Integer.valueOf(Long.valueOf(Long.parseLong(code)).intValue())) {

            case 0:
            case 1:
            case 5:
            case 16:
            case 503:
            case 506:
            case 507:
            case 16385:
            case 17665:
            case 20483:
            case 20484:
            case 20485:
            case 20486:
            case 21012:
            case 21777:
            case 33299:
            case 33300:
            case 34674:
            case 35329:
            case 36102:
                // Every id has the shape channel_mac_serial_code_suffix. For example, channel "3",
                // macNumber "ab", serialNumber "x1" and code "5" give "3_ab_x1_5_avg" here.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(2);
                break;

            case 4:
            case 22273:
                // For these codes the average slot holds the "_time" id instead of "_avg".
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "time");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(3);
                break;

            case 6:
                // Code 6 stores its "_sum" id in the average slot.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "sum");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(1);
                break;

            case 21:
            case 497:
            case 498:
            case 499:
            case 501:
            case 502:
            case 600:
            case 720:
            case 1201:
            case 16897:
            case 18177:
            case 25089:
            case 25090:
            case 30212:
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(5);
                break;

            case 25:
                // Code 25 sets no max prefix, so that field keeps whatever value a new Resultant
                // starts with.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setPriority(8);
                break;

            case 49:
            case 16393:
            case 21010:
                // These codes put a "_max" id in the average slot and set neither min nor max.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(4);
                break;

            case 123:
            case 142:
            case 144:
            case 17921:
            case 18160:
            case 19201:
            case 19969:
            case 20225:
            case 20227:
            case 20228:
            case 21011:
            case 24066:
            case 24067:
            case 24068:
            case 24321:
            case 25857:
            case 26370:
            case 26857:
            case 26881:
            case 30738:
            case 30739:
            case 32769:
            case 32770:
            case 34563:
            case 34610:
            case 34625:
            case 34627:
            case 34660:
            case 34676:
            case 34677:
            case 34755:
            case 34928:
                // This group fills only the average slot.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setPriority(9);
                break;

            case 16641:
            case 17153:
            case 29185:
            case 29200:
            case 30740:
            case 34562:
            case 34626:
            case 34661:
            case 34689:
            case 36097:
            case 36100:
            case 36609:
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setPriority(10);
                break;

            case 143:
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "last");
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setPriority(6);
                break;

            case 16391:
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "avg");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(11);
                break;

            case 16392:
            case 21013:
                // These codes use a "_last" id as the average value, alongside min and max.
                resultant.setIdPrefixAverage(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "last");
                resultant.setIdPrefixMin(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "min");
                resultant.setIdPrefixMax(channel + "_" + macNumber + "_" + serialNumber + "_" + code + "_" + "max");
                resultant.setPriority(7);
                break;

            // An unmatched code returns the Resultant as constructed, with no prefixes and no
            // priority set.
            default:
                break;
        }

        return resultant;

    }


    /**
     * A station that fails to parse is logged and skipped, so the result keeps all other
     * stations; a null or non-array response yields an empty list.
     */
    public static List<StationRow> parseAndLoadContent(Context context, String response) {
        List<StationRow> stationRowArrayList = new ArrayList<>();

        try {
            JSONArray jArrMainObj = new JSONArray(response);


            if (jArrMainObj.length() > 0) {
                for (int i = 0; i < jArrMainObj.length(); i++) {
                    // The per-station try lets one malformed entry be dropped without losing the
                    // stations already collected or those after it.
                    try {
                    StationRow stationRow = new StationRow();

                    JSONObject jObjStationList = jArrMainObj.getJSONObject(i);

                    // "name" is required; getJSONObject throws when it is absent, and the station
                    // is skipped.
                    JSONObject name = jObjStationList.getJSONObject("name");

                    // A missing or empty custom name falls back to the original. For example,
                    // custom "" and original "00A1B2C3" give the title "00A1B2C3".
                    String custome = name.optString("custom", "");
                    String original = name.optString("original", "");

                    if (custome.compareTo("") == 0) {
                        custome = original;
                    }

                    // Stations without a device_id get -1; a missing "info" object throws and skips
                    // the station.
                    int device_id = jObjStationList.getJSONObject("info").optInt("device_id", -1);

                    // The id is always the original name, even when a custom title is shown.
                    stationRow.setStationID(original);
                    stationRow.setStationTitle(custome);
                    stationRow.setDeviceId(device_id);

                    JSONObject position = jObjStationList.optJSONObject("position");
                    if (position != null) {
                        JSONObject geo = position.optJSONObject("geo");
                        // Only "position" is checked for absence; a position lacking "geo",
                        // "coordinates" or "altitude" throws and skips this
                        // station.
                        JSONArray coordinates = geo.optJSONArray("coordinates");
                        // Index 0 is read as longitude and index 1 as latitude. Both are stored
                        // through toString, so numbers keep their JSON text form.
                        Object longittude = coordinates.get(0);
                        Object latittude = coordinates.get(1);

                        stationRow.setLongitude(longittude.toString());
                        stationRow.setLatitude(latittude.toString());
                        stationRow.setAltitude(position.getInt("altitude"));
                    }


                    // When "licenses" is absent, a default Licenses object is stored with no
                    // models or forecast set.
                    Licenses licenses = new Licenses();
                    try {
                        JSONObject jObjLicenses = jObjStationList.optJSONObject("licenses");
                        List<String> models = new ArrayList<>();
                        if (jObjLicenses != null) {
                            JSONArray jjArrModels = jObjLicenses.optJSONArray("models");
                            if (jjArrModels != null) {
                                for (int j = 0; j < jjArrModels.length(); j++) {
                                    models.add(jjArrModels.getString(j));
                                }

                            }
                            // Models are set before "Forecast" is read. If that key is missing,
                            // getBoolean throws after the models are already stored, and the
                            // station is still kept with the default forecast.
                            licenses.setModels(models);
                            licenses.setForecast(jObjLicenses.getBoolean("Forecast"));
                        }
                    } catch (Exception e) {
                        Log.d(Common.TAG, e.getMessage());
                    }


                    stationRow.setLicenses(licenses);


                    // "dates" is required; a missing or unparsable max_date throws and skips
                    // this station.
                    JSONObject jObjdate = jObjStationList.getJSONObject("dates");
                    String maxDate = jObjdate.optString("max_date");

                    // The locale only affects parsing of this numeric pattern. The time is read in
                    // the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.forLanguageTag(Common.getUserLanguage()));

                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                    DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                    Date date = format.parse(maxDate);
                    String finalDateDisplay = dateFormat.format(date) + " " + timeFormat.format(date);
                    stationRow.setDateTime(finalDateDisplay);

                    stationRow.setLastUpdateTime(maxDate);

                    // A row is added only after every required field has been read without an
                    // exception.
                    stationRowArrayList.add(stationRow);
                    } catch (Exception e) {
                        Log.e(Common.TAG, "Skipping unparsable station", e);
                    }
                }

            }

        } catch (Exception e) {
            // Reached when the response itself is not a JSON array; the list is then returned
            // empty or with whatever was added before the failure.
            Log.e(Common.TAG, e.getMessage());

        }

        return stationRowArrayList;
    }


    public static List<StationRow> sortList(List<StationRow> stationRowArrayList) {

        List<StationRow> alphabeticalList = new ArrayList<>();
        List<StationRow> numericList = new ArrayList<>();

        for (int i = 0; i < stationRowArrayList.size(); i++) {
            String stationName = stationRowArrayList.get(i).getStationTitle();

            // Titles made only of digits go to the numeric group. A null title makes isDigitsOnly
            // throw, and an empty title passes the check, so it is treated as numeric.
            if (TextUtils.isDigitsOnly(stationName)) {
                numericList.add(stationRowArrayList.get(i));
            } else {
                // An eight-character title counts as numeric when its first four characters are
                // digits. For example, "1234ABCD" is numeric, "AB12CD34" is alphabetical, and
                // "12AB" is alphabetical because of its length.
                if (stationName.length() == 8) {

                    String firstFourNums = stationName.substring(0, 4);
                    if (TextUtils.isDigitsOnly(firstFourNums)) {
                        numericList.add(stationRowArrayList.get(i));
                    } else {
                        alphabeticalList.add(stationRowArrayList.get(i));
                    }
                } else {
                    alphabeticalList.add(stationRowArrayList.get(i));
                }
            }
        }

        // Both groups use the same StationComparator, so the order within each group comes from
        // that class.
        Collections.sort(numericList, new StationComparator());

        Collections.sort(alphabeticalList, new StationComparator());

        List<StationRow> sortedList = new ArrayList<>();
        // Alphabetical stations come first and numeric ones after. The input list is left
        // unchanged and a new list is returned.
        sortedList.addAll(alphabeticalList);
        sortedList.addAll(numericList);

        return sortedList;
    }


    /**
     * Existing rows are deleted before inserting, so the table ends up holding only the given
     * list; a row whose insert throws is logged and skipped, and the remaining rows are still
     * inserted.
     */
    public static void updateDatabase(Context context, List<StationRow> stationRowArrayList) {

        // isStationTableEmpty also calls DBAdapter.init(context), and it runs before any delete or
        // insert here. Deletion is skipped when the count is zero or less.
        if (!isStationTableEmpty(context)) {
            DBAdapter.deleteAllStationData();
        }

        // now data adding part
        for (StationRow row : stationRowArrayList) {
            try {
                DBAdapter.addStationData(row);
            } catch (Exception ex) {
                Log.e(Common.TAG, "Failed to store station", ex);
            }
        }

    }

    /**
     * A count of zero or below counts as empty.
     */
    private static boolean isStationTableEmpty(Context context) {
        int count = 0;
        DBAdapter.init(context);
        count = DBAdapter.getStationDataCount();
        if (count <= 0) {
            return true;
        } else
            return false;
    }


    public static String modelsList(List<String> models) {
        // The early return is needed because trimming the last character of an empty string would
        // throw. A null list throws at size().
        if (models.size() == 0)
            return "";

        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder();
        {
            for (String string : models) {
                stringBuilder.append(string);
                stringBuilder.append("\n");
            }
        }

        String joinedList = stringBuilder.toString();

        // Only the trailing newline is removed. For example, ["A", "B"] builds "A\nB\n" and
        // returns "A\nB". A null element is appended as the text "null".
        return joinedList.substring(0, joinedList.length() - 1);
    }

}
