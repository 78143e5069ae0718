/*
 * Common contract for converters that hold their input and return a single converted number.
 */
package com.evtadex.fieldclimate.unitconverter;

public interface IConverter {

    double convert();

}
