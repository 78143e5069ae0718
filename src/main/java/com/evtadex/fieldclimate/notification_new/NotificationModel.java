/*
 * Holds one notification as mapped from JSON by Gson through the SerializedName keys, with plain
 * getters and setters. postItemCallback lets a paged list adapter tell items apart by id and find
 * changed contents through equals, which compares all eight fields. hashCode uses the same eight
 * fields, so objects that are equal also hash alike.
 */
package com.evtadex.fieldclimate.notification_new;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotificationModel {

    /**
     * The "_id" value is the identity the diff callback uses to match old and new rows.
     */
    @SerializedName("_id")
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("time")
    String time;

    @SerializedName("type")
    String type;

    @SerializedName("stationID")
    String stationID;

    @SerializedName("title")
    String title;

    @SerializedName("body")
    String body;

    @SerializedName("seen")
    boolean seen;

    @SerializedName("icon")
    String icon;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getStationID() {
        return stationID;
    }

    public String getTitle() {

        return title;
    }

    public String getBody() {
        return body;
    }

    public boolean getSeen() {
        return seen;
    }

    public String getIcon() {
        return icon;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Static and holding no state, so one instance is shared by every adapter that uses it.
     */
    public static DiffUtil.ItemCallback<NotificationModel> postItemCallback =
            new DiffUtil.ItemCallback<NotificationModel>() {
                @Override
                public boolean areItemsTheSame(NotificationModel oldItem, NotificationModel newItem) {
                    // Two items that both have a null id count as the same item.
                    return Objects.equals(oldItem.id, newItem.id);
                }

                @Override
                public boolean areContentsTheSame(NotificationModel oldItem, NotificationModel newItem) {
                    // A difference in any of the eight fields, seen included, reports the row as
                    // changed.
                    return oldItem.equals(newItem);
                }
            };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NotificationModel)) return false;
        // The negated chain of ORs returns true only when all eight fields match; seen is boxed to
        // Boolean for Objects.equals.
        NotificationModel carDb = (NotificationModel) obj;

        // Like the other fields, id and stationID are compared with Objects.equals, so a
        // null id or stationID compares without throwing.
        return !(!Objects.equals(getId(), carDb.getId()) || !Objects.equals(getStationID(), carDb.getStationID()) || !Objects.equals(getTime(), carDb.getTime()) || !Objects.equals(getType(), carDb.getType()) || !Objects.equals(getSeen(), carDb.getSeen()) || !Objects.equals(getIcon(), carDb.getIcon()) || !Objects.equals(getTitle(), carDb.getTitle()) || !Objects.equals(getBody(), carDb.getBody()));
    }

    @Override
    public int hashCode() {
        // Same eight fields as equals, which keeps the hashes of equal objects equal.
        return Objects.hash(getId(), getStationID(), getTime(), getType(), getSeen(), getIcon(), getTitle(), getBody());
    }


}
