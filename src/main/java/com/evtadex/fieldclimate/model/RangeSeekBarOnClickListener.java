package com.evtadex.fieldclimate.model;

/**
 * Custom interface implementation.
 * @description This interface has on Click method to get minimum and maximum values
 */
public interface RangeSeekBarOnClickListener {
    /**
     * Either bound may be null because boxed Doubles are used.
     */
    void onClick(Double minValue, Double maxValue);
}
