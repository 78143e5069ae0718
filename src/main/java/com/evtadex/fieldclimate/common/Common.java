/*
 * Holds app-wide configuration and state as public static fields, plus stateless helpers for
 * dialogs, string and list conversion, number formatting, language codes and relative time text.
 * Any class can read or overwrite the mutable fields at any time, so they act as shared globals:
 * they last only as long as the process and start again from the initializers below on each
 * launch. Several arrays are parallel tables read index by index: the summary-card names, short
 * names and icons, and the sensor group names and codes. Each dialog helper needs a live Activity
 * and returns without showing anything when it is null.
 */
package com.evtadex.fieldclimate.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.StationNameModel;
import com.evtadex.fieldclimate.model.Diseases;
import com.evtadex.fieldclimate.model.RadarStationModel;
import com.evtadex.fieldclimate.model.SummaryData;
import com.evtadex.fieldclimate.model.User;
import com.evtadex.fieldclimate.stationListDatabase.StationList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Common constants and helper methods.
 */

public class Common {

    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
    public static final int HTTP_CODE_SUCCESS = 200;
    public static final int PRECIPITATION_SENSOR_CODE = 6;
    /**
     * Matches the position of " Precipitation" in SENSOR_GROUP_CODE_NAMES, whose paired entry in
     * SENSOR_GROUP_CODE is also 5.
     */
    public static final int PRECIPITATION_SENSOR_GROUP_CODE = 5;
    public static final int SENSOR_PRECIPITATION = 6;
    public static final boolean GRID_INCLUDE_EDGE = true;
    public static final int GRID_SPACING = 10;
    public static final int GRID_SPAN_COUNT = 1;

    /**
     * Not set here, so they stay 0 until something assigns the screen size; read them only after
     * that.
     */
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;

    public static Map<Integer, String> SENSOR_GROUPS = new HashMap<>();
    public static String URL_TOKEN = "https://oauth.weather-service.example/authorize";
    public static String URL_OAUTH_TOKEN = "https://oauth.weather-service.example/token";
    public static String URL_OAUTH_TOKEN_RETROFIT = "https://oauth.weather-service.example/token";
    public static String URL_API = "https://api.weather-service.example/v2/";
    public static String URL_API_v2 = "https://api.weather-service.example/v2/";
    public static String APPLICATION_ID = "YOUR_APPLICATION_ID";
    public static String APPLICATION_SECRET = "YOUR_APPLICATION_SECRET";

    /**
     * Primitive longs default to 0 until assigned.
     */
    public static long PAUSE_TIME;
    public static long RESUME_TIME;
    public static long REFRESH_TOKEN_EXPIRY_TIME;
    public static long TIME_CURRENT;
    public static long TOKEN_EXPIRY_TIME;
    /**
     * The empty string means no station is chosen; isStationFound depends on this value and fails
     * if the field is ever set to null.
     */
    public static String SELECTED_STATION = "";
    public static String MAP_SELECTED_STATION = "";
    public static String SELECTED_SENSOR;
    public static String SELECTED_STATION_NAME = "";
    public static String MY_PREFS_NAME = "userAuthCredentials";
    public static String SENSORS_PREF = "prefSensors";
    public static int SCROLL_POSITION = 0;
    public static String TOKEN_ACCESS = "";
    public static String TOKEN_REFRESH = "";
    public static String LAST_UPDATE_TIME = "";
    public static String USER_NAME = "";
    /**
     * These three maps start null, unlike the lists initialized below, so they must be assigned
     * before any lookup.
     */
    public static HashMap<String, String> LanguageTranalation;
    public static HashMap<String, String> languageStrings;
    public static HashMap<String, String> ForecastSensorMapping;

    /**
     * Boxed types: if one is set to null, reading it into a primitive throws NullPointerException
     * on unboxing.
     */
    public static Double LAST_STATION_LAT = 0.0;
    public static Double LAST_STATION_LONG = 0.0;

    public static Float ZOOM_LEVEL = (float) 1.0;

