/*
 * Stand-in for support-v4's android.support.v4.view.ViewCompat, which is not served here (only its
 * AndroidX successor is). The iconify AAR calls these two members; they hand on to AndroidX's
 * ViewCompat.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
