/*
 * Sends HTTPS requests to a JSON API on the calling thread, always to url followed by urlPart, and
 * leaves each result in fields that the get accessors read once and then reset. Failures that
 * happen before any server reply are coded -1 (no active network) or -2 (an exception was thrown),
 * each with a localized message in errorContent. A bearer token lives in a static field shared by
 * every instance. Constructing with a non-empty token first checks its age against Common's timing
 * values and, when it is near expiry, refreshes it through a form-encoded POST whose parsed reply
 * updates Common and SharedPreferences. The usual sequence is: construct, optionally mark as an
 * authorization request, call one make method, then read the accessors.
 */
package com.evtadex.fieldclimate.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;

import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * When run as an AsyncTask, it performs only the GET request; the Context arguments passed to
 * execute are ignored.
 */
public class ServerRequest extends AsyncTask<Context, Void, Void> {

    /**
     * Static, so each constructor call overwrites the token used by every other instance, and
     * parseResponse replaces it after a refresh.
     */
    public static String token;
    private int responseCode;
    private String responseContent;
    private String errorContent;
    private Context context;
    private Activity activity;
    private String errorResponse;
    /**
     * When true, write requests send the form-urlencoded content type and a bare Basic
     * Authorization header instead of the bearer token.
     */
    private boolean isAutorizationRequest;
    String url, urlPart;

    public ServerRequest(Context context, String url, String urlPart, String token) {
        this.context = context;
        this.url = url;
        this.urlPart = urlPart;
        // The shared token is assigned before validation, so a refresh triggered here replaces the
        // value just stored.
        ServerRequest.token = token;
        // An empty token skips validation. getAccessToken relies on this when it builds its inner
        // request, which stops the refresh from recursing.
        if (!token.equalsIgnoreCase("")) {
            validateAccessToken(context);
        }
    }

    public boolean getIsAuthorizationRequest() {
        return isAutorizationRequest;
    }

    public void setIsAuthorizationRequest(boolean isAutorizationRequest) {
        this.isAutorizationRequest = isAutorizationRequest;
    }

    /**
     * Read-and-reset: a second call with no new request in between returns 0. The responseContent
     * and errorContent getters below reset to an empty string in the same way.
     */
    public int getResponseCode() {
        int responseCode = this.responseCode;
        this.responseCode = 0;
        return responseCode;
    }

    public String getResponseContent() {
        String responseContent = this.responseContent;
        this.responseContent = "";
        return responseContent;
    }

    public String getErrorContent() {
        String errorContent = this.errorContent;
        this.errorContent = "";
        return errorContent;
    }

    private String getToken() {
        return token;
    }

