/*
 * Checks whether the GPS provider is on and, if it is not, runs a location settings check that can
 * bring up the system prompt to enable it. The constructor builds the settings client and one
 * fixed high-accuracy request, and turnGPSOn reuses both on every call. The listener is only ever
 * told true. The user's answer to the prompt does not reach it, so callers must also handle
 * Common.GPS_REQUEST in onActivityResult.
 */
package com.evtadex.fieldclimate.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.widget.Toast;

import com.evtadex.fieldclimate.common.Common;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

/**
 * Reports whether GPS is on. When it is off, asks the location settings service to turn it on;
 * the answer to that prompt comes back to the activity's onActivityResult under Common.GPS_REQUEST.
 */
public class GpsUtils {

    private Context context;
    private Activity activity;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationManager locationManager;

    public GpsUtils(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSettingsClient = LocationServices.getSettingsClient(activity);
        // The request only states what the settings must support: high accuracy, an interval of 10
        // s and a fastest interval of 2 s. No location updates are started here.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(2 * 1000);
        mLocationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
    }

    /**
     * GPS already on reports true at once; otherwise the settings check reports true on success,
     * or shows the system prompt when the user can resolve it.
     */
    public void turnGPSOn(final onGpsListener onGpsListener) {
        // The provider state is read on each call, so GPS switched on in system settings between
        // calls is picked up.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
        } else {
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(activity, locationSettingsResponse -> {
                        if (onGpsListener != null) {
                            onGpsListener.gpsStatus(true);
                        }
                    })
                    .addOnFailureListener(activity, e -> {
                        // A failure that is not an ApiException gets -1, which matches no case, so
                        // nothing is shown and the listener is not called.
                        int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1;
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Opens the system prompt; its answer comes back later in the
                                    // activity's onActivityResult with request code
                                    // Common.GPS_REQUEST.
                                    rae.startResolutionForResult(activity, Common.GPS_REQUEST);
                                } catch (IntentSender.SendIntentException | ClassCastException sie) {
                                }
                                break;
                            // No prompt can change the settings in this case, so a toast sends the
                            // user to the system settings instead.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Toast.makeText(activity, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.", Toast.LENGTH_LONG).show();
                                break;
                        }
                    });
        }
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