    public static Boolean isSigned = false;
    public static Boolean loginIntent = false;
    public static boolean IS_PRECIPITATION_SENSOR_AVAILABLE = false;
    public static boolean LICENSE_FORECAST = false;

    public static boolean IS_METAUNITS_METRIC = true;
    /**
     * Null until assigned, so callers must check before iterating.
     */
    public static List<Diseases> SYSTEM_DISEASES;
    public static List<String> STATION_DISEASES_MODELS;
    public static List<String> NotificationsStringArray = new ArrayList<>();
    public static String NotificationsString = null;


    public static ArrayList<String> defaultStations = new ArrayList<>();
    public static String IMAGE_UPLOAD_URL = "https://www.weather-service.example/api/CIDIStationImages/UploadImage";
    public static String TAG = "FieldClimate";
    public static String STATION = "";
    public static String STATION_NAME = "";
    public static String USER_COOKIE = "";

    public static boolean SET_SENSORS_TAB_ACTIVE = false;
    public static boolean SET_FORECAST_TAB_ACTIVE = false;
    public static boolean SET_RAIN_TAB_ACTIVE = false;
    public static User USER = null;

    public static double mLatitude = 0;
    public static double mLongitude = 0;
    public static double mAltitude = 0;

    /**
     * Read once when the class is initialized; a later change to the default zone is not reflected
     * in this field.
     */
    public static TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
    public static int FORECAST_DAYS = 3;
    public static boolean CARD_SELECTED = false;
    /**
     * These status values are boxed Integers; compare them with equals or intValue, since == only
     * happens to work because autoboxing caches small Integer values.
     */
    public static final Integer FAILED = -1;
    public static final Integer FAILED_NETWORK = -2;
    public static final Integer SUCCESS = 1;
    public static final Integer ONGOING = 0;

    /**
     * Has 27 entries in a fixed order; CustomDefaultShortName and CustomDefaultListIcon have the
     * same length and order, so index i in each describes the same item, for example index 17 is
     * "Plant available water", "PAW" and paw_icon. final fixes only the array reference, so its
     * elements can still be reassigned.
     */
    public static final String[] CustomDefaultList = {
            "Selected For Display On Station Summary",
            "Air temperature current",
            "Relative humidity",
            "Rain 1h",
            "Rain 24h",
            "Leaf Wetness 1h",
            "Wet bulb temperature current - min",
            "Dry bulb temperature current - min",
            "Wind speed",
            "Rain 48h",
            "Rain 7 days",
            "Available Options...",
            "Air temperature today - min, max",
            "Air temperature yesterday - min, max",
            "Battery",
            "Soil temperature",
            "Solar radiation",
            "Plant available water",
            "Wet bulb temperature today - min, max",
            "Wet bulb temperature yesterday - min, max",
            "Delta T",
            "Wind direction",
            "Daily ET0",
            "Soil tension",
            "Water content",
            "Air temperature high precision current",
            "Air temperature high precision today - min, max"
    };
    /**
     * Editing or reordering an entry here without the matching change in CustomDefaultList and
     * CustomDefaultListIcon breaks that index pairing.
     */
    public static final String[] CustomDefaultShortName = {
            "Selected For Display On Station Summary",
            "Air temp",
            "Relative humidity",
            "Rain 1h",
            "Rain 24h",
            "Leaf wetness 1h",
            "Wet bulb temp current - min",
            "Dry bulb temp current - min",
            "Wind speed",
            "Rain 48h",
            "Rain 7 days",
            "Available Options...",
            "Air temp today",
            "Air temp yesterday",
            "Battery",
            "Soil temp",
            "Solar radiation",
            "PAW",
            "Wet temp today",
            "Wet temp yesterday",
            "Delta T",
            "Wind direction",
            "Daily ET0",
            "Soil tension",
            "Water content",
            "Air temp high prec",
            "Air temp high prec today - min, max"
    };

