package com.evtadex.fieldclimate.helper;

/**
 * One crop camera photo as read by Gson from [{url, time, thumb}].
 */
public class CropViewPOJO {
    private String url;
    private String time;
    private String thumb;

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public String getThumb() {
        return thumb;
    }
}