    /**
     * Synchronous GET. On HTTP 200 the body goes to responseContent; any other status, or any
     * exception, goes through setErrorValues. Must not be called on the main thread except through
     * doInBackground.
     */
    public void makeGetRequest() {
        if (isNetworkAvailable() == false) {
            setErrorValues(-1);
            return;
        }

        CreateHttpsConnection as = new CreateHttpsConnection();
        org.apache.http.client.HttpClient client;
        client = as.getHttpsClient(new DefaultHttpClient());

        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

        try {
            String getUrl = url + urlPart;
            HttpGet request = new HttpGet(getUrl);
            request.setParams(params);
            request.setHeader(new BasicHeader("Accept", "application/json"));
            // Reads the static token at send time, so it picks up any refresh done in the
            // constructor.
            request.setHeader(new BasicHeader("Authorization", "Bearer " + getToken()));
            request.setHeader("UserProfile-Agent", "Android-FieldClimate-v" + android.os.Build.VERSION.RELEASE);
            request.setHeader("Accept-Language", Common.getUserLanguage());
            HttpResponse response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            this.responseCode = responseCode;
            if (responseCode == HttpStatus.SC_OK) {
                String responseBody = EntityUtils.toString(response.getEntity());
                responseContent = responseBody;
            } else {
                // The body of a non-200 reply is not read here; only the generic localized message
                // is stored.
                setErrorValues(responseCode);
            }
        } catch (Exception exception) {
            // Any failure, including a bad URL or an I/O error, becomes -2 and overwrites any
            // status code already stored.
            setErrorValues(-2);
        } finally {
            // Shutting down the connection manager releases the client's connections on every
            // path, including after an exception.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Synchronous POST of param as the raw body. On a 200 reply the body is stored with its line
     * breaks removed. On an error reply, an OAuth-style error_description is preferred over the
     * generic message when the body provides one.
     */
    public void makePostRequest(String param) {

        if (isNetworkAvailable() == false) {
            setErrorValues(-1);
            return;
        }

        String changedUrl = url + urlPart;

        try {
            URL requestUrl = new URL(changedUrl);
            HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", Common.getUserLanguage());
            conn.setRequestProperty("UserProfile-Agent", "Android-FieldClimate-v" + android.os.Build.VERSION.RELEASE);
            // Fixed-length streaming needs the exact byte count. PrintWriter encodes with the same
            // default charset as getBytes, so the declared length matches what is written.
            conn.setFixedLengthStreamingMode(param.getBytes().length);
            if (getIsAuthorizationRequest()) {
                conn.setRequestProperty("Authorization", "Basic");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                conn.setRequestProperty("Authorization", "Bearer " + getToken());
            }

            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.close();

            // Reading the status sends the request and waits for the reply; for error statuses the
            // body is available only through getErrorStream.
            int status = conn.getResponseCode();
            Scanner in;

            if (status == HttpStatus.SC_OK) {
                in = new Scanner(conn.getInputStream());
                String data = "";
                while (in.hasNextLine()) {
                    // nextLine drops line terminators, so a multi-line body is joined into one
                    // line.
                    data += in.nextLine();
                }
                responseCode = status;
                responseContent = data;
            } else {
                // Cleared so that a value left by an earlier request is not mistaken for this
                // reply's body.
                responseContent = "";
                responseCode = status;
                if (conn.getErrorStream() == null) {
                    setErrorValues(status);
                } else {
                    in = new Scanner(conn.getErrorStream());
                    String data = "";
                    while (in.hasNextLine()) {
                        data += in.nextLine();
                    }

                    // Example: an error body of {"error":"invalid_grant","error_description":"Bad
                    // token"} stores "Bad token". A body that is not JSON, or has no error key,
                    // falls back to the generic message, while responseCode keeps the HTTP status.
                    if (TextUtils.isEmpty(getErrorDescription(data))) {
                        setErrorValues(status);
                    } else {
                        errorContent = getErrorDescription(data);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            setErrorValues(-2);
        }
    }

    /**
     * Same request setup as makePostRequest, but responseContent holds only the "message" field of
     * the JSON reply, for both success and error statuses. A missing field gives an empty string.
     */
    public void makeAddStationRequest(String param) {

        if (isNetworkAvailable() == false) {
            setErrorValues(-1);
            return;
        }

        String changedUrl = url + urlPart;

        try {
            URL requestUrl = new URL(changedUrl);
            HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", Common.getUserLanguage());
            conn.setRequestProperty("UserProfile-Agent", "Android-FieldClimate-v" + android.os.Build.VERSION.RELEASE);
            conn.setFixedLengthStreamingMode(param.getBytes().length);
            if (getIsAuthorizationRequest()) {
                conn.setRequestProperty("Authorization", "Basic");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                conn.setRequestProperty("Authorization", "Bearer " + getToken());
            }

            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.close();

            int status = conn.getResponseCode();
            Scanner in;

            if (status == HttpStatus.SC_OK) {
                in = new Scanner(conn.getInputStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                responseCode = status;
                responseContent = new JSONObject(data).optString("message", "");
            } else {
                responseCode = status;
                in = new Scanner(conn.getErrorStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                // A body that cannot be parsed as JSON throws here, so the catch replaces the HTTP
                // status with -2.
                responseContent = new JSONObject(data).optString("message", "");
            }
        } catch (Exception exception) {
            Log.e(Common.TAG, String.valueOf(exception.getMessage()));
            setErrorValues(-2);
        }
    }

    /**
     * PUT version of the message-extracting flow in makeAddStationRequest; a reply that is not
     * JSON ends as -2.
     */
    public void makePutRequest(String param) {

        if (isNetworkAvailable() == false) {
            setErrorValues(-1);
            return;
        }

        String changedUrl = url + urlPart;

        try {
            URL requestUrl = new URL(changedUrl);
            HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", Common.getUserLanguage());
            conn.setRequestProperty("UserProfile-Agent", "Android-FieldClimate-v" + android.os.Build.VERSION.RELEASE);
            conn.setFixedLengthStreamingMode(param.getBytes().length);
            if (getIsAuthorizationRequest()) {
                conn.setRequestProperty("Authorization", "Basic");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                conn.setRequestProperty("Authorization", "Bearer " + getToken());
            }

            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.close();

            int status = conn.getResponseCode();
            Scanner in;

            if (status == HttpStatus.SC_OK) {
                in = new Scanner(conn.getInputStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                responseCode = status;
                responseContent = new JSONObject(data).optString("message", "");
            } else {
                responseCode = status;
                in = new Scanner(conn.getErrorStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                responseContent = new JSONObject(data).optString("message", "");
            }
        } catch (Exception exception) {
            Log.e(Common.TAG, String.valueOf(exception.getMessage()));
            setErrorValues(-2);
        }
    }

    /**
     * DELETE with no body. It reports through the "message" field of the reply in the same way as
     * PUT.
     */
    public void makeDeleteRequest() {

        if (isNetworkAvailable() == false) {
            setErrorValues(-1);
            return;
        }
        // An empty body gives a declared length of 0.
        String param = "";
        String changedUrl = url + urlPart;

        try {
            URL requestUrl = new URL(changedUrl);
            HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("DELETE");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", Common.getUserLanguage());
            conn.setRequestProperty("UserProfile-Agent", "Android-FieldClimate-v" + android.os.Build.VERSION.RELEASE);
            conn.setFixedLengthStreamingMode(param.getBytes().length);
            if (getIsAuthorizationRequest()) {
                conn.setRequestProperty("Authorization", "Basic");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                conn.setRequestProperty("Authorization", "Bearer " + getToken());
            }

            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.close();

            int status = conn.getResponseCode();
            Scanner in;

            if (status == HttpStatus.SC_OK) {
                in = new Scanner(conn.getInputStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                responseCode = status;
                responseContent = new JSONObject(data).optString("message", "");
            } else {
                responseCode = status;
                in = new Scanner(conn.getErrorStream());
                String data = "";
                while (in.hasNextLine()) {
                    data += in.nextLine();
                }
                responseContent = new JSONObject(data).optString("message", "");
            }
        } catch (Exception exception) {
            Log.e(Common.TAG, String.valueOf(exception.getMessage()));
            setErrorValues(-2);
        }
    }

    /**
     * Returns error_description only when the JSON has a non-empty "error" value. It returns an
     * empty string for a missing error key, for a missing description, or for content that cannot
     * be parsed.
     */
    protected String getErrorDescription(String content) {
        String errorDescription = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.optString("error", ""), "")) {
                return errorDescription;
            }
            errorDescription = jsonObject.optString("error_description", "");
            return errorDescription;
        } catch (Throwable e1) {
            return errorDescription;
        }
    }

    /**
     * Reports false when there is no Context, no active network, or an active network that is not
     * connected. Any of these makes each request method stop with code -1 without touching the
     * network.
     */
    private boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }

        boolean availability = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            availability = true;
        }
        return availability;
    }

    /**
     * Stores the code before looking up the message. If the lookup throws, for example because
     * context is null, the code is kept and the exception is swallowed, so errorContent keeps its
     * previous value.
     */
    private void setErrorValues(int errcode) {
        try {
            responseCode = errcode;
            // -1 maps to the network-unavailable message; -2 and every HTTP status map to the
            // generic error message.
            switch (errcode) {
                case -1:
                    errorContent = context.getResources().getString(R.string.msg_network_unavailable);
                    break;
                case -2:
                    errorContent = context.getResources().getString(R.string.msg_error_occurred);
                    break;
                default:
                    errorContent = context.getResources().getString(R.string.msg_error_occurred);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Times are in epoch seconds. Common.TIME_CURRENT is when the token was issued and
     * Common.TOKEN_EXPIRY_TIME is its lifetime. Returns false only when a refresh is due but the
     * refresh token has expired. Whether a refresh succeeded shows only in the updated token, not
     * in the return value.
     */
    public boolean validateAccessToken(Context mContext) {
        long currentTime = System.currentTimeMillis() / 1000;
        Log.d("Login", "Intent");
        /* Checking for token Expiry here */
        if ((currentTime - Common.TIME_CURRENT) >= ((Common.TOKEN_EXPIRY_TIME) - 50)) {
            /* Fetch token only if refresh token has not expired */
            if (Common.REFRESH_TOKEN_EXPIRY_TIME < currentTime) {
                return false;
            }
            // A refresh starts 50 seconds before expiry. Example: with a lifetime of 3600 issued
            // at time T, a check at T+3550 refreshes, while one at T+3549 does not.
            getAccessToken();
        } else {
            long expires_in = Common.TOKEN_EXPIRY_TIME;
            return true;
        }
        return true;
    }

    /**
     * Exchanges the stored refresh token for a new access token through a blocking POST. It
     * persists the new values only on HTTP 200 with a reply that parses successfully; every
     * failure is only logged.
     */
    public void getAccessToken() {
        Log.e("TOKEN", "Called");
        try {

            // Each value is URL-encoded so the body is valid application/x-www-form-urlencoded.
            String urlParameters = "grant_type=" + URLEncoder.encode("refresh_token", "UTF-8") + "&client_id="
                    + URLEncoder.encode(Common.APPLICATION_ID, "UTF-8") + "&client_secret="
                    + URLEncoder.encode(Common.APPLICATION_SECRET, "UTF-8") + "&refresh_token="
                    + URLEncoder.encode(Common.TOKEN_REFRESH, "UTF-8");
            // The inner constructor call stores its empty token in the shared static field, so the
            // current token is saved here and restored right after.
            String previousToken = token;
            ServerRequest accessTokenRequest = new ServerRequest(context, Common.URL_OAUTH_TOKEN, "", "");
            token = previousToken;
            // Selects the form content type in makePostRequest.
            accessTokenRequest.setIsAuthorizationRequest(true);
            accessTokenRequest.makePostRequest(urlParameters);
            int responseCode = accessTokenRequest.getResponseCode();
            if (responseCode == 200) {
                String jsonContent = accessTokenRequest.getResponseContent();
                if (parseResponse(jsonContent)) {
                    SharedPreferences.Editor prefs = context.getSharedPreferences(Common.MY_PREFS_NAME,
                            Context.MODE_PRIVATE).edit();
                    prefs.putString("accessToken", Common.TOKEN_ACCESS);
                    prefs.putString("refreshToken", Common.TOKEN_REFRESH);
                    prefs.putLong("currentTime", Common.TIME_CURRENT);
                    prefs.putLong("tokenExpiryTime", Common.TOKEN_EXPIRY_TIME);
                    prefs.putLong("refreshTokenExpiryTime", Common.REFRESH_TOKEN_EXPIRY_TIME);
                    prefs.putBoolean("isSigned", Common.isSigned);
                    // apply writes asynchronously; Common already holds the new values for
                    // immediate use.
                    prefs.apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for parseable JSON without a non-empty "error" value. In that case the
     * access token, lifetime and issue time in Common are replaced, and the static token is
     * updated as well.
     */
    public boolean parseResponse(String jsonContent) {
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            /* If no error is present then authorization successful otherwise not */
            if (jsonObject.optString("error", "").compareTo("") == 0) {
                /* Get the access token */
                Common.TOKEN_ACCESS = jsonObject.optString("access_token", "");
                token = Common.TOKEN_ACCESS;
                // A missing expires_in gives -1. The expiry threshold then becomes -51, so the
                // next validateAccessToken call always attempts a refresh.
                Common.TOKEN_EXPIRY_TIME = jsonObject.optLong("expires_in", -1);

                // Taken after the reply arrives, so the token's age is measured from when it was
                // received, not from when it was requested.
                Common.TIME_CURRENT = getCurrentTime();

                if (jsonObject.has("refresh_token")) {
                    // The refresh expiry is reset only when the server returns a different refresh
                    // token. 1209500 seconds is 100 seconds short of 14 days (1209600).
                    if (!jsonObject.optString("refresh_token", "").equalsIgnoreCase(Common.TOKEN_REFRESH)) {
                        /* Refresh token lifetime in seconds, just under 14 days */
                        Common.REFRESH_TOKEN_EXPIRY_TIME = (Common.TIME_CURRENT) + 1209500L;
                    }
                    Common.TOKEN_REFRESH = jsonObject.optString("refresh_token", "");
                }
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Epoch seconds, the unit every stored time in Common uses.
     */
    private long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        makeGetRequest();
        return null;
    }
}
