package com.evtadex.fieldclimate.Interface;

/**
 * Called by DetailsFragment on a configuration change so the sensor adapter redraws its card images.
 */
public interface SetImage {
    void setImage();
}