    /**
     * Drawable resource ids, one per CustomDefaultList entry; several items share an icon, such as
     * the four frost_white entries at indices 6, 7, 18 and 19.
     */
    public static final Integer[] CustomDefaultListIcon = {
            R.drawable.air_temperature,
            R.drawable.air_temperature,
            R.drawable.relative_humidity,
            R.drawable.rain_1h,
            R.drawable.rain_24h,
            R.drawable.leaf_wetness_1h,
            R.drawable.frost_white,
            R.drawable.frost_white,
            R.drawable.wind_speed,
            R.drawable.rain_48h,
            R.drawable.rain_7d,
            R.drawable.air_temperature,
            R.drawable.air_temperature_white,
            R.drawable.air_temperature,
            R.drawable.battery,
            R.drawable.soil_temperature,
            R.drawable.solar_radiation,
            R.drawable.paw_icon,
            R.drawable.frost_white,
            R.drawable.frost_white,
            R.drawable.air_temperature,
            R.drawable.wind_speed,
            R.drawable.evapotranspiration,
            R.drawable.paw_icon,
            R.drawable.paw_icon,
            R.drawable.air_temperature,
            R.drawable.air_temperature
    };
    public static ArrayList<String> SummaryTransltionDefaultList;
    public static ArrayList<SummaryData> summaryCardDataList;
    public static List<RadarStationModel> radarStationModels = new ArrayList<>();
    public static List<StationNameModel> stationNameModelList = new ArrayList<>();

    /**
     * Fixed English text rather than string resources, so Android does not localize these labels.
     */
    public static String addByDefault = "Add to summary card by default";
    public static String addByStation = "Add to summary card by station";
    public static String removefrom = "Remove from summary card";
    public static String notificationFlag = "mainActivity";   //for notification tab
    public static HashMap<String, String> summaryCradSensorMapping;
    public static List<StationList> stationListArrayList = new ArrayList<>();

    /**
     * True when SELECTED_STATION holds any non-empty text; compareTo throws NullPointerException
     * if the field was set to null.
     */
    public static boolean isStationFound() {
        return SELECTED_STATION.compareTo("") != 0;
    }

    /**
     * Each new instance replaces the shared static USER with a fresh User, discarding whatever was
     * stored there before.
     */
    public Common() {
        USER = new User();
    }

    public static HashMap<String, Drawable> Summary_Custom_List = new HashMap<>();
    public static HashMap<String, String> Summary_Custom_List_Long_Short = new HashMap<>();

    /**
     * The values are copied into a new ArrayList, so adding or removing items here leaves
     * CustomDefaultList unchanged. The copy needs CustomDefaultList to be initialized first, which
     * its earlier position in the class ensures.
     */
    public static ArrayList<String> Summary_Card_Default_List = new ArrayList<>(Arrays.asList(CustomDefaultList));
    public static List<String> Summary_Selected_List;

