/*
 * Empty class extending Object; it declares no fields or methods.
 */
package com.evtadex.fieldclimate;

public class DataBindingTriggerClass extends Object {
}
