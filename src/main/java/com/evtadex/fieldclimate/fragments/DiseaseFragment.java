/*
 * Builds an expandable list of disease models, grouped by crop, for the selected station.
 * onCreateView starts an OkHttp request for the system disease catalogue and then runs
 * DownloadJason. That task waits on a latch until the catalogue request has ended, whether it
 * succeeded or failed. It then downloads the station's predefined view and fills two structures
 * from its "Disease Models" section: SensorRow entries via parseSensordata, and the header, title
 * and child lists matched against Common.STATION_DISEASES_MODELS. onPostExecute attaches the
 * adapter on the UI thread. These lists are written on the worker thread and read afterwards in
 * onPostExecute, while the catalogue lives in the static Common.SYSTEM_DISEASES.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.TimeUtils;
import com.evtadex.fieldclimate.adapter.DiseaseRecyclerViewAdapter;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.error.TranslationErrorEvent;
import com.evtadex.fieldclimate.api.events.success.TranslationSuccessEvent;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.Diseases;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.model.Models;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseaseFragment extends Fragment {

    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    ExpandableListView expListView;
    /**
     * Crop names skipped when building headers. onCreateView appends to it on each call, so
     * entries can repeat, which contains() ignores.
     */
    List<String> CropToIgnore = new ArrayList<>();
    /**
     * Crop names as spelled in Common.STATION_DISEASES_MODELS; they are also the keys of
     * listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Catalogue titles, one for each catalogue group whose name matches a listed crop.
     */
    List<String> listHeaderTitle;
    HashMap<String, List<String>> listDataChild;
    DiseaseRecyclerViewAdapter diseaseAdapter;
    public FrameLayout noDataFound_FL;
    private final String DISEASE_MODELS  = "Disease Models";
    private Licenses licenses;
    private Context context;
    private View rootView;
    Activity activity;
    private HashMap<String, String> languageStrings;
    /**
     * Rebuilt from scratch by each parseSensordata call and passed to the adapter alongside the
     * grouped lists.
     */
    private List<SensorRow> diseaseList;
    /**
     * Replaced on each requestSystemDiseases call, which onCreateView runs before starting
     * DownloadJason, so the task always awaits the latch of the current request.
     */
    private CountDownLatch systemDiseasesLatch;

    /**
     * showMessage posts through this field, and only this constructor sets it.
     */
    public DiseaseFragment(Activity activity) {
        this.activity = activity;

    }

    public DiseaseFragment() {

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.activity_disease_models, container, false);
        context = getContext();

        // Locks the current orientation and shows the loading indicator until DownloadJason
        // finishes.
        startAnimation("");

        // Asynchronous; DownloadJason waits for this request to finish before reading
        // Common.SYSTEM_DISEASES.
        requestSystemDiseases();

        noDataFound_FL= rootView.findViewById(R.id.fl_no_data);
        expListView =  rootView.findViewById(R.id.lvExp);
        languageStrings = new HashMap<>();
        CropToIgnore.add("AnimalProduction");
        CropToIgnore.add("WorkPlanning");

        getActivity().setTitle(getString(R.string.Disease_Models));

        new DownloadJason().execute();


        return rootView;
    }

    /**
     * Posts to the UI thread because callers such as Gotlanguages run on a worker thread.
     */
    protected void showMessage(final String msg) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.showMessage(msg,activity);
            }
        });
    }

    private void loadTranslations() {

        // The reply is delivered as TranslationSuccessEvent or TranslationErrorEvent through
        // HTTPRequestManager, not returned here.
        String url = "system/languages/api/" + Common.getUserLanguage();
        HTTPRequestManager httpRequestManager = new HTTPRequestManager<>(getContext(), url, TranslationSuccessEvent.class, TranslationErrorEvent.class, false);
        httpRequestManager.setReturnType(HTTPRequestManager.ReturnType.TYPE_OBJECT);
        httpRequestManager.execute();
    }

    /**
     * The JSONObject construction rejects content that is not a JSON object, and that failure is
     * logged by the outer catch. On success, the flat object replaces languageStrings as a
     * String-to-String map.
     */
    private void parseContentforLanguage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            try {
                languageStrings = new Gson().fromJson(content, new TypeToken<HashMap<String, String>>() {
                }.getType());

            } catch (Exception e) {
                Log.e(Common.TAG, e.getMessage());
            }
        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * For each crop key, each entry's first "diseases" element is matched, ignoring case, against
     * the model keys of the catalogue group with the same name. A match adds a row named after the
     * catalogue model. An entry with an empty diseases array has a null modelTitle, which matches
     * nothing. An exception in one key, including a null catalogue, abandons the rest of that
     * key's entries, but the other keys are still processed.
     */
    protected void loadDiseaseData(final JSONObject diseasesData) {
        if (diseasesData == null)
            return;
        Iterator keys = diseasesData.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                JSONArray arraylist = diseasesData.getJSONArray(key);

                for (int i = 0; i < arraylist.length(); i++) {
                    String name, period, resolution;
                    JSONObject object = arraylist.getJSONObject(i);

                    name = object.optString("name");
                    period = object.optString("period");
                    resolution = object.optString("resolution");
                    JSONArray jsonArray = object.getJSONArray("diseases");
                    String modelTitle = null;
                    if (jsonArray.length() != 0)
                        modelTitle = jsonArray.getString(0);

                    for (Diseases s : Common.SYSTEM_DISEASES) {
                        if (s.groupName.equalsIgnoreCase(key)) {

                            for (Models m : s.models) {
                                if (m.key.equalsIgnoreCase(modelTitle)) {
                                    addToSensorList(m.name, "Disease Model", modelTitle, key, resolution, period, "");
                                    // Only the first matching model in a group is added, but later
                                    // catalogue groups with the same name are still scanned.
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(Common.TAG, e.getMessage());
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Appends to diseaseList, which parseSensordata must have created first.
     */
    protected void addToSensorList(String name, String viewType, String model, String parentName,
                                   final String resolution, String period, String translation) {

        SensorRow row = new SensorRow();
        row.setName(name);
        row.setTranslation(translation);
        row.setModel(model);
        row.setParentName(parentName);
        row.setViewType(viewType);
        row.setResolution(resolution);
        row.setPeriod(period);
        diseaseList.add(row);
    }

    /**
     * Linear scan for an exact, case-sensitive match; TextUtils.equals also counts two nulls as
     * equal.
     */
    protected boolean verifyLicense(String model) {

        boolean status = false;

        for (String model1 : licenses.getModels()) {
            if (TextUtils.equals(model1, model)) {
                status = true;
                break;
            }
        }
        return status;
    }

    public void requestSystemDiseases() {
        // Each phase is capped at 30 seconds, which bounds how long DownloadJason can wait on the
        // latch.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        String url = "system/diseases";
        // Count 1, released in both callbacks, so the await in DownloadJason always returns once
        // the request completes or fails.
        final CountDownLatch latch = new CountDownLatch(1);
        systemDiseasesLatch = latch;

        Request request = new Request.Builder()
                .url(Common.URL_API + url)
                .method("GET", null)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
                Log.e(" fails  with ", e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {

                    // If reading the body throws IOException, the finally block still releases the
                    // latch.
                    String result = response.body().string();
                    Common.SYSTEM_DISEASES = new GsonBuilder().create().fromJson(result, new TypeToken<Collection<Diseases>>() {
                    }.getType());
                } catch (JsonSyntaxException jsException) {
                } finally {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Resets diseaseList before parsing, so each download starts from an empty list. It then scans
     * the top-level keys for an exact "Disease Models". If that key is absent or the JSON is
     * invalid, the list stays empty.
     */
    private void parseSensordata(String responseEntity) {

        try {
            diseaseList = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(responseEntity);
            JSONObject diseaseModels = null;
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (TextUtils.equals(key, DISEASE_MODELS)) {
                    diseaseModels = jsonObject.getJSONObject(key);
                    loadDiseaseData(diseaseModels);
                    break;
                }
            }


        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }


    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, so the list
     * fields are complete before the adapter reads them.
     */
    private class DownloadJason extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                systemDiseasesLatch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and continues, possibly without a catalogue.
                Thread.currentThread().interrupt();
            }
            String fromtimestamp = TimeUtils.getTimeStamp(10);
            String totimestamp = TimeUtils.getTimeStamp(-1);
            // Sets the shared last-update time only when it is unset, on the 24-hour clock.
            if (Common.LAST_UPDATE_TIME == null || Common.LAST_UPDATE_TIME.isEmpty()) {
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Common.LAST_UPDATE_TIME = format.format(date);
            }
            String url = "view/predefined/"+Common.SELECTED_STATION+"/from/"+fromtimestamp+"/to/"+totimestamp;
            listDataHeader = new ArrayList<String>();
            listHeaderTitle = new ArrayList<String>();
            // Blocking GET on this worker thread; the path is built from the selected station and
            // the two timestamps.
            ServerRequest request = new ServerRequest(getActivity(), Common.URL_API, url, Common.TOKEN_ACCESS);
            request.makeGetRequest();
            if (request.getResponseCode() == 200) {
                String responseContent = request.getResponseContent();
                Log.d("Disesses","  diseases api success");
                parseSensordata(responseContent);
                listDataHeader = new ArrayList<String>();
                listHeaderTitle = new ArrayList<String>();
                listDataChild = new HashMap<>();
                try {
                    ByteArrayInputStream is = new ByteArrayInputStream(responseContent.getBytes(Charset.forName("UTF-8")));
                    JsonReader reader = new JsonReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                    while (reader.hasNext()) {
                        JsonToken nextToken = reader.peek();
                        if (nextToken == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                        } else if (nextToken == JsonToken.END_OBJECT) {
                            reader.endObject();
                        }
                        if (nextToken == JsonToken.STRING) {
                            System.out.print(reader.nextString() + " ");
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.close();
                    JSONObject jsonObject = new JSONObject(responseContent);
                    // Throws if the section is missing. The catch below then returns null, and
                    // onPostExecute finds no titles and leaves the list unchanged.
                    JSONObject diseaseModels = jsonObject.getJSONObject("Disease Models");
                    JSONArray diseaseModelsTitles = jsonObject.getJSONObject("Disease Models").names();

                    List<String> cropNames = Common.STATION_DISEASES_MODELS;
                    if (cropNames != null) {
                        for (int i = 0; i < cropNames.size(); i++) {
                            if (CropToIgnore.contains(cropNames.get(i))) {
                                continue;
                            }
                            boolean flage = true;
                            String matchedKey = null;
                            // The comparison ignores case, and when several keys match, the last
                            // one wins as matchedKey.
                            for (int i2 = 0; i2 < diseaseModelsTitles.length(); i2++) {
                                if (cropNames.get(i).equalsIgnoreCase(diseaseModelsTitles.getString(i2))) {
                                    flage = false;
                                    matchedKey = diseaseModelsTitles.getString(i2);
                                }
                            }
                            // only crops present among the station's disease models
                            if (!flage) {
                                listDataHeader.add(cropNames.get(i));
                                List<String> strings = new ArrayList<String>();
                                // Looked up by the response's own key, which the check above
                                // matched ignoring case.
                                JSONArray jsonArray = diseaseModels.getJSONArray(matchedKey);
                                // The put runs on every pass through the catalogue, so each listed
                                // crop gets an entry. That entry stays empty when no group name
                                // matches the crop.
                                for (Diseases d : Common.SYSTEM_DISEASES) {
                                    if (d.groupName.equalsIgnoreCase(cropNames.get(i))) {
                                        listHeaderTitle.add(d.title); // title
                                        for (int m = 0; m < d.models.length; m++) {
                                            strings.add(d.models[m].name);
                                        }
                                    }
                                    listDataChild.put(cropNames.get(i), strings);
                                }
                            }
                        }
                    }
                    return "success";
                } catch (Exception e) {
                    Log.e("catch",e.getMessage());
                    e.printStackTrace();
                    return null;
                }
            } else {
                // Non-200 responses stop the indicator here; onPostExecute calls stopAnimation
                // again.
                stopAnimation();
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("Disesses","  diseases adapter not notified");
            // The adapter is only built and attached when at least one catalogue title was
            // collected; otherwise the current list stays as it is.
            if (listDataChild != null && !listHeaderTitle.isEmpty()) {
                diseaseAdapter = new DiseaseRecyclerViewAdapter(getContext(), listDataHeader, listHeaderTitle, listDataChild,diseaseList);
                expListView.setAdapter(diseaseAdapter);
                Log.d("Disesses","  diseases adapter notified");
                diseaseAdapter.notifyDataSetChanged();
            }

            stopAnimation();
        }
    }


    /**
     * Locks the activity to its current orientation while loading; stopAnimation hands control
     * back to the sensor. The msg argument is not used.
     */
    protected void startAnimation(final String msg) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AlertClass.startLoading(getContext());
    }

    protected void stopAnimation() {

        AlertClass.stopLoading();
        // Only touches the activity while the fragment is attached, since this can run after the
        // fragment is gone.
        if (getActivity() != null & isAdded())
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    }


    /**
     * Fetches the translations for the user's language and merges them into the static
     * Common.languageStrings, overwriting existing keys. A non-200 response stops the indicator
     * and shows the error text. Exceptions are swallowed, and the result is always an empty
     * string.
     */
    public class Gotlanguages extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            String response = "";
            try {
                String url = "system/languages/api/" + Common.getUserLanguage();
                ServerRequest request = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);
                request.makeGetRequest();

                if (request.getResponseCode() == 200) {
                    String responseContent = request.getResponseContent();
                    JSONObject jsonObject = new JSONObject(responseContent);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap = new Gson().fromJson(responseContent, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        Common.languageStrings.put(entry.getKey(), entry.getValue());
                    }

                } else {
                    stopAnimation();
                    showMessage(request.getErrorContent());
                }
            } catch (Exception ex) {

            }
            return response;
        }

    }

}