    /**
     * Holds 68 names, the same count as SENSOR_GROUP_CODE, so name i goes with code i. Because
     * code 36 is absent from that table, every name from "ET0 calculated by station" onward pairs
     * with a code one higher than its position, and the last name pairs with 666666. Some names
     * carry leading spaces, such as " Precipitation", and any exact string match must include
     * them.
     */
    public static final String[] SENSOR_GROUP_CODE_NAMES = {"Air temperature",
            "Relative humidity",
            "Soil temperature",
            "Solar radiation",
            " Precipitation",
            " Wind speed",
            "Battery voltage",
            "Wet bulb temperature",
            "Dry bulb temperature",
            "Air pressure",
            "Soil tension",
            "  Leaf Wetness",
            "Brightness",
            "Leaf temperature",
            "Water temperature",
            "Wind direction",
            " Dew Point",
            "Latitude",
            "Longitude",
            "Altitude",
            " Velocity m/s",
            " Vapor pressure deficit",
            "Alarms",
            "Chain delimiter",
            "Water content",
            "Photo sensors",
            "Water pressure",
            " Water depth",
            " Velocity km/h",
            " Scales 0.01 kg",
            "Error code 1 byte",
            "Boolean value 1 byte",
            "Soil salinity in VIC",
            "Sensor counter",
            "Time in seconds",
            "ET0 calculated by station",
            "Flux sensors",
            "Snow depth",
            "32 bit counter",
            "Any test value 32 bit",
            "Water potential",
            "Electrical conductivity",
            "Electrical permitivity",
            "Electrical resistance",
            "Ultraviolet Index",
            "Solar panel charger",
            "Diameter from dendrometer",
            " pH",
            "Leading packet with batter & solar/charger & MAC addres of PCB",
            "Noise - output in seconds",
            "IR movement sensor",
            "IR movement sensor CO2",
            "MAC group",
            "Ordinal number of sensor (on Decagon 4) board",
            "Soil media type (on Decagon 4 board)",
            "GPS course",
            "Sensor group for YARA",
            "Vegetation index (canopy)cvvccvcc",
            "Wireless sensor network group",
            "Sensor Serial Number",
            "Global position system",
            "Length/Distance",
            "Yara water sensor",
            "Reed counter",
            "Wind speed max",
            "32 bit accumulator",
            "DeltaT",
            "ET0 Daily"};
    /**
     * Codes run in ascending order with 36 skipped; the first entry is the SUCCESS constant, whose
     * value 1 keeps the sequence unbroken. Inserting or removing a value here shifts every later
     * pairing with SENSOR_GROUP_CODE_NAMES.
     */
    public static final Integer[] SENSOR_GROUP_CODE =
            {SUCCESS,
                    2,
                    3,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    13,
                    14,
                    15,
                    16,
                    17,
                    18,
                    19,
                    20,
                    21,
                    22,
                    23,
                    24,
                    25,
                    26,
                    27,
                    28,
                    29,
                    30,
                    31,
                    32,
                    33,
                    34,
                    35,
                    37,
                    38,
                    39,
                    40,
                    41,
                    42,
                    43,
                    44,
                    45,
                    46,
                    47,
                    48,
                    49,
                    50,
                    51,
                    52,
                    53,
                    54,
                    55,
                    56,
                    57,
                    58,
                    59,
                    60,
                    61,
                    62,
                    63,
                    64,
                    65,
                    66,
                    67,
                    68,
                    666666};
    /**
     * final fixes only the reference, and the list itself can still be changed. It lists group
     * codes in its own order rather than numeric order, starting with 5, 53 and 1.
     */
    public static final ArrayList<Integer> sensorGroupPriority = (new ArrayList<>(Arrays.asList(5, 53, 1, 2, 4, 12, 6, 66, 16, 3, 8, 9, 15, 10, 68, 17, 22, 666666, 45, 48, 64, 49, 14, 27, 28, 30, 39, 67, 40, 7, 43)));
    /**
     * A mutable, non-final subset of the group codes; absent codes include 11 and 18 to 20.
     */
    public static ArrayList<Integer> sensorGroupCodeToDisplay = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6,
            7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 21, 22, 26, 27, 28, 29, 30, 35, 37,
            38, 39, 40, 41, 43, 45, 46, 48, 49, 50, 51, 52, 53, 58, 59, 66, 67, 68, 666666));


    /**
     * Starts MainActivity from the given context with no intent flags and does not finish the
     * calling activity, so that activity stays on the back stack beneath it.
     */
    public static void redirectToMain(Activity activity, Context context) {

        activity.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Appends "#" after every element, the last one included: ["a", "b"] gives "a#b#" and an empty
     * list gives "". A null element becomes "null#", and a null list throws.
     */
    public static String convertListTOString(List<String> arrayListOfString) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : arrayListOfString) {
            stringBuilder.append(str + "#");
        }


        return stringBuilder.toString();
    }

    /**
     * Returns null, not an empty list, when the separator does not occur; this covers the empty
     * string that convertListTOString makes from an empty list. contains matches the separator
     * literally but split treats it as a regular expression, so symbols such as "|" or "." need
     * escaping. split also drops trailing empty strings, so "a#b#" with "#" gives [a, b].
     */
    public static ArrayList<String> convertStringTOList(String arrayString, String spliSymbol) {
        ArrayList<String> itemList = null;
        if (arrayString.contains(spliSymbol)) {
            itemList = new ArrayList<>(Arrays.asList(arrayString.split(spliSymbol)));

        }
        return itemList;
    }

    /**
     * Shows a dialog with the app name, the app icon and a single OK button. A null activity, or a
     * message equal to "", skips the dialog; a null message still passes TextUtils.equals and is
     * shown.
     */
    public static void showMessage(String message, Activity activity) {

        if (activity == null) {
            return;
        }
        if (TextUtils.equals(message, "")) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(message);

        // The listener is empty because AlertDialog dismisses itself when a button is clicked.
        dialog.setPositiveButton(activity.getApplicationContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setIcon(R.mipmap.app_icon);
        alertDialog.show();
        // The button is fetched after show because a dialog's buttons are only created once it is
        // shown; the null check covers a dialog with no such button.
        Button bq = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (bq != null) {
            bq.setTextColor(activity.getResources().getColor(R.color.card_background_color));
        }

    }

    /**
     * Unlike the two-argument form, a null message throws here, because compareTo is called on it
     * before any dialog is built.
     */
    public static void showMessage(String message, final Activity activity, final boolean navigateUp) {

        if (activity == null) {
            return;
        }
        if (message.compareTo("") == 0) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(message);
        dialog.setPositiveButton(activity.getApplicationContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // navigateUp is read only when OK is pressed; when true, NavUtils moves to the
                // activity's declared parent and finishes the current one.
                if (navigateUp) {
                    NavUtils.navigateUpFromSameTask(activity);
                }

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setIcon(R.mipmap.app_icon);
        alertDialog.show();
        Button bq = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (bq != null) {
            bq.setTextColor(activity.getResources().getColor(R.color.card_background_color));
        }

    }


    /**
     * Shows the session_expired text and opens MainActivity when OK is pressed. AlertDialog is
     * cancelable by default, so closing it with the back button skips that redirect.
     */
    public static void showMessage(final Activity activity, final Context context) {

        if (activity == null) {
            return;
        }


        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(activity.getString(R.string.session_expired));
        dialog.setPositiveButton(activity.getApplicationContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                redirectToMain(activity, context);

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setIcon(R.mipmap.app_icon);
        alertDialog.show();
        Button bq = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (bq != null) {
            bq.setTextColor(activity.getResources().getColor(R.color.card_background_color));
        }

    }

    /**
     * Formats the current instant with English day and month names and a fixed GMT zone, whatever
     * the device locale and zone are. The pattern gives the short day name, two-digit day, short
     * month, four-digit year, 24-hour time and the zone text.
     */
    public static String getDateInRfcFormat() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // Give it to me in GMT time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(calendar.getTime());
    }

    /*This method only for correct crashes while converting string to double if locale is de or fr etc
     * */
    public static String getDecimalStringAnyLocaleAsDouble(String strDecimalValue) {

        // Null input yields "" rather than null.
        if (strDecimalValue == null)
            return "";

        // Every comma is replaced, not only a decimal one: "12,5" becomes "12.5", which
        // Double.parseDouble then accepts.
        return strDecimalValue.replace(",", ".");
    }


    public static List<String> SensorDataResolution = new ArrayList<>();

    /**
     * Builds a new map on each call, so a caller's changes do not carry over to the next call; it
     * holds a single entry.
     */
    public static Map<String, String> getAliasList() {
        Map<String, String> map = new HashMap<>();
        map.put("Soil Moisture Split", "Soil Moisture All");
        return map;
    }
    public static int notificationCount =0;

    public static boolean IS_APP_ACTIVE = false;

    public static int indexOfSelectedStation = 0;

    /**
     * Reads the system-wide locale through Resources.getSystem, not the app's own configuration,
     * then renames a few language codes; any other code, such as "de", is returned unchanged.
     */
    public static String getUserLanguage(){
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("vi")){
            language = "vn";
        }else if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("el")){
            language = "gr";
        }else if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("pt")){
            language = "br";
        }else if(Locale.getDefault().toLanguageTag().equalsIgnoreCase("pt-BR")){

            language = "br";
        }else if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("iw")){
            language = "he";

        }
        return language;
    }

    /*Language code for the calendar; Portuguese variants map to pt*/
    public static String getUserLanguageForCalender(){
        // Does the same system-locale lookup as getUserLanguage, with two differences: Portuguese
        // gives "pt" instead of "br", and "iw" is not renamed, so Hebrew comes back as "iw".
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("vi")){
            language = "vn";
        }else if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("el")){
            language = "gr";
        }else if(Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("pt")){
            language = "pt";
        }else if(Locale.getDefault().toLanguageTag().equalsIgnoreCase("pt-BR")){

            language = "pt";
        }else if(Locale.getDefault().toLanguageTag().equalsIgnoreCase("pt-PT")){

            language = "pt";
        }
        return language;
    }


    /*True for text that parses as a number; null and other text give false*/
    public static boolean isNumeric(CharSequence text) {
        // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and text with
        // surrounding spaces, but rejects a comma decimal like "1,5";
        // getDecimalStringAnyLocaleAsDouble converts those first.
        if (text == null) {
            return false;
        }
        try {
            Double.parseDouble(text.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /*Formats numeric values with two decimals; other text is returned unchanged*/
    public static String getDecimalWithTwoValues(String str) {
        try {
            // Null, empty input and the literal text "null" skip formatting and are returned as
            // they are.
            if (!TextUtils.isEmpty(str) && !str.equals("null") && !str.equals(null)) {
                // An exact "0" returns "0.00" without parsing.
                if (str.equals("0")) {
                    return "0.00";
                } else {
                    // The pattern only checks that a run of digits appears somewhere, but the
                    // whole string is then parsed. So "12 kg" matches, Double.valueOf throws, and
                    // the catch returns it unchanged.
                    Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                    if (pattern.matcher(str).find()) {
                        double dValue = Double.valueOf(str);

                        // Locale.ENGLISH keeps a dot as the decimal separator on every device:
                        // "3.14159" becomes "3.14" and "7" becomes "7.00".
                        return String.format(Locale.ENGLISH, "%.2f", dValue);
                    }
                    return str;

                }

            }
            return str;
        } catch (NumberFormatException e) {
            return str;
        }

    }
    /*Like getDecimalWithTwoValues, but values starting with an upper-case letter are returned unchanged*/
    public static String getDecimalWithTwoValuesForSenserCard(String str) {
        try {

            if (!TextUtils.isEmpty(str) && !str.equals("null") && !str.equals(null)) {
            // Only the first character is tested: text starting with A to Z, such as "NaN" or
            // "N/A", is returned unchanged, while "-5.5" goes on to be formatted as "-5.50".
            if(!String.valueOf(str.charAt(0)).matches("^[A-Z].*$")){
                if (str.equals("0")) {
                    return "0.00";
                } else {
                    Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                    if (pattern.matcher(str).find()) {
                        double dValue = Double.valueOf(str);

                        return String.format(Locale.ENGLISH, "%.2f", dValue);
                    }
                    return str;

                }

            }else {
                return str;
            }}
            return str;
        } catch (NumberFormatException e) {
            return str;
        }

    }

    /**
     * Picks a localized message by connectivity state: msg_network_unavailable when no active
     * network is connected, otherwise msg_error_occurred. A null context, or any exception while
     * checking, gives "".
     */
    public static String getErrorMessage(Context context){
        String message = "";
        if(context!=null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // When no network is active, getActiveNetworkInfo returns null, which counts as
                // not connected.
                boolean isConnected = manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected();
                if (!isConnected) {
                    message = context.getResources().getString(R.string.msg_network_unavailable);
                } else {
                    message = context.getResources().getString(R.string.msg_error_occurred);
                }
            } catch (Exception e) {}
        }
        return message;
    }


    /**
     * Turns a timestamp string into relative text by comparing it with the current time, and
     * reports only the largest non-zero unit. For example, 1 day and 5 hours gives "1 " plus
     * day_ago, 2 hours 30 minutes gives "2 " plus hours_ago, and under a minute gives "now".
     */
    public static String getTimeDifference(String dateFormat,Context context) {
        try {

            SimpleDateFormat midSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting the current time and parsing it back with the same pattern drops the
            // milliseconds, so both dates are compared to the whole second in the device's default
            // zone.
            String midstrDate = midSdf.format(Calendar.getInstance().getTime());

            // Takes characters 0 to 9 as the date and 11 to 18 as the time, skipping whatever
            // separator sits at index 10, so the input needs at least 19 characters; shorter input
            // throws StringIndexOutOfBoundsException, which is caught below. Anything after index
            // 18, such as a zone suffix, is ignored, so the time is read as local time.
            String tmp = dateFormat.substring(0, 10) + " " + dateFormat.substring(11, 19);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = format.parse(tmp);
            Date endDate = format.parse(midstrDate);

            long different = endDate.getTime() - startDate.getTime();
            // Each unit comes from integer division, and the remainder passes to the next unit:
            // 9,015,000 ms gives 0 days, 2 hours, 30 minutes and 15 seconds.
            long days = different / (24 * 60 * 60 * 1000);
            different = different % (24 * 60 * 60 * 1000);
            long hours = different / (60 * 60 * 1000);
            different = different % (60 * 60 * 1000);
            long minutes = different / (60 * 1000);
            different = different % (60 * 1000);
            long seconds = different / 1000;
            System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", days, hours, minutes, seconds);

            // True whenever days, hours and minutes are all zero, whatever the seconds are.
            if ((days == 0 && hours == 0 && minutes == 0 && seconds != 0) || (days == 0 && hours == 0 && minutes == 0 && seconds == 0)) {
                return "now";
            } else if(days !=0) {
                if(days == 1) {
                    return days + " " + context.getResources().getString(R.string.day_ago);
                }else {
                    return days+" "+ context.getResources().getString(R.string.days_ago);
                }

            } else if(hours != 0) {
                if(hours== 1) {
                    return hours + " "+ context.getResources().getString(R.string.hour_ago);
                }else {
                    return hours + " "+ context.getResources().getString(R.string.hours_ago);
                }
            } else if(minutes != 0) {
                if(minutes== 1) {
                    return minutes+" "+ context.getResources().getString(R.string.min_ago);
                } else {
                    return minutes + " "+ context.getResources().getString(R.string.mins_ago);
                }
            }
            return "";

        } catch (ParseException e) {
            // Unparseable timestamps log their stack trace and yield "".
            e.printStackTrace();
            String s = "" + e;
            return "";
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            String s = "" + e;
            return "";
        }
    }

    /* Sensor Notification card
     * Difference between the two timestamps in minutes*/
    public static String timeDifference(String dateFormat,String dateFormat2) {
        // Returns the first timestamp minus the second in whole minutes, so the first parameter is
        // the end time and the second the start. Both must begin in yyyy-MM-dd HH:mm:ss form: a
        // start of 10:00:00 and an end of 10:02:59 on the same day give 179,000 ms and "2". An
        // earlier end gives a negative count, and unparseable text gives "".
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = format.parse(dateFormat2);
            Date endDate = format.parse(dateFormat);

            long different = endDate.getTime() - startDate.getTime();

            System.out.println("ss: startDate : "+startDate);
            System.out.println("ss: endDate : "+endDate);
            System.out.println("different : "+different);

            // Integer division truncates toward zero, so a partial minute is dropped in either
            // direction.
            long elapsedMinutes = different / (60 * 1000);

            return String.valueOf(elapsedMinutes);

        } catch (ParseException e) {
            e.printStackTrace();
            String s = "" + e;
            return "";
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            String s = "" + e;
            return "";
        }
    }

    /**
     * Converts 24-hour "HH:mm" text to 12-hour "hh:mm a" text, so "14:05" becomes "02:05 PM", with
     * the AM/PM marker taken from the default locale. Unparseable input logs its stack trace and
     * returns "".
     */
    public static String convertTime(String time) {
    String convertedTime = "";
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
            convertedTime = displayFormat.format(parseFormat.parse(time));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return convertedTime;
    }

}
