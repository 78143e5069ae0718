/*
 * Stores and reads this app's local data in a single SQLite database with five tables: sensor-code
 * enumerations, stations, per-station sensors, user credentials and images. init builds one shared
 * SQLiteOpenHelper, and it must run before any other method, because open() uses that helper.
 * After that, each public method gets the writable database through open(), runs one insert,
 * update, delete or query, maps the rows to model objects or ContentValues, and closes the
 * database again. Most readers pick columns by position, which follows the column order in the
 * CREATE strings, so reordering those columns changes what every positional getString returns.
 */
package com.evtadex.fieldclimate.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.evtadex.fieldclimate.Utils.Utils;
import com.evtadex.fieldclimate.helper.StationRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBAdapter {

    /**
     * Station table columns. Their order in STATION_CREATE gives the positions that searchStation
     * and getAllStation read: 0 _id, 1 user_station_name, 2 stationname, 3 deviceid, 4 forecast, 5
     * disease_models, 6 datetime, then latitude, longitude, altitude and lastdatetime.
     */
    public static final String KEY_STATION_NAME = "stationname";
    public static final String KEY_STATION_DEVICE_ID = "deviceid";
    public static final String KEY_STATION_HAS_FORECAST = "forecast";
    public static final String KEY_STATION_DISEASE_MODELS = "disease_models";
    public static final String KEY_STATION_DATE_TIME = "datetime";
    public static final String KEY_STATION_LATITUDE = "latitude";
    public static final String KEY_STATION_LONGITUDE = "longitude";
    public static final String KEY_STATION_ALTITUDE = "altitude";
    public static final String KEY_STATION_LAST_UPDATE = "lastdatetime";
    public static final String KEY_USER_STATION_NAME = "user_station_name";
    /**
     * Every table's key constant resolves to "_id", so a where clause built from KEY_ID,
     * KEY_STATION_ID, KEY_SENSOR_ID, KEY_USER_ID or KEY_IMAGE_ID names the same autoincrement
     * column in whichever table it targets.
     */
    public static final String KEY_STATION_ID = "_id";

    /**
     * Enumeration table columns. The code column is declared text, but writers put a long into it
     * and readers get it back through Long.parseLong, so only numeric strings may be stored there.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";

    /**
     * Sensor table columns. A sensor is tied to its station only by the station_name text, and the
     * schema has no foreign key, so deleting a station leaves its sensors in place.
     */
    public static final String KEY_SENSOR_STATION_NAME = "station_name";
    public static final String KEY_SENSOR_TITLE = "sensor_title";
    public static final String KEY_SENSOR_NAME = "sensor_name";
    public static final String KEY_SENSOR_ID = "_id";

    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_COOKIE = "user_cookie";
    /**
     * Same literal that the sort arguments are compared against: "Title" sorts stations by
     * user_station_name, and any other non-empty value sorts them by stationname.
     */
    public static final String SORT_FIELD = "Title";

    public static final String KEY_USER_ID = "_id";

    /**
     * Image table columns. The latitude and longitude names repeat those of the station table but
     * belong to a separate table.
     */
    public static final String KEY_IMAGE_STATION_NAME = "station_name";
    public static final String KEY_IMAGE_STATION_CODE = "station_code";
    public static final String KEY_IMAGE_DATE = "image_date";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_IMAGE_LONGITUDE = "longitude";
    public static final String KEY_IMAGE_LATITUDE = "latitude";
    public static final String KEY_IMAGE_ID = "_id";

    public static final String LOG_TAG = "ADAdapter";
    public static final String ENUMERATION_TABLE = "tbl_enum";
    public static final String STATION_TABLE = "tbl_station";
    public static final String SENSOR_TABLE = "tbl_sensor";
    public static final String USER_TABLE = "tbl_user";
    public static final String IMAGE_TABLE = "tbl_image";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the existing
     * database file is opened.
     */
    public static final int DATABASE_VERSION = 13;
    public static final String DATABASE_NAME = "DB_sqllite";

    public static final boolean DEBUG = true;

    /**
     * Protected so outside code cannot create instances; init still makes one instance here
     * because the inner helper class needs an enclosing object.
     */
    protected DBAdapter() {
    }

    /**
     * The forecast column defaults to 0, so a row inserted without it reads back as having no
     * forecast licence. Latitude and longitude are kept as text, while altitude is an integer.
     */
    private static final String STATION_CREATE =
            "create table " + STATION_TABLE + " (" +
                    KEY_STATION_ID + " integer primary key autoincrement, "
                    + KEY_USER_STATION_NAME +
                    " text not null," + KEY_STATION_NAME +
                    " text not null,"
                    + KEY_STATION_DEVICE_ID +
                    " text not null,"
                    + KEY_STATION_HAS_FORECAST +
                    " INTEGER DEFAULT 0,"
                    + KEY_STATION_DISEASE_MODELS +
                    " text,"
                    + KEY_STATION_DATE_TIME +
                    " text not null, "
                    + KEY_STATION_LATITUDE +
                    " text,"
                    + KEY_STATION_LONGITUDE +
                    " text,"
                    + KEY_STATION_ALTITUDE +
                    " INTEGER,"
                    + KEY_STATION_LAST_UPDATE +
                    " text not null" +

                    ");";

    /**
     * The enumeration table holds a name and a code per row, with no unique constraint on either,
     * so inserting the same name twice gives two rows.
     */
    private static final String ENUM_CREATE =
            "create table " + ENUMERATION_TABLE + " (" +
                    KEY_ID + " integer primary key autoincrement, "
                    + KEY_NAME +
                    " text not null," + KEY_CODE +
                    " text not null" + ");";

    private static final String SENSOR_CREATE =
            "create table " + SENSOR_TABLE + " (" +
                    KEY_SENSOR_ID + " integer primary key autoincrement, "
                    + KEY_SENSOR_STATION_NAME +
                    " text not null," + KEY_SENSOR_TITLE +
                    " text not null,"
                    + KEY_SENSOR_NAME +
                    " text not null" +

                    ");";

    /**
     * Only station_name and image_name are not null, which lets addImageData(Image) insert a row
     * with the other four columns left null.
     */
    private static final String IMAGE_CREATE =
            "create table " + IMAGE_TABLE + " (" +
                    KEY_IMAGE_ID + " integer primary key autoincrement, "
                    + KEY_IMAGE_STATION_NAME +
                    " text not null," + KEY_IMAGE_STATION_CODE +
                    " text,"
                    + KEY_IMAGE_DATE +
                    " text,"
                    + KEY_IMAGE_NAME +
                    " text not null,"
                    + KEY_IMAGE_LONGITUDE +
                    " text,"
                    + KEY_IMAGE_LATITUDE +
                    " text" +

                    ");";

    /**
     * All three user columns are not null, so a null name, password or cookie makes that insert
     * fail.
     */
    private static final String USER_CREATE =
            "create table " + USER_TABLE + " (" +
                    KEY_USER_ID + " integer primary key autoincrement, "
                    + KEY_USER_NAME +
                    " text not null," + KEY_USER_PASSWORD +
                    " text not null,"
                    + KEY_USER_COOKIE +
                    " text not null" +

                    ");";

    /**
     * The tables that onUpgrade drops. Only the enumeration table is listed, so an upgrade empties
     * that table and leaves the station, sensor, user and image tables alone.
     */
    private static final String[] ALL_TABLES = {
            ENUMERATION_TABLE
    };


    /**
     * One helper shared by every static method. It stays null until init runs, and open()
     * dereferences it without a check.
     */
    private static DataBaseHelper DBHelper = null;

    /**
     * Idempotent: later calls find DBHelper already set and do nothing. The first context passed
     * in is the one the helper keeps.
     */
    public static void init(Context context) {
        if (DBHelper == null) {
            DBAdapter adapter = new DBAdapter();
            // DataBaseHelper is a non-static inner class, so it can only be built through an outer
            // instance, hence the throwaway adapter.
            DBHelper = adapter.new DataBaseHelper(context);
        }
    }

    public class DataBaseHelper extends SQLiteOpenHelper {
        public DataBaseHelper(Context context) {
            // Passes a null cursor factory, so SQLiteDatabase uses its default cursors. The name
            // and version constants select the file and trigger create or upgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i(LOG_TAG, "new create");
            // The statements run in order, and the first one to throw skips the rest. The
            // exception is only logged, so the helper still treats creation as done and opens the
            // database.
            try {
                db.execSQL(ENUM_CREATE);
                db.execSQL(STATION_CREATE);
                db.execSQL(SENSOR_CREATE);
                db.execSQL(USER_CREATE);
                db.execSQL(IMAGE_CREATE);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception onCreate");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Drops each table in ALL_TABLES and then reruns onCreate. The enumeration table is
            // recreated. The station create then throws because that table still exists, so the
            // catch in onCreate logs it and skips the remaining creates, and existing station,
            // sensor, user and image data is kept.
            for (String table_name : ALL_TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table_name);
            }
            onCreate(db);
        }
    }

    // ---opens the database---
    private static synchronized SQLiteDatabase open() throws SQLException {
        // The first call creates the file or upgrades it through the helper callbacks. Callers
        // close the returned database when they finish, and the helper reopens it on the next
        // call.
        return DBHelper.getWritableDatabase();
    }

    /**
     * Escapes quotes for SQL without the surrounding quotes. DatabaseUtils turns it's into
     * 'it''s', and the substring drops the first and last characters, giving it''s. A null
     * argument gives an empty string instead of throwing.
     */
    private static String sqlEscapeString(String aString) {
        if (aString != null) {
            String ret = DatabaseUtils.sqlEscapeString(aString);
            return ret.substring(1, ret.length() - 1);
        } else {
            return "";
        }
    }

    private static String sqlUnEscapeString(String aString) {

        return "";
    }

    /**
     * Despite its name, this overload writes to the enumeration table, not the sensor table. The
     * long code goes into the text column.
     */
    public static void addSensorData(String name, long code) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_CODE, code);
        // insert returns the new row id, or -1 on failure. This method discards the result, so
        // callers cannot tell whether the row was stored.
        sql.insert(ENUMERATION_TABLE, null, initialValues);
        sql.close();
    }

    public static void addSensorData(SensorType sensorData) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, sensorData.getName());
        initialValues.put(KEY_CODE, sensorData.getCode());
        sql.insert(ENUMERATION_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Matches the row by the object's ID. If no row has that ID, update changes zero rows and
     * nothing signals it.
     */
    public static void UpdateSensorData(SensorType sensorData) {
        SQLiteDatabase sql = open();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, sensorData.getName());
        initialValues.put(KEY_CODE, sensorData.getCode());

        sql.update(ENUMERATION_TABLE, initialValues, KEY_ID + " = ?",
                new String[]{String.valueOf(sensorData.getID())});

        sql.close();

    }

    /**
     * The caller must pass an id that exists. If nothing matches, moveToFirst leaves no current
     * row, and the getString calls below throw.
     */
    public static SensorType getSensor(int id) {
        SQLiteDatabase db = open();

        Cursor cursor = db.query(ENUMERATION_TABLE, new String[]{KEY_ID,
                        KEY_NAME, KEY_CODE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Column positions follow the projection passed to query, so 0 is _id, 1 is name and 2 is
        // code, whatever the table's physical order.
        SensorType data = new SensorType(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                Long.parseLong(cursor.getString(2)));


        db.close();

        return data;

    }

    /**
     * Reads every enumeration row in the table's default order. Positions 0 to 2 match
     * ENUM_CREATE's _id, name and code.
     */
    public static List<SensorType> getAllSensor() {
        List<SensorType> sensorList = new ArrayList<SensorType>();
        SQLiteDatabase db = open();
        String selectQuery = "SELECT * FROM " + ENUMERATION_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                SensorType data = new SensorType();

                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setName(cursor.getString(1));
                data.setCode(Long.parseLong(cursor.getString(2)));

                sensorList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return sensorList;
    }

    public static void deleteSensorData(SensorType sensorData) {
        SQLiteDatabase db = open();

        db.delete(ENUMERATION_TABLE, KEY_ID + " = ?",
                new String[]{String.valueOf(sensorData.getID())});
        db.close();
    }

    /**
     * Counts rows by fetching all of them and asking the cursor for its size. An empty table gives
     * 0.
     */
    public static int getSensorDataCount() {
        String countQuery = "SELECT * FROM " + ENUMERATION_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Each addSensorData call opens and closes the database on its own, with no transaction.
     * Because the table has no unique constraint, calling this twice doubles every entry. In these
     * expressions << binds tighter than |, so each one is a sum of shifted parts.
     */
    public static void insertDefaultEnums() {
        addSensorData(new SensorType("PRECIPITATION", 6));
        addSensorData(new SensorType("HC_AIR_TEMP", 506));
        // 0 << 14 is 0, so this entry's code is stored as 0.
        addSensorData(new SensorType("AIR_TEMP_1", 0 << 14));
        // 1 << 14 is 16384; OR-ing in 1 gives 16385.
        addSensorData(new SensorType("AIR_TEMP_2", 1 << 14 | 1));
        // 5 << 12 is 20480, so this line gives 20483, and the next three lines give 20484, 20485
        // and 20486.
        addSensorData(new SensorType("AIR_TEMP_3", 5 << 12 | 3));
        addSensorData(new SensorType("AIR_TEMP_4", 5 << 12 | 4));
        addSensorData(new SensorType("AIR_TEMP_5", 5 << 12 | 5));
        addSensorData(new SensorType("AIR_TEMP_6", 5 << 12 | 6));
        // 20480 | 1280 | 17 gives 21777.
        addSensorData(new SensorType("AIR_TEMP_7", (5 << 12 | 5 << 8 | 17)));
        addSensorData(new SensorType("PYRRADIOMETER_TEMP", 7 << 12 | 6 << 8 | 4));

        addSensorData(new SensorType("HC_REL_HUM", 507));
        addSensorData(new SensorType("REL_HUM", 1));

        addSensorData(new SensorType("LEAF_WETNESS", 4));
        // 8 << 12 is 32768 and 10 << 8 is 2560, so the code is 35329.
        addSensorData(new SensorType("LEAF_TEMP", 8 << 12 | 10 << 8 | 1));
        addSensorData(new SensorType("WIND_SPEED", 5));
        addSensorData(new SensorType("RADIATION", 600));

        addSensorData(new SensorType("DRYBULB_TEMP_1", 502));
        // 01 is an octal literal equal to 1, so this is 16384 | 1792 | 1, which gives 18177.
        addSensorData(new SensorType("DRYBULB_TEMP_2", 01 << 14 | 7 << 8 | 01));
        addSensorData(new SensorType("WETBULB_TEMP_1", 501));
        addSensorData(new SensorType("WETBULB_TEMP_2", 01 << 14 | 2 << 8 | 1));
        addSensorData(new SensorType("DEW_POINT_TEMP", 21));
        addSensorData(new SensorType("SOIL_TEMP_1", 16));
        addSensorData(new SensorType("SOIL_TEMP_4", (4 << 12 | 3 << 8 | 1)));
        addSensorData(new SensorType("SOIL_TEMP_5", (4 << 12 | 5 << 8 | 1)));
        addSensorData(new SensorType("SOIL_TEMP_6", (7 << 12 | 8 << 8 | 20)));
        addSensorData(new SensorType("SOIL_TEMP_7", (8 << 12 | 7 << 8 | 114)));
        addSensorData(new SensorType("SOIL_TEMP_8", (8 << 12 | 13 << 8 | 6)));
        addSensorData(new SensorType("YARA_TEMP_1", 8 << 12 | 2 << 8 | 19));
        addSensorData(new SensorType("YARA_TEMP_2", 8 << 12 | 2 << 8 | 20));
        addSensorData(new SensorType("WATER_TEMP", 503));
        addSensorData(new SensorType("WIND_DIRECTION_1", 143));
        addSensorData(new SensorType("WIND_DIRECTION_2", 4 << 12 | 8));
        addSensorData(new SensorType("WIND_DIRECTION_3", 5 << 12 | 2 << 8 | 21));
        // 2 << 8 is 512 and 512 | 208 is 720; the next line gives 1024 | 177, which is 1201.
        addSensorData(new SensorType("ETO_1", 2 << 8 | 208));
        addSensorData(new SensorType("ETO_2", 4 << 8 | 177));
    }

    /**
     * Writes only the station name, the forecast flag and the last-update column. The empty string
     * meets that column's not-null rule.
     */
    public static void addStationData(String stationname, int has_forecast) {

        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_STATION_NAME, stationname);
        initialValues.put(KEY_STATION_HAS_FORECAST, has_forecast);
        initialValues.put(KEY_STATION_LAST_UPDATE, "");
        sql.insert(STATION_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Maps a StationRow onto every station column except _id, which SQLite assigns.
     */
    public static void addStationData(StationRow stationData) {

        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_STATION_NAME, stationData.getStationTitle());
        initialValues.put(KEY_STATION_NAME, stationData.getStationID());
        initialValues.put(KEY_STATION_DATE_TIME, stationData.getDateTime());
        initialValues.put(KEY_STATION_DEVICE_ID, stationData.getDeviceId());
        // The boolean is stored as 1 or 0, and the readers compare the integer with 1 to rebuild
        // it.
        initialValues.put(KEY_STATION_HAS_FORECAST, stationData.getLicenses().getForecast() ? 1 : 0);
        // getStationRow splits this column on newline characters, so the format Utils.modelsList
        // produces must use that separator for the list to read back the same.
        initialValues.put(KEY_STATION_DISEASE_MODELS, Utils.modelsList(stationData.getLicenses().getModels()));
        initialValues.put(KEY_STATION_LATITUDE, stationData.getLatitude());
        initialValues.put(KEY_STATION_LONGITUDE, stationData.getLongitude());
        initialValues.put(KEY_STATION_ALTITUDE, stationData.getAltitude());
        initialValues.put(KEY_STATION_LAST_UPDATE, stationData.getLastUpdateTime());

        sql.insert(STATION_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Writes only the user title, the station name and the date-time columns.
     */
    public static void addStationData(Station stationData) {

        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_STATION_NAME, stationData.getUserStationName());
        initialValues.put(KEY_STATION_NAME, stationData.getStationName());
        initialValues.put(KEY_STATION_DATE_TIME, stationData.getDateTime());

        sql.insert(STATION_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Rewrites the same three columns on the row whose _id equals the object's ID. All other
     * columns keep their stored values.
     */
    public static void UpdateStationData(Station stationData) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_STATION_NAME, stationData.getUserStationName());
        initialValues.put(KEY_STATION_NAME, stationData.getStationName());
        initialValues.put(KEY_STATION_DATE_TIME, stationData.getDateTime());

        sql.update(STATION_TABLE, initialValues, KEY_STATION_ID + " = ?",
                new String[]{String.valueOf(stationData.getID())});
        sql.close();
    }

    /**
     * The key is bound to the _id pattern as is, and with a % appended to the user-title pattern.
     * Searching "Vin" therefore matches titles that start with Vin, ignoring ASCII case, and
     * matches _id only if the id's text matches "Vin".
     */
    public static List<Station> searchStation(String key, String sort) {
        String sortby;
        // Unlike getAllStation, there is no emptiness check here, so a null sort throws before any
        // query runs.
        if (sort.compareTo("Title") == 0) {
            sortby = KEY_USER_STATION_NAME;
        } else {
            sortby = KEY_STATION_NAME;
        }
        String selectQuery = "SELECT * FROM " + STATION_TABLE + " WHERE " + KEY_STATION_ID
                + " LIKE ?" + " OR " + KEY_USER_STATION_NAME + " LIKE ?"
                + " ORDER BY " + sortby + " ASC";
        List<Station> stationList = new ArrayList<Station>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key), key + "%"});
        if (cursor.moveToFirst()) {
            do {
                Station data = new Station();
                // Reads by position, using the order in STATION_CREATE. The forecast and
                // disease-model columns are instead looked up by name.
                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setUserStationName(cursor.getString(1));
                data.setStationName(cursor.getString(2));
                data.setDeviceid(cursor.getInt(3));
                // A stored forecast value of 1 means licensed; any other value, including the
                // schema default 0, reads as false.
                data.setHasForecastLicense(cursor.getInt(cursor.getColumnIndex(KEY_STATION_HAS_FORECAST)) == 1);
                data.setDiseaseModels(cursor.getString(cursor.getColumnIndex(KEY_STATION_DISEASE_MODELS)));
                data.setDateTime(cursor.getString(6));
                stationList.add(data);
            } while (cursor.moveToNext());
        }
        db.close();
        return stationList;
    }

    /**
     * An empty or null sort leaves out ORDER BY, so the rows come back in whatever order SQLite
     * returns them.
     */
    public static List<Station> getAllStation(String sort) {
        String selectQuery;
        if (!TextUtils.isEmpty(sort)) {
            String sortby;
            if (sort.compareTo("Title") == 0) {
                sortby = KEY_USER_STATION_NAME;
            } else {
                sortby = KEY_STATION_NAME;
            }
            selectQuery = "SELECT * FROM " + STATION_TABLE
                    + " ORDER BY " + sortby + " ASC";
        } else {
            selectQuery = "SELECT * FROM " + STATION_TABLE;
        }
        List<Station> stationList = new ArrayList<Station>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Station data = new Station();
                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setUserStationName(cursor.getString(1));
                data.setStationName(cursor.getString(2));
                data.setDeviceid(cursor.getInt(3));
                data.setHasForecastLicense(cursor.getInt(cursor.getColumnIndex(KEY_STATION_HAS_FORECAST)) == 1);
                data.setDiseaseModels(cursor.getString(cursor.getColumnIndex(KEY_STATION_DISEASE_MODELS)));
                data.setDateTime(cursor.getString(6));
                data.setLastUpdate(cursor.getString(7));
                stationList.add(data);
            } while (cursor.moveToNext());
        }
        db.close();
        return stationList;
    }

    /**
     * Unlike the Station readers, this one reads every column by name, so it keeps working if the
     * column order changes.
     */
    public static List<StationRow> getStationRow(String sort) {
        String selectQuery;
        if (!TextUtils.isEmpty(sort)) {
            String sortby;
            if (sort.compareTo("Title") == 0) {
                sortby = KEY_USER_STATION_NAME;
            } else {
                sortby = KEY_STATION_NAME;
            }
            selectQuery = "SELECT * FROM " + STATION_TABLE
                    + " ORDER BY " + sortby + " ASC";
        } else {
            selectQuery = "SELECT * FROM " + STATION_TABLE;
        }
        List<StationRow> stationList = new ArrayList<StationRow>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StationRow data = new StationRow();
                data.setStationTitle(cursor.getString(cursor.getColumnIndex(KEY_USER_STATION_NAME)));
                data.setStationID(cursor.getString(cursor.getColumnIndex(KEY_STATION_NAME)));
                // deviceid is a text column parsed as an int here. A non-numeric or null value
                // throws, which ends the whole read.
                data.setDeviceId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_STATION_DEVICE_ID))));
                data.setDateTime(cursor.getString(cursor.getColumnIndex(KEY_STATION_DATE_TIME)));
                data.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(KEY_STATION_LAST_UPDATE)));
                data.setLatitude(cursor.getString(cursor.getColumnIndex(KEY_STATION_LATITUDE)));
                data.setLongitude(cursor.getString(cursor.getColumnIndex(KEY_STATION_LONGITUDE)));
                data.setAltitude(cursor.getInt(cursor.getColumnIndex(KEY_STATION_ALTITUDE)));
                Boolean has_forecast = cursor.getInt(cursor.getColumnIndex(KEY_STATION_HAS_FORECAST)) == 1;
                String diseasesModelsStr = cursor.getString(cursor.getColumnIndex(KEY_STATION_DISEASE_MODELS));
                List<String> diseasesModels = new ArrayList<String>();
                // A null or empty models column gives an empty ArrayList instead of a list holding
                // one empty string.
                if (!TextUtils.isEmpty(diseasesModelsStr)) {
                    // Arrays.asList returns a fixed-size list, so code that later adds to or
                    // removes from these models gets an UnsupportedOperationException.
                    diseasesModels = Arrays.asList(diseasesModelsStr.split("\n"));
                }
                Licenses licenses = new Licenses();
                licenses.setForecast(has_forecast);
                licenses.setModels(diseasesModels);
                data.setLicenses(licenses);
                stationList.add(data);
            } while (cursor.moveToNext());
        }
        db.close();
        return stationList;
    }

    /**
     * Deletes by the station's _id. Sensors and images that refer to the same station by name are
     * not removed.
     */
    public static void deleteStation(Station stationData) {
        SQLiteDatabase db = open();
        db.delete(STATION_TABLE, KEY_STATION_ID + " = ?",
                new String[]{String.valueOf(stationData.getID())});

        db.close();
    }

    /**
     * Passing a null where clause to delete removes every row in the table.
     */
    public static void deleteAllStationData() {
        SQLiteDatabase db = open();
        db.delete(STATION_TABLE, null, null);
        db.close();
    }

    public static int getStationDataCount() {
        String countQuery = "SELECT * FROM " + STATION_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Shares its name with the enumeration-table overloads but writes to the sensor table; Java
     * picks the method from the parameter types.
     */
    public static void addSensorData(String station_name, String sensor_title, String sensor_name) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SENSOR_STATION_NAME, station_name);
        initialValues.put(KEY_SENSOR_TITLE, sensor_title);
        initialValues.put(KEY_SENSOR_NAME, sensor_name);
        sql.insert(SENSOR_TABLE, null, initialValues);
        sql.close();
    }

    public static void addSensorData(Sensor sensorData) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SENSOR_STATION_NAME, sensorData.getStationName());
        initialValues.put(KEY_SENSOR_TITLE, sensorData.getSensorTitle());
        initialValues.put(KEY_SENSOR_NAME, sensorData.getSensorName());
        sql.insert(SENSOR_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Rewrites station name, title and sensor name on the row matching the object's ID. A missing
     * ID updates nothing, without error.
     */
    public static void UpdateSensorData(Sensor sensorData) {
        SQLiteDatabase sql = open();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SENSOR_STATION_NAME, sensorData.getStationName());
        initialValues.put(KEY_SENSOR_TITLE, sensorData.getSensorTitle());
        initialValues.put(KEY_SENSOR_NAME, sensorData.getSensorName());

        sql.update(SENSOR_TABLE, initialValues, KEY_SENSOR_ID + " = ?",
                new String[]{String.valueOf(sensorData.getID())});

        sql.close();

    }

    /**
     * Throws if no sensor has this id, because the cursor then has no first row to read.
     */
    public static Sensor getSensorForID(int id) {
        SQLiteDatabase db = open();

        Cursor cursor = db.query(SENSOR_TABLE, new String[]{KEY_SENSOR_ID,
                        KEY_SENSOR_STATION_NAME, KEY_SENSOR_TITLE, KEY_SENSOR_NAME}, KEY_SENSOR_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Sensor data = new Sensor(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3));


        db.close();

        return data;

    }

    /**
     * Positions 0 to 3 follow SENSOR_CREATE: _id, station_name, sensor_title, sensor_name.
     */
    public static List<Sensor> getAllSensors() {
        List<Sensor> dataList = new ArrayList<Sensor>();
        SQLiteDatabase db = open();
        String selectQuery = "SELECT * FROM " + SENSOR_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Sensor data = new Sensor();
                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setStationName(cursor.getString(1));
                data.setSensorTitle(cursor.getString(2));
                data.setSensorName(cursor.getString(3));
                dataList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return dataList;
    }

    /**
     * LIKE with no wildcards makes this an exact match that ignores ASCII case. Any % or _ inside
     * station_name still act as wildcards.
     */
    public static List<Sensor> getAllSensors(String station_name) {
        String selectQuery = "SELECT * FROM " + SENSOR_TABLE + " WHERE " + KEY_SENSOR_STATION_NAME
                + " LIKE ?";
        List<Sensor> dataList = new ArrayList<Sensor>();
        SQLiteDatabase db = open();
        // String.valueOf turns a null name into the text "null", so a null argument matches only a
        // station literally named that.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(station_name)});
        if (cursor.moveToFirst()) {
            do {
                Sensor data = new Sensor();
                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setStationName(cursor.getString(1));
                data.setSensorTitle(cursor.getString(2));
                data.setSensorName(cursor.getString(3));
                dataList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return dataList;
    }

    public static void deleteSensor(Sensor sensorData) {
        SQLiteDatabase db = open();
        db.delete(SENSOR_TABLE, KEY_SENSOR_ID + " = ?",
                new String[]{String.valueOf(sensorData.getID())});
        db.close();
    }

    /**
     * Deletes every sensor row for all stations.
     */
    public static void deleteAllSensorData() {
        SQLiteDatabase db = open();
        db.delete(SENSOR_TABLE, null, null);
        db.close();
    }

    public static int getSensorCount() {
        String countQuery = "SELECT * FROM " + SENSOR_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Uses the same LIKE rule as getAllSensors(String), so the count and the list agree for the
     * same name.
     */
    public static int getSensorCount(String station_name) {
        String countQuery = "SELECT * FROM " + SENSOR_TABLE + " WHERE " + KEY_SENSOR_STATION_NAME
                + " LIKE ?";
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(station_name)});
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Inserts a new user row each time, with no check on the name, so repeated logins can leave
     * several rows.
     */
    public static void addUserData(String user_name, String user_password, String user_cookie) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_NAME, user_name);
        initialValues.put(KEY_USER_PASSWORD, user_password);
        initialValues.put(KEY_USER_COOKIE, user_cookie);
        sql.insert(USER_TABLE, null, initialValues);
        sql.close();
    }

    public static void addUserData(User userData) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_NAME, userData.getUserName());
        initialValues.put(KEY_USER_PASSWORD, userData.getUserPassword());
        initialValues.put(KEY_USER_COOKIE, userData.getUserCookie());
        sql.insert(USER_TABLE, null, initialValues);
        sql.close();
    }

    public static void UpdateUserData(User userData) {
        SQLiteDatabase sql = open();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USER_NAME, userData.getUserName());
        initialValues.put(KEY_USER_PASSWORD, userData.getUserPassword());
        initialValues.put(KEY_USER_COOKIE, userData.getUserCookie());

        sql.update(USER_TABLE, initialValues, KEY_USER_ID + " = ?",
                new String[]{String.valueOf(userData.getID())});

        sql.close();

    }

    /**
     * Returns the first row from getAllUsers, or null when the table is empty. There is no ORDER
     * BY, so with several rows the choice is whichever SQLite returns first.
     */
    public static User getUser() {
        List<User> users = getAllUsers();
        if (users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    /**
     * The name comparison is exact and case-sensitive. When names repeat, the first matching row
     * is used; when none match, the getString calls throw.
     */
    public static User getUser(String user_name) {
        SQLiteDatabase db = open();

        Cursor cursor = db.query(USER_TABLE, new String[]{KEY_USER_ID,
                        KEY_USER_NAME, KEY_USER_PASSWORD, KEY_USER_COOKIE}, KEY_USER_NAME + "=?",
                new String[]{String.valueOf(user_name)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        User data = new User(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3));


        db.close();

        return data;

    }

    /**
     * Positions 0 to 3 follow USER_CREATE: _id, user_name, user_password, user_cookie.
     */
    public static List<User> getAllUsers() {
        List<User> dataList = new ArrayList<User>();
        SQLiteDatabase db = open();
        String selectQuery = "SELECT * FROM " + USER_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                User data = new User();

                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setUserName(cursor.getString(1));
                data.setUserPassword(cursor.getString(2));
                data.setUserCookie(cursor.getString(3));

                dataList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return dataList;
    }

    public static void deleteUser(User userData) {
        SQLiteDatabase db = open();
        db.delete(USER_TABLE, KEY_USER_ID + " = ?",
                new String[]{String.valueOf(userData.getID())});
        db.close();
    }

    /**
     * Clears every user row. After this, getUser() returns null.
     */
    public static void deleteAllUsers() {
        SQLiteDatabase db = open();
        db.delete(USER_TABLE, null, null);
        db.close();
    }

    public static int getUserCount() {
        String countQuery = "SELECT * FROM " + USER_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Writes all six image columns from the separate arguments. Only station_name and image_name
     * must be non-null.
     */
    public static void addImageData(
            String station_name,
            String station_code,
            String image_date,
            String image_name,
            String image_longitude,
            String image_latitude
    ) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IMAGE_STATION_NAME, station_name);
        initialValues.put(KEY_IMAGE_STATION_CODE, station_code);
        initialValues.put(KEY_IMAGE_DATE, image_date);
        initialValues.put(KEY_IMAGE_NAME, image_name);
        initialValues.put(KEY_IMAGE_LONGITUDE, image_longitude);
        initialValues.put(KEY_IMAGE_LATITUDE, image_latitude);
        sql.insert(IMAGE_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Writes only the station name and image name; station code, date, longitude and latitude stay
     * null.
     */
    public static void addImageData(Image imageData) {
        SQLiteDatabase sql = open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IMAGE_STATION_NAME, imageData.getStationName());
        initialValues.put(KEY_IMAGE_NAME, imageData.getImageName());
        sql.insert(IMAGE_TABLE, null, initialValues);
        sql.close();
    }

    /**
     * Rewrites all six columns on the row matching the image's ID, so null fields in the object
     * overwrite stored values with null.
     */
    public static void UpdateImageData(Image imageData) {
        SQLiteDatabase sql = open();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IMAGE_STATION_NAME, imageData.getStationName());
        initialValues.put(KEY_IMAGE_STATION_CODE, imageData.getStationCode());
        initialValues.put(KEY_IMAGE_DATE, imageData.getImageDate());
        initialValues.put(KEY_IMAGE_NAME, imageData.getImageName());
        initialValues.put(KEY_IMAGE_LONGITUDE, imageData.getImageLongitude());
        initialValues.put(KEY_IMAGE_LATITUDE, imageData.getImageLatitude());


        sql.update(IMAGE_TABLE, initialValues, KEY_IMAGE_ID + " = ?",
                new String[]{String.valueOf(imageData.getID())});

        sql.close();

    }

    /**
     * image_name has no unique constraint, so if several rows share the name the first one
     * returned is used. With no match, the reads below throw.
     */
    public static Image getImage(String image_name) {
        SQLiteDatabase db = open();

        Cursor cursor = db.query(IMAGE_TABLE, new String[]{KEY_IMAGE_ID,
                        KEY_IMAGE_STATION_NAME,
                        KEY_IMAGE_STATION_CODE,
                        KEY_IMAGE_DATE,
                        KEY_IMAGE_NAME,
                        KEY_IMAGE_LONGITUDE,
                        KEY_IMAGE_LATITUDE}, KEY_IMAGE_NAME + "=?",
                new String[]{String.valueOf(image_name)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Positions follow the projection above: id, station name, station code, date, image name,
        // longitude, latitude.
        Image data = new Image(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6));

        db.close();

        return data;

    }

    /**
     * Same mapping as the lookup by name, but keyed on _id. The id must exist or the reads throw.
     */
    public static Image getImage(int image_id) {
        SQLiteDatabase db = open();

        Cursor cursor = db.query(IMAGE_TABLE, new String[]{KEY_IMAGE_ID,
                        KEY_IMAGE_STATION_NAME,
                        KEY_IMAGE_STATION_CODE,
                        KEY_IMAGE_DATE,
                        KEY_IMAGE_NAME,
                        KEY_IMAGE_LONGITUDE,
                        KEY_IMAGE_LATITUDE}, KEY_IMAGE_ID + "=?",
                new String[]{String.valueOf(image_id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Image data = new Image(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6));

        db.close();

        return data;

    }

    /**
     * Positions 0 to 6 follow IMAGE_CREATE's column order.
     */
    public static List<Image> getAllImages() {
        List<Image> imageList = new ArrayList<Image>();
        SQLiteDatabase db = open();
        String selectQuery = "SELECT * FROM " + IMAGE_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Image data = new Image();

                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setStationName(cursor.getString(1));
                data.setStationCode(cursor.getString(2));
                data.setImageDate(cursor.getString(3));
                data.setImageName(cursor.getString(4));
                data.setImageLongitude(cursor.getString(5));
                data.setImageLatitude(cursor.getString(6));
                imageList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return imageList;
    }

    /**
     * LIKE without wildcards gives an exact match that ignores ASCII case, whereas
     * deleteAllImages(String) uses = and so is case-sensitive.
     */
    public static List<Image> getAllImages(String station_name) {
        String selectQuery = "SELECT * FROM " + IMAGE_TABLE + " WHERE " + KEY_IMAGE_STATION_NAME
                + " like ?";
        List<Image> imageList = new ArrayList<Image>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(station_name)});
        if (cursor.moveToFirst()) {
            do {
                Image data = new Image();

                data.setID(Integer.parseInt(cursor.getString(0)));
                data.setStationName(cursor.getString(1));
                data.setStationCode(cursor.getString(2));
                data.setImageDate(cursor.getString(3));
                data.setImageName(cursor.getString(4));
                data.setImageLongitude(cursor.getString(5));
                data.setImageLatitude(cursor.getString(6));
                imageList.add(data);

            } while (cursor.moveToNext());
        }
        db.close();

        return imageList;
    }

    public static void deleteImage(Image imageData) {
        SQLiteDatabase db = open();
        db.delete(IMAGE_TABLE, KEY_IMAGE_ID + " = ?",
                new String[]{String.valueOf(imageData.getID())});
        db.close();
    }

    public static void deleteAllImages() {
        SQLiteDatabase db = open();
        db.delete(IMAGE_TABLE, null, null);
        db.close();
    }

    /**
     * The = comparison is case-sensitive, so it can remove fewer rows than getAllImages(String)
     * lists for the same name.
     */
    public static void deleteAllImages(String station_name) {
        SQLiteDatabase db = open();
        db.delete(IMAGE_TABLE, KEY_IMAGE_STATION_NAME + " = ?",
                new String[]{String.valueOf(station_name)});
        db.close();
    }

    public static int getImageCount() {
        String countQuery = "SELECT * FROM " + IMAGE_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * The literal column name here is the same as KEY_IMAGE_STATION_NAME, and LIKE matches the way
     * getAllImages(String) does.
     */
    public static int getImageCount(String station_name) {
        String countQuery = "SELECT * FROM " + IMAGE_TABLE + " where station_name like ?";
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(station_name)});
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

}
