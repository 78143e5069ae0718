/*
 * Mutable holder for one forecast entry, with every reading kept as a single string: date, time,
 * day, min, max and average temperature, a temperature string, precipitation, humidity, wind speed
 * and direction, pictocode, daylight and probability values. Two int fields sit beside the wind
 * direction and pictocode strings. The three-argument constructor sets only the context, data and
 * date. Everything else is filled through setters and starts null, except daylight.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;
import android.util.Log;

public class ForecastBasicHorizantalRow {
    /**
     * Held per instance, so each row keeps its own Context only for as long as the row itself lives.
     */
    private Context context;
    private String DataList;
    private String DateList;
    private String TimeList;
    private String HumidityList;
    private String PrecipitationList;
    private String TemperatureList;
    private String WindSpeedList;
    private String WindDirectionList;
    private String date;
    private  int iconId;
    private String PictocodeList;

    /**
     * Reads PictocodeIconId, an int separate from the PictocodeList string returned by
     * getPictocode; it is 0 until set.
     */
    public int getPictocodeId() {
        return PictocodeIconId;
    }

    public void setPictocodeId(int PictocodeIconId) {
        this.PictocodeIconId = PictocodeIconId;
    }

    private int PictocodeIconId;
    /**
     * Starts as a single space rather than null, so getDayLight on a fresh row returns " ".
     */
    private String DayLightList=" ";
    private String pop;

    public String getProbablitOfSnow() {
        return probablitOfSnow;
    }

    public void setProbablitOfSnow(String probablitOfSnow) {
        this.probablitOfSnow = probablitOfSnow;
    }

    private String probablitOfSnow;

    /**
     * getDate and setDate use DateList, the same field the constructor's third argument fills;
     * they do not touch the lower-case date field.
     */
    public String getDate() {
        return DateList;
    }

    public void setDate(String DateList) {
        this.DateList = DateList;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String Day) {
        this.day = Day;
    }
    private String day;

    private String temperature;
    /**
     * The minimum temperature is stored in the field named temperature; getTemperatureList reads a
     * different field, TemperatureList.
     */
    public String getMinTemp() {
        return temperature;
    }

    public void setMinTemp(String MinTemp) {
        this.temperature = MinTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String Temperature) {
        this.maxTemp = Temperature;
    }

    private String maxTemp;
    public String getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(String avgTemp) {
        this.avgTemp = avgTemp;
    }

    private String avgTemp;

    public ForecastBasicHorizantalRow() {
    }

    public ForecastBasicHorizantalRow(Context context, String DataList, String DateList) {
        // Logs at error level before and after the assignments, under the tags const_forecast and
        // const_forecast1.
        Log.e("const_forecast","data");
        this.context=context;
        this.DataList=DataList;
        this.DateList=DateList;
        Log.e("const_forecast1","data");

    }

    public String getTime() {
        return TimeList;
    }

    public void setTime(String TimeList) {
        this.TimeList = TimeList;
    }

    public String getData() {
        return DataList;
    }

    public void setData(String DataList) {
        this.DataList = DataList;
    }


    public String getPrecipitation() {
        return PrecipitationList;
    }

    public void setPrecipitation(String PrecipitationList) {
        this.PrecipitationList = PrecipitationList;
    }

    public String getHumidity() {
        return HumidityList;
    }

    public void setHumidity(String HumidityList) {
        this.HumidityList = HumidityList;
    }

    public String getTemperatureList() {
        return TemperatureList;
    }

    public void setTemperatureList(String TemperatureList) {
        this.TemperatureList = TemperatureList;
    }

    public String getWindSpeed() {
        return WindSpeedList;
    }

    public void setWindSpeed(String WindSpeedList) {
        this.WindSpeedList = WindSpeedList;
    }
   public String getPoP() {
        return pop;
    }

    public void setPoP(String pop) {
        this.pop = pop;
    }

    public String getWindDirection() {
        return WindDirectionList;
    }

    public void setWindDirection(String WindDirectionList) {
        this.WindDirectionList = WindDirectionList;
    }
    /**
     * The wind direction int lives in iconId, apart from the WindDirectionList string.
     */
    public int getWindDirectionIcon() {
        return iconId;
    }

    public void setWindDirectionIcon(int iconId) {
        this.iconId = iconId;
    }
    public String getPictocode() {
        return PictocodeList;
    }

    public void setPictocode(String PictocodeList) {
        this.PictocodeList = PictocodeList;
    }
    public String getDayLight() {
        return DayLightList;
    }

    public void setDayLight(String DayLightList) {
        this.DayLightList = DayLightList;
    }



}
