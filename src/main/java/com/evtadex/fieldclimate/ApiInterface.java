/*
 * Declares the Retrofit endpoints for the token request, user notifications and per-station alert
 * configuration. Each method returns an unexecuted Call, and each path is relative, resolving
 * against the base URL of whichever Retrofit instance creates the implementation. Every method
 * except getToken takes its Authorization header value from the caller, so the caller must supply
 * the token string already formatted.
 */
package com.evtadex.fieldclimate;

import com.evtadex.fieldclimate.model.NotificationOverallModel;
import com.evtadex.fieldclimate.model.NotificationUpdateRequest;
import com.evtadex.fieldclimate.notification_new.NotificationAlertCreateModel;
import com.evtadex.fieldclimate.notification_new.NotificationAlertDeleteResModel;
import com.evtadex.fieldclimate.notification_new.NotificationAlertEditModel;
import com.evtadex.fieldclimate.notification_new.NotificationAlertEditResModel;
import com.evtadex.fieldclimate.notification_new.NotificationAlertModel;
import com.evtadex.fieldclimate.notification_new.NotificationModel;
import com.evtadex.fieldclimate.notification_new.NotificationNewAlertResModel;
import com.evtadex.fieldclimate.notification_new.NotificationSensorsModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Form-encodes each map entry as a body field and returns the response body as a raw String,
     * so it needs a Retrofit built with the scalars converter, such as the one from
     * getClientToken.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded", "Authorization: Basic"})
    @POST("token")
    Call<String> getToken(@FieldMap Map<String,String> params);


    @GET("user/notification-configs")
    @Headers({"Accept: application/json"})
    Call<List<NotificationAlertModel>> getNotificationAlertList(@Header("Authorization") String token);

    /**
     * Same endpoint as getNotifications, but without paging parameters and decoded as a bare list;
     * the two methods expect different response shapes.
     */
    @GET("user/notifications")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<List<NotificationModel>> getNotificationList(@Header("Authorization") String token);

    /**
     * Retrofit omits a query parameter whose value is null, so callers may leave page, pageSize or
     * days unset.
     */
    @GET("user/notifications")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<NotificationOverallModel> getNotifications(@Header("Authorization") String token,
                                                             @Query("page") String page,
                                                             @Query("pageSize") String pageSize,
                                                             @Query("days") String days);


    /**
     * Sends the request object as a JSON body and decodes the reply as a notification list.
     */
    @PUT("user/bell-clicks")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<List<NotificationModel>> updateNotificationBellIcon(@Header("Authorization") String
                                                                             authToken,
                                                             @Body NotificationUpdateRequest notificationUpdateRequest);

    /**
     * With encoded set to true, the station id is inserted into the path without percent-encoding,
     * so it must already be URL-safe; the same holds for every encoded path below.
     */
    @GET("station/{station_id}/sensors/notifications")
    @Headers({"Accept: application/json"})
    Call<List<NotificationSensorsModel>> getSensorList(@Header("Authorization") String token,
                                                       @Path(value = "station_id", encoded = true) String stationId);

    /**
     * Create and edit share one path and differ only in HTTP method, POST versus PUT, and in body
     * type.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("station/{station_id}/userAlerts")
    Call<NotificationNewAlertResModel> createNewAlert(@Header("Authorization") String token,
                                                      @Path(value = "station_id", encoded = true) String stationId,
                                                      @Body NotificationAlertCreateModel alertCreateModel);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("station/{station_id}/userAlerts")
    Call<NotificationAlertEditResModel> editAlert(@Header("Authorization") String token,
                                                  @Path(value = "station_id", encoded = true) String stationId,
                                                  @Body NotificationAlertEditModel alertEditModel);

    /**
     * Both the station id and the alert id are path segments; nothing is sent in the body.
     */
    @DELETE("station/{station_id}/userAlerts/{id}")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<NotificationAlertDeleteResModel> deleteAlert(@Header("Authorization") String token,
                                                      @Path(value = "station_id", encoded = true) String stationId,
                                                      @Path(value = "id", encoded = true) String alertId);

    /**
     * Station-scoped counterpart of getNotificationAlertList, which reads configurations from a
     * user-level path.
     */
    @GET("station/{station_id}/userAlerts")
    @Headers({"Accept: application/json"})
    Call<List<NotificationAlertModel>> getNotificationAlertList2(@Header("Authorization") String token,
                                                                 @Path(value = "station_id", encoded = true) String stationId);


}
