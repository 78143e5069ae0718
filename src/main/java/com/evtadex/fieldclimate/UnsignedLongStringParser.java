/*
 * Parses a whole string as an unsigned long in the given radix; a null string throws
 * NullPointerException at length().
 */
package com.evtadex.fieldclimate;

public final class UnsignedLongStringParser {
    public static long parse(String s, int radix) {
        return UnsignedLongParser.parse(s, 0, s.length(), radix);
    }
}
