/*
 * Holder for a forecast as parallel string lists: data, date, time, humidity, precipitation,
 * temperature, wind speed, wind direction, pictocode and daylight. Every list and the context are
 * static, so all ForecastRow instances share one set. A setter or constructor call on any instance
 * replaces the value that every other instance reads. The three-argument constructor fills
 * context, data and date, leaving the other lists as the last values set anywhere.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class ForecastRow {
    /**
     * The methods below assign these static fields through this, but each write still goes to the
     * single class-level copy.
     */
    private static Context context;
    private static List<String> DataList;
    private static List<String> DateList;
    private static List<String> TimeList;
    private static List<String> HumidityList;
    private static List<String> PrecipitationList;
    private static List<String> TemperatureList;
    private static List<String> WindSpeedList;
    private static List<String> WindDirectionList;
    private String date;
    private static List<String> PictocodeList;
    private static List<String> DayLightList;


    /**
     * Leaves the shared lists as they are, so a row made this way sees whatever an earlier
     * instance set.
     */
    public ForecastRow() {
    }

    /**
     * Keeps the application context rather than the one passed, so the shared static field does
     * not hold the caller's own Context; a null argument stores null.
     */
    public ForecastRow(Context context, List<String> DataList, List<String> DateList) {
        Log.e("const_forecast","data");
        this.context=context == null ? null : context.getApplicationContext();
        this.DataList=DataList;
        this.DateList=DateList;
        Log.e("const_forecast1","data");

    }

    public List<String> getDate() {
        return DateList;
    }

    public void setDate(List<String> DateList) {
        this.DateList = DateList;
    }

    public List<String> getTime() {
        return TimeList;
    }

    public void setTime(List<String> TimeList) {
        this.TimeList = TimeList;
    }

    public List<String> getData() {
        return DataList;
    }

    public void setData(List<String> DataList) {
        this.DataList = DataList;
    }


    public List<String> getPrecipitation() {
        return PrecipitationList;
    }

    public void setPrecipitation(List<String> PrecipitationList) {
        this.PrecipitationList = PrecipitationList;
    }

    public List<String> getHumidity() {
        return HumidityList;
    }

    public void setHumidity(List<String> HumidityList) {
        this.HumidityList = HumidityList;
    }

    public List<String> getTemperature() {
        return TemperatureList;
    }

    public void setTemperature(List<String> TemperatureList) {
        this.TemperatureList = TemperatureList;
    }

    public List<String> getWindSpeed() {
        return WindSpeedList;
    }

    public void setWindSpeed(List<String> WindSpeedList) {
        this.WindSpeedList = WindSpeedList;
    }


    public List<String> getWindDirection() {
        return WindDirectionList;
    }

    public void setWindDirection(List<String> WindDirectionList) {
        this.WindDirectionList = WindDirectionList;
    }

    public List<String> getPictocode() {
        return PictocodeList;
    }

    public void setPictocode(List<String> PictocodeList) {
        this.PictocodeList = PictocodeList;
    }

    public List<String> getDayLight() {
        return DayLightList;
    }

    public void setDayLight(List<String> DayLightList) {
        this.DayLightList = DayLightList;
    }



}
