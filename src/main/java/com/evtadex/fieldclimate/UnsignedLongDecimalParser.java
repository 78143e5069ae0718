/*
 * Parses a whole string as an unsigned base-10 long, throwing NumberFormatException on bad input.
 */
package com.evtadex.fieldclimate;

public final class UnsignedLongDecimalParser {
    public static long parse(String s) {
        return UnsignedLongStringParser.parse(s, 10);
    }
}
