/*
 * Plain mutable holder for one row of readings: a title, channel, code, unit and image,
 * caption/value string pairs for current, today and yesterday, min and max strings, and string
 * lists for daily, hourly and raw series with their labels. It has no logic. Each setter stores
 * the reference it is given and each getter hands the same reference back, so a list changed
 * through a getter changes the row. A row can point at another row through childRow and hold a row
 * id in mergeWith. It also carries a rendered flag that the caller sets and reads.
 */
package com.evtadex.fieldclimate.helper;

import java.util.ArrayList;

public class DetailsRow {
    private String title;
    private String ch;
    private String code;
    private String unit;
    private String current;
    /**
     * currentHelpingValue is a second string kept beside currentValue; no constructor sets it, so
     * it stays null until setCurrentHelpingValue is called.
     */
    private String currentValue,currentHelpingValue;
    private String today;
    private String todayValue;
    private String yesterday;
    private String yesterdayMinValue;
    private String yesterdayMaxValue;
    private String yesterdayValue,min,minValue,max,maxValue;
    private ArrayList<String> DayValue;
    private ArrayList<String> sensorhourlyMin,sensorhourlyMax,sensorrawMin,sensorrawMax;
    private String twoDayValue;
    /**
     * icon is independent of image: the constructors fill image, while icon stays 0 until setIcon
     * is called.
     */
    private int icon;
    private String threeDayValue;
    private String uniquePattern;
    private String orignalName;
    private String groupcode;

    private int todayIcon;
    private int yesterdayIcon;
    private int twoDayIcon;
    private int threeDayIcon;
    private int image;

    public String getOrignalName() {
        return orignalName;
    }

    public void setOrignalName(String orignalName) {
        this.orignalName=orignalName;
    }

    private DetailsRow childRow;
    /**
     * mergeWith and id are both 0 until set, so an unset mergeWith equals an unset id;
     * setMergeWith takes its argument as an id.
     */
    private int mergeWith,id;
//this is to check whether the row is added in the listview or not
    private boolean isRendered;

    /**
     * Leaves every field at its default (null strings and lists, 0 ints, false flag); callers fill
     * the row through setters.
     */
    public DetailsRow() {
    }


    /**
     * Fixes the captions to "Current", "Today" and "Yesterday" and stores the three values beside
     * them; min, max, the lists, code and channel remain null.
     */
    public DetailsRow(String title, String value , int image, String unit, String currentValue, String todayValue, String yesterdayValue) {
        this.title = title;
        this.image = image;
        this.unit = unit;
        this.current = "Current";
        this.currentValue = currentValue;
        this.today = "Today";
        this.todayValue = todayValue;
        this.yesterday = "Yesterday";
        this.yesterdayValue = yesterdayValue;
    }

    /**
     * Same as the constructor above except that the three captions come from the caller; for
     * example, passing "Now" for current makes getCurrent return "Now".
     */
    public DetailsRow(String title, String value, int image, String unit, String current, String currentValue,
                      String today, String todayValue, String yesterday, String yesterdayValue) {
        this.title = title;
        this.image = image;
        this.unit = unit;
        this.current = current;
        this.currentValue = currentValue;
        this.today = today;
        this.todayValue = todayValue;
        this.yesterday = yesterday;
        this.yesterdayValue = yesterdayValue;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupCode() {
        return groupcode;
    }

    public void setGroupCode(String group) {
        this.groupcode = group;
    }
    /**
     * Returns the list stored by setDailyData, or null on a row where it was never called; the
     * hourly and raw pairs below behave the same way.
     */
    public ArrayList getDailyData() {
        return dailydateArray;
    }

    public void setDailyData(ArrayList dateArray) {
        this.dailydateArray = dateArray;
    }
    public ArrayList getHourlyData() {
        return hourlydateArray;
    }

    public void setHourlyData(ArrayList dateArray) {
        this.hourlydateArray = dateArray;
    }
    public ArrayList getRawData() {
        return rawdateArray;
    }

    public void setRawData(ArrayList dateArray) {
        this.rawdateArray = dateArray;
    }
    public ArrayList getDailyLable() {
        return dailylableArray;
    }

    public void setDailyLable(ArrayList dateArray) {
        this.dailylableArray = dateArray;
    }
    public ArrayList getHourlyLable() {
        return hourlylableArray;
    }

    public void setHourlyLable(ArrayList dateArray) {
        this.hourlylableArray = dateArray;
    }
    public ArrayList<String> getRawlableArray() {
        return rawlableArray;
    }

    public void setRawlableArray(ArrayList<String> rawlableArray) {
        this.rawlableArray = rawlableArray;
    }

    /**
     * The *Null label lists are separate from the plain label lists; setting one never fills the
     * other.
     */
    public ArrayList getDailyLableNull() {
        return dailylableArrayNull;
    }

    public void setDailyLableNull(ArrayList dateArray) {
        this.dailylableArrayNull = dateArray;
    }
    public ArrayList getHourlyLableNull() {
        return hourlylableArrayNull;
    }

    public void setHourlyLableNull(ArrayList dateArray) {
        this.hourlylableArrayNull = dateArray;
    }
    public ArrayList getRawLableNull() {
        return rawlableArrayNull;
    }

    public void setRawLableNull(ArrayList dateArray) {
        this.rawlableArrayNull = dateArray;
    }
    public ArrayList getDailyXLable() {
        return dailyXlableArray;
    }

    public void setDailyXLable(ArrayList dateArray) {
        this.dailyXlableArray = dateArray;
    }
    public ArrayList getHourlyXLable() {
        return hourlyXlableArray;
    }

    public void setHourlyXLable(ArrayList dateArray) {
        this.hourlyXlableArray = dateArray;
    }
    public ArrayList getRawXLable() {
        return rawXlableArray;
    }

    /**
     * Stores the list that getRawXLable returns; the two names differ, but both use
     * rawXlableArray.
     */
    public void setRawXLablel(ArrayList dateArray) {
        this.rawXlableArray = dateArray;
    }
    public String getChannel() {
        return ch;
    }

    public void setChannel(String ch) {
        this.ch = ch;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public int getImage() {
        return image;
    }

    public void setImage(int drawable) {
        this.image = drawable;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String value) {
        this.current = value;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String value) {
        this.currentValue = value;
    }
    public String getCurrentHelpingValue() {
       return currentHelpingValue;
    }

    public void setCurrentHelpingValue(String value) {
        this.currentHelpingValue = value;
    }
    /**
     * yesterdayMinValue and yesterdayMaxValue are separate from minValue and maxValue; setting one
     * pair leaves the other unchanged.
     */
    public String getYesterdayMinValue() {
        return yesterdayMinValue;
    }

    public void setYesterdayMinValue(String minValue) {
        this.yesterdayMinValue = minValue;
    }
    public String getYesterdayMaxValue() {
        return yesterdayMaxValue;
    }

    public void setYesterdayMaxValue(String maxValue) {
        this.yesterdayMaxValue = maxValue;
    }
    /**
     * min and minValue are two independent strings, like current and currentValue; the same holds
     * for max and maxValue.
     */
    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }
    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }
    public String getUniquePattern() {
        return uniquePattern;
    }

