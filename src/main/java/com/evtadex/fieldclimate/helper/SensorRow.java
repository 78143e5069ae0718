package com.evtadex.fieldclimate.helper;

/**
 * One row of a sensor, soil or disease view list: the view's name (and English name), its
 * translation, type, model, parent group, resolution and period for the graph it opens.
 */
public class SensorRow {
    private String title;
    private String name;
    private String ename;
    private String translation;
    private String viewType;
    private String model;
    private String parentName;
    private String resolution;
    private String period;
    /**
     * No caller sets it, so it stays null.
     */
    private String value;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getValue() {
        return value;
    }
}
