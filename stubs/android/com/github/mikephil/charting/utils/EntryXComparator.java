/*
 * Stand-in for MPAndroidChart's EntryXComparator (com.github.mikephil.charting), a library that is
 * not served here. The app sorts its entry lists with it: ascending x.
 */
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public class EntryXComparator implements Comparator<Entry> {

    @Override
    public int compare(Entry e1, Entry e2) {
        return Float.compare(e1.getX(), e2.getX());
    }
}
