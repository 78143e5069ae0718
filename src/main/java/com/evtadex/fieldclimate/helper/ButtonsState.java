/*
 * Three visibility states: no buttons, left buttons shown, or right buttons shown.
 */
package com.evtadex.fieldclimate.helper;

enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
