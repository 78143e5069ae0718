/*
 * Maps each of eight bound layouts to its binding class. getDataBinder turns an inflated layout's
 * resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId goes the other way, from such a tag back to the resource id through
 * LAYOUT_ID_BY_TAG. The static tables are filled once when the class loads and only read
 * afterwards, so the tag strings, the lookup entries and the switch cases must be changed together
 * when a layout is added or renamed.
 */
package com.evtadex.fieldclimate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.databinding.ActivityNotificationNewBindingImpl;
import com.evtadex.fieldclimate.databinding.ActivityPaginatedNotificationsBindingImpl;
import com.evtadex.fieldclimate.databinding.FragmentNotificationAlertEditBindingImpl;
import com.evtadex.fieldclimate.databinding.FragmentNotificationConfigBindingImpl;
import com.evtadex.fieldclimate.databinding.FragmentNotificationListBindingImpl;
import com.evtadex.fieldclimate.databinding.FragmentNotificationNewAlertBindingImpl;
import com.evtadex.fieldclimate.databinding.NotificationAlertLayoutBindingImpl;
import com.evtadex.fieldclimate.databinding.NotificationLayoutBindingImpl;

import java.util.HashMap;

/**
 * The app's binder mapper: each bound layout, by its layout id and its root tag "layout/<name>_0",
 * to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers used only by the switch in getDataBinder. They must stay positive and
     * distinct, because 0 is what the lookup returns for a layout it does not know.
     */
    private static final int LAYOUT_ACTIVITYNOTIFICATIONNEW = 1;
    private static final int LAYOUT_ACTIVITYPAGINATEDNOTIFICATIONS = 2;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONALERTEDIT = 3;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONCONFIG = 4;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 5;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONNEWALERT = 6;
    private static final int LAYOUT_NOTIFICATIONALERTLAYOUT = 7;
    private static final int LAYOUT_NOTIFICATIONLAYOUT = 8;

    /**
     * Maps a resource layout id to its internal number, sized for the eight entries put in below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);
    /**
     * Maps a root tag to its resource layout id for getLayoutId; its keys are the same strings
     * that the switch compares tags against.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>();
    /**
     * Maps a binding-variable id to its name; "_all" is the only id entered, so
     * convertBrIdToString names no other.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_new, LAYOUT_ACTIVITYNOTIFICATIONNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_paginated_notifications, LAYOUT_ACTIVITYPAGINATEDNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_alert_edit, LAYOUT_FRAGMENTNOTIFICATIONALERTEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_config, LAYOUT_FRAGMENTNOTIFICATIONCONFIG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_new_alert, LAYOUT_FRAGMENTNOTIFICATIONNEWALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_alert_layout, LAYOUT_NOTIFICATIONALERTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_layout, LAYOUT_NOTIFICATIONLAYOUT);

        LAYOUT_ID_BY_TAG.put("layout/activity_notification_new_0", R.layout.activity_notification_new);
        LAYOUT_ID_BY_TAG.put("layout/activity_paginated_notifications_0", R.layout.activity_paginated_notifications);
        LAYOUT_ID_BY_TAG.put("layout/fragment_notification_alert_edit_0", R.layout.fragment_notification_alert_edit);
        LAYOUT_ID_BY_TAG.put("layout/fragment_notification_config_0", R.layout.fragment_notification_config);
        LAYOUT_ID_BY_TAG.put("layout/fragment_notification_list_0", R.layout.fragment_notification_list);
        LAYOUT_ID_BY_TAG.put("layout/fragment_notification_new_alert_0", R.layout.fragment_notification_new_alert);
        LAYOUT_ID_BY_TAG.put("layout/notification_alert_layout_0", R.layout.notification_alert_layout);
        LAYOUT_ID_BY_TAG.put("layout/notification_layout_0", R.layout.notification_layout);

        BR_NAMES.put(BR._all, "_all");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. A layout id this mapper does not list
        // therefore skips the block and ends in the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched, so the call fails at once
            // rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact tag string; any other tag ends in an
            // IllegalArgumentException naming the layout and the tag received. For example,
            // notification_layout's id looks up to 8, and a root tagged
            // "layout/notification_layout_0" yields a NotificationLayoutBindingImpl.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYNOTIFICATIONNEW:
                    if ("layout/activity_notification_new_0".equals(tag)) {
                        return new ActivityNotificationNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notification_new is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYPAGINATEDNOTIFICATIONS:
                    if ("layout/activity_paginated_notifications_0".equals(tag)) {
                        return new ActivityPaginatedNotificationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_paginated_notifications is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNOTIFICATIONALERTEDIT:
                    if ("layout/fragment_notification_alert_edit_0".equals(tag)) {
                        return new FragmentNotificationAlertEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_alert_edit is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNOTIFICATIONCONFIG:
                    if ("layout/fragment_notification_config_0".equals(tag)) {
                        return new FragmentNotificationConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_config is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNOTIFICATIONLIST:
                    if ("layout/fragment_notification_list_0".equals(tag)) {
                        return new FragmentNotificationListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNOTIFICATIONNEWALERT:
                    if ("layout/fragment_notification_new_alert_0".equals(tag)) {
                        return new FragmentNotificationNewAlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_new_alert is invalid. Received: " + tag);
                case LAYOUT_NOTIFICATIONALERTLAYOUT:
                    if ("layout/notification_alert_layout_0".equals(tag)) {
                        return new NotificationAlertLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_alert_layout is invalid. Received: " + tag);
                case LAYOUT_NOTIFICATIONLAYOUT:
                    if ("layout/notification_layout_0".equals(tag)) {
                        return new NotificationLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_layout is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids absent from the lookup; null tells the caller that this
        // mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the bound layouts has a merge root, so there are never several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers test a single value
        // for "no layout".
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a missing key, and unboxing that directly would throw, so
        // it is checked before the return.
        Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than BR._all.
        return BR_NAMES.get(localId);
    }
}
