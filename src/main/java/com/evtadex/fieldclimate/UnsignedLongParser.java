/*
 * Parses a character range as an unsigned integer in radix 2 to 36. The 64 bits are returned in a
 * signed long, so values above Long.MAX_VALUE come back negative.
 */
package com.evtadex.fieldclimate;

public final class UnsignedLongParser {
    
    /*
     * Parses the string `s[from, to)` as an unsigned long in radix `radix`.
     */
    public static long parse(CharSequence s, int from, int to, int radix) {
        if (from == to) {
            throw new NumberFormatException("empty string");
        } else if ( radix < Character.MIN_RADIX || radix > Character.MAX_RADIX ) {
            throw new NumberFormatException("illegal radix: " + radix);
        }
        
        final long uradix = radix;
        final long limit = Long.divideUnsigned(0xffff_ffff_ffff_ffffL, uradix);
        
        // optional single leading '+', not valid if the input is only "+"
        int i = from;
        if (s.charAt(i) == '+' && to > from+1) i++;
        
        long result = 0;
        while (i < to) {
            final int digit = Character.digit(s.charAt(i++), radix);
            if (digit == -1) {
                throw new NumberFormatException(s.toString());
            }
            // limit is the largest value that can be multiplied by the radix without overflow, and
            // at limit only digits up to the remainder fit. In radix 10 the limit is
            // 1844674407370955161 with remainder 5, so 18446744073709551615 is accepted and
            // 18446744073709551616 throws.
            if (result < 0 || result > limit
                || (result == limit && digit > (int) Long.remainderUnsigned(0xffff_ffff_ffff_ffffL, uradix))) {
                
                throw new NumberFormatException("Too large for unsigned long: " + s);
            }
            result = result * uradix + digit;
        }
        return result;
    }
}