    public void setUniquePattern(String pattern) {
        this.uniquePattern = pattern;
    }


    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getMergeWith() {
        return mergeWith;
    }

    public void setMergeWith(int id) {
        this.mergeWith = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * No constructor touches this flag, so a new row starts as false.
     */
    public void setIsRendered(boolean flag){
        isRendered=flag;
    }

    public boolean isRendered(){
        return isRendered;
    }

    /**
     * Only one child is held; since the child is itself a DetailsRow it can hold its own child,
     * forming a chain, and setting a new child drops the earlier link.
     */
    public DetailsRow getChildRow() {
        return childRow;
    }

    public void setChildRow(DetailsRow row) {
        this.childRow = row;
    }
    /**
     * Hourly and raw sensor min/max lists pair by field, not by spelling: setsensorHorlyMin goes
     * with getSensorHourlyMin, and setsensorRawMax goes with getSensorRawyMax.
     */
    public ArrayList<String> getSensorHourlyMin() {
        return sensorhourlyMin;
    }

    public void setsensorHorlyMin(ArrayList<String> currentValue) {
        this.sensorhourlyMin = currentValue;
    }
    public ArrayList<String> getSensorrawMin() {
        return sensorrawMin;
    }

    public void setSensorrawMin(ArrayList<String> currentValue) {
        this.sensorrawMin = currentValue;
    }
    public ArrayList<String> getSensorHourlyMax() {
        return sensorhourlyMax;
    }

    public void setsensorHorlyMax(ArrayList<String> currentValue) {
        this.sensorhourlyMax = currentValue;
    }
    public ArrayList<String> getSensorRawyMax() {
        return sensorrawMax;
    }

    public void setsensorRawMax(ArrayList<String> currentValue) {
        this.sensorrawMax = currentValue;
    }

    /**
     * Daily sensor min and max lists pair setsensorDailyMin with getSensorDailyMin and
     * setsensorDailyMax with getSensorDailyMax; both are null until set.
     */
    public ArrayList<String> getSensorDailyMin() {
        return sensorDailyMin;
    }

    public void setsensorDailyMin(ArrayList<String> currentValue) {
        this.sensorDailyMin = currentValue;
    }
    public ArrayList<String> getSensorDailyMax() {
        return sensorDailyMax;
    }

    public void setsensorDailyMax(ArrayList<String> currentValue) {
        this.sensorDailyMax = currentValue;
    }

    /**
     * These list fields sit after the accessors but are ordinary members, so the methods above can
     * use them; all of them start null.
     */
    private ArrayList<String> dailydateArray;
    private ArrayList<String> hourlydateArray;
    private ArrayList<String> rawdateArray;
    private ArrayList<String> sensorDailyMin;
    private ArrayList<String> sensorDailyMax;
    private ArrayList<String> dailylableArray;
    private ArrayList<String> hourlylableArray;
    private ArrayList<String> rawlableArray;
    private ArrayList<String> rawXlableArray;
    private ArrayList<String> dailylableArrayNull;
    private ArrayList<String> hourlylableArrayNull;
    private ArrayList<String> rawlableArrayNull;
    private ArrayList<String> dailyXlableArray;
    private ArrayList<String> hourlyXlableArray;
}
