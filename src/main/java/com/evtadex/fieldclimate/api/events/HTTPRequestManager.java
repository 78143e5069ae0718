package com.evtadex.fieldclimate.api.events;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes one request against Common.URL_API plus path with the user's token through ServerRequest
 * on a background thread. Back on the main thread it posts, on the default EventBus, an S holding
 * the body, or an E holding the error. isPost picks POST, with the added params as its body, over
 * GET; a GET sends no params.
 */
public class HTTPRequestManager<S extends BaseSuccessEvent, E extends BaseErrorEvent> {

    /**
     * What the body must be: any text, a JSON object or a JSON array. A body of another kind is
     * posted as an error.
     */
    public enum ReturnType {
        TYPE_STRING, TYPE_OBJECT, TYPE_ARRAY
    }

    private final Context context;
    private final String path;
    private final Class<S> successClass;
    private final Class<E> errorClass;
    private final boolean isPost;
    private final List<String> params = new ArrayList<>();
    private ReturnType returnType = ReturnType.TYPE_STRING;

    public HTTPRequestManager(Context context, String path, Class<S> successClass, Class<E> errorClass, boolean isPost) {
        this.context = context;
        this.path = path;
        this.successClass = successClass;
        this.errorClass = errorClass;
        this.isPost = isPost;
    }

    public void setReturnType(ReturnType returnType) {
        this.returnType = returnType;
    }

    /**
     * Adds "key=value" to the POST body, or the value alone when the key is empty (a JSON body).
     * Several params are joined with "&".
     */
    public void AddParam(String key, String value) {
        params.add(TextUtils.isEmpty(key) ? value : key + "=" + value);
    }

    public void execute() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                ServerRequest request = new ServerRequest(context, Common.URL_API, path, Common.TOKEN_ACCESS);
                if (isPost) {
                    request.makePostRequest(TextUtils.join("&", params));
                } else {
                    request.makeGetRequest();
                }
                if (request.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return new Exception(request.getErrorContent());
                }
                String body = request.getResponseContent();
                try {
                    if (returnType == ReturnType.TYPE_OBJECT) {
                        new JSONObject(body);
                    } else if (returnType == ReturnType.TYPE_ARRAY) {
                        new JSONArray(body);
                    }
                } catch (Exception e) {
                    return e;
                }
                return body;
            }

            @Override
            protected void onPostExecute(Object result) {
                try {
                    if (result instanceof String) {
                        S event = successClass.getDeclaredConstructor().newInstance();
                        event.setResponse((String) result);
                        EventBus.getDefault().post(event);
                    } else {
                        E event = errorClass.getDeclaredConstructor().newInstance();
                        event.setErrorData((Exception) result);
                        EventBus.getDefault().post(event);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }.execute();
    }
}
