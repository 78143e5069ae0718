/*
 * Plain holder for one named series of readings: a name, an average string, a float list, a string
 * list, a unit and an optional Context, with getters and setters only.
 */
package com.evtadex.fieldclimate.helper;

import android.content.Context;

import java.util.ArrayList;

public class TensoMetrictHelper
{
    private String name ;

    private String avgValue ;

    /**
     * The list setters store the passed list itself, so later changes made through the caller's
     * reference show here too.
     */
    private ArrayList<Float> avgValueList ;

    private ArrayList<String> avgNullValueList ;

    private String unit ;

    private android.content.Context context;

    /**
     * Leaves every field, including context, null.
     */
    public TensoMetrictHelper() {
        // empty constructor
    }


    public TensoMetrictHelper(Context context) {
        this.context = context;
    }



    public String getName () {
        return name ;
    }

    public void setName (String name) {
        this.name  = name;
    }


    public String getAvg () {
        return avgValue ;
    }

    public void setAvg (String avgValue) {
        this.avgValue  = avgValue ;
    }


    public ArrayList<Float> getAvgList () {
        return avgValueList ;
    }

    public void setAvgList (ArrayList<Float> avgValue) {
        this.avgValueList  = avgValue ;
    }

    public ArrayList<String> getAvgNullList () {
        return avgNullValueList ;
    }

    public void setAvgNullList (ArrayList<String> avgValue) {
        this.avgNullValueList  = avgValue ;
    }

    public String getUnit () {
        return unit ;
    }

    public void setUnit (String unit) {
        this.unit  = unit ;
    }
}
