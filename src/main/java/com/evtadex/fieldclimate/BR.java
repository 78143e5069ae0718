/*
 * Holds a single data-binding identifier constant, _all, set to zero.
 */
package com.evtadex.fieldclimate;

public class BR {
  public static final int _all = 0;
}
