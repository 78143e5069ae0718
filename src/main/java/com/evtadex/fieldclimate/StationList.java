/*
 * Shows a searchable single-column list of sensor display names, taken either from the launching
 * intent or from the user's stations on the server. onCreate builds a map from server sensor IDs
 * to localized names, then turns a non-empty "Stations" extra into rows via loadSensorList, or
 * calls loadStations. loadStations either re-parses the cached static content or runs
 * GetStationList, whose background fetch feeds parsemetalist; onPostExecute then turns the
 * collected names in dataoverlist into rows. The adapter is dropped in onPause and onStop and
 * rebuilt over the same stationsList in onResume, and back navigation hands the selected sensor
 * name to MainActivity.
 */
package com.evtadex.fieldclimate;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtadex.fieldclimate.adapter.StationRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.GridItemDecoration;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.StationRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationList extends AppCompatActivity {

	/**
	 * Replaced by the "Stations" extra in onCreate; when non-empty its names become rows directly
	 * and no request is made.
	 */
	public ArrayList<String> data = new ArrayList<>();

	public ArrayList<Integer> cropViewList;

	ArrayList<String> itemList;

	ArrayList<String> sensorList;

	/**
	 * Sorted, duplicate-free display names; parsemetalist only adds to it, and GetStationList
	 * turns it into rows.
	 */
	public ArrayList<String> dataoverlist = new ArrayList<>();

	Context context;

	private static String fieldName = "title";
	private static boolean stationsLoaded;
	private static boolean reloadStations;
	public List<StationRow> stationsList;

	public static List<StationRow> stationsListTemp;

	public ArrayList<Integer> iScoutList = new ArrayList<>();

	public ArrayList<Integer> weatherStationList;

	public static ArrayList<String> mapList = new ArrayList<>();

	/**
	 * Static and rebuilt in every onCreate; position i must name the sensor at position i of
	 * sensorId, and Common.indexOfSelectedStation indexes into it.
	 */
	public static ArrayList<String> sensorname;

	private SearchView simpleSearchView;

	/**
	 * Raw JSON of the last successful station request, held statically; cleared in onPause, onStop
	 * and onDestroy, so loadStations reuses it only while it is still set.
	 */
	public static String content;

	private ProgressDialog dialog = null;
	private RecyclerView recyclerView;
	private StationRecyclerViewAdapter detailsAdapter;
	private SwipeRefreshLayout swipeRefreshLayout;

	public String tag;

	/**
	 * Meta keys recognized in the server response; each entry pairs by position with sensorname.
	 */
	private String[] sensorId = new String[]{"airTemp","rain24h","rain48h","rain7d","rh","windSpeed","lw","wetBulb","soilTemp","solarRadiation",};
	public ArrayList<String> sensorIDList = new ArrayList<String>(Arrays.asList(sensorId));

	/**
	 * Filled in onCreate, for example "rh" maps to the Relative_humidity string resource.
	 */
	private HashMap<String,String> sensornamesmap = new HashMap<String,String>();

	String stationselected = null;

	@Override
	protected void onDestroy() {
		content = null;
		detailsAdapter = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_list);
		// Ten names for the ten IDs in sensorId; a shorter list would make the loop below throw
		// IndexOutOfBoundsException.
		sensorname =  new ArrayList<String>(Arrays.asList(getString(R.string.Air_temperature), getString(R.string.Rain_24_hours),
				getString(R.string.Rain_48_hours), getString(R.string.Rain_7_days), getString(R.string.Relative_humidity),getString(R.string.Wind_Speed), getString(R.string.Leaf_Wetness), getString(R.string.Wet_bulb_temparature),
				getString(R.string.Soil_temperature),getString(R.string.Solar_radiation)));

		for(int i=0;i<sensorId.length;i++) {
			sensornamesmap.put(sensorId[i],sensorname.get(i));
		}
		if (getIntent().hasExtra("Stations")){
			data = getIntent().getStringArrayListExtra("Stations");


		}

		// The extra is matched against display names; for example the Rain_48_hours string sets
		// the index to 2, and an unknown name leaves the earlier index in place for onBackPressed.
		if(getIntent().hasExtra("selectedStation")){
			stationselected = getIntent().getStringExtra("selectedStation");
			if(stationselected != null && sensorname.indexOf(stationselected) != -1) {
				Common.indexOfSelectedStation = sensorname.indexOf(stationselected);
			}
		}

		initializeSwipeRefresh();
		swipeRefreshLayout.setEnabled(false);

		SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		simpleSearchView = (SearchView) findViewById(R.id.searchView); // initiate a search view
		// Fails right here with NullPointerException when the search service is unavailable,
		// before the view is wired to it.
		Objects.requireNonNull(manager);
		simpleSearchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
		search(simpleSearchView);

		context = getApplicationContext();
		// Must run before the branch below, because loadSensorList appends to stationsList and
		// notifies the adapter created here.
		initializeControls();

		// Locks orientation and shows the loading indicator; the direct-data path and
		// GetStationList both end in stopAnimation.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation("");
			}
		});



		simpleSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// An empty filter restores the full list when the search view closes.
				detailsAdapter.getFilter().filter("");
				simpleSearchView.onActionViewCollapsed();
				return true;
			}
		});


		try {
			// A non-empty list is shown directly; null or empty lists fall to loadStations, so the
			// size check only ever sees an empty list.
			if (data != null && !data.isEmpty()) {
				initializeSwipeRefresh();
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(false);
				sensorList=data;
				loadSensorList(sensorList);
				stopAnimation();
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(false);
			}
			else if (data == null){
				loadStations();
			}
			else if (data.size()<2){
				loadStations();
			}

		} catch (NullPointerException e) {
			loadStations();
		}
		catch (RuntimeException e){
			   loadStations();
		}
	}

	protected void initializeControls() {
		recyclerView = (RecyclerView) findViewById(R.id.stationsView);
		recyclerView.setNestedScrollingEnabled(false);

		stationsList = new ArrayList<>();

		// The adapter holds the same stationsList reference, so rows appended later appear after
		// notifyDataSetChanged.
		detailsAdapter = new StationRecyclerViewAdapter(this, stationsList);
		detailsAdapter.notifyDataSetChanged();

		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.addItemDecoration(new GridItemDecoration(getResources(), 1, 10, true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(detailsAdapter);
	}

	private void initializeSwipeRefresh() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlReloadStations);

		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setEnabled(false);
	}
	// Using Async Task to load stations Lists
	protected void loadStations() {

		// With cached JSON present, it is re-parsed on the UI thread and no network request is
		// made.
		if (content != null) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startAnimation("");
					parsemetalist(content);
					stopAnimation();
					detailsAdapter.notifyDataSetChanged();
				}
			});
		} else {

			// The "" argument is not read by doInBackground.
			new GetStationList().execute("");
		}

	}

	/**
	 * Appends one clickable row per name, using the name as ID, title and device name; rows
	 * already in stationsList are kept.
	 */
	private void loadSensorList(ArrayList<String> intentdata){

		for (int i = 0; i < intentdata.size(); i++) {
			StationRow station = new StationRow();

			station.setStationID(intentdata.get(i));
			station.setStationTitle(intentdata.get(i));
			station.setDeviceName((intentdata.get(i)));
			stationsList.add(station);
			station.setClickable(true);
		}

		// Posted to the UI thread; the null check covers the adapter being dropped in onPause or
		// onStop.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (detailsAdapter != null) {
					detailsAdapter.notifyDataSetChanged();
				}
				stopAnimation();
			}
		});
	}


	@Override
	public boolean onSupportNavigateUp() {
		return super.onSupportNavigateUp();
	}

	@Override
	public void onBackPressed() {
		// The stored index must lie within sensorname's ten entries; MainActivity receives that
		// name under "sensorName" and an empty "stationname".
		String sensor = sensorname.get(Common.indexOfSelectedStation);
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("sensorName",sensor);
		intent.putExtra("stationname","");
		startActivity(intent);
		super.onBackPressed();
	}

	// Collects the display names of the known sensors found in each station's meta data
	protected void parsemetalist(String content) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(content);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					JSONObject metaObj = jObj.getJSONObject("meta");


                    for (int j=0;j<metaObj.names().length();j++){

						if(sensorIDList.contains(metaObj.names().getString(j))) {

							// sensornamesmap is filled in onCreate, so each known sensor ID
							// maps to its display name here.
							if(!dataoverlist.contains(sensornamesmap.get(metaObj.names().getString(j)))){
							dataoverlist.add(sensornamesmap.get(metaObj.names().getString(j)));
							}
							// Re-sorting after each check keeps dataoverlist in natural string
							// order of the display names.
							Collections.sort(dataoverlist);

						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		// Clears the shared cache, so a new instance fetches again.
		this.content = null;
		detailsAdapter = null;
	}

	protected void showMessage(final String msg) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Common.showMessage(msg, StationList.this);
			}
		});
	}

	protected void startAnimation(String message) {

		int rotation = 0;
		// Pins the current orientation while loading so the screen does not rotate; stopAnimation
		// returns control to the sensor.
		rotation = this.getResources().getConfiguration().orientation;
		if (rotation == Configuration.ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		AlertClass.startLoading(this);
	}

	protected void stopAnimation() {
		AlertClass.stopLoading();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	private void search(SearchView searchView) {
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				try{
				// Filtering while the adapter is null between onPause and onResume throws, and the
				// exception is logged instead.
				detailsAdapter.getFilter().filter(query);
				}
				catch (Exception e){
					Log.e(Common.TAG,e.getMessage());
				}
				// Returning false lets SearchView run its default handling of the submitted query.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				try {
					detailsAdapter.getFilter().filter(newText);
				}
				catch (Exception e){
					Log.e(Common.TAG,e.getMessage());
				}
				return false;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);

	}

	protected void logout() {
		// Removes every stored preference value, then clears the session fields in Common before
		// returning to MainActivity.
		SharedPreferences prefs = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear(); //clear all stored data
		editor.commit();
		startAnimation("");
		reset();
		stopAnimation();
		redirectToMain();
	}

	protected void reset() {
		// Returns each session field in Common to its empty value: blank strings, a null user and
		// a zero expiry.
		Common.USER_COOKIE = "";
		Common.STATION = "";
		Common.STATION_NAME = "";
		Common.USER = null;
		Common.TOKEN_REFRESH = "";
		Common.TOKEN_ACCESS = "";
		Common.TOKEN_EXPIRY_TIME = 0;
	}

	protected void redirectToMain() {
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		// The adapter is dropped here and rebuilt in onResume over the same stationsList, so
		// existing rows survive a pause.
		this.content = null;
		detailsAdapter = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (detailsAdapter == null) {
			detailsAdapter = new StationRecyclerViewAdapter(this, stationsList);
			recyclerView.setAdapter(detailsAdapter);
		}
	}


	public void popupMenu(View v) {
		PopupMenu popup = new PopupMenu(this, v);

		popup.getMenuInflater().inflate(R.menu.stationlist_popupmenu, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Items are matched by their displayed title, so only titles equal to "All" or
				// "Active" show a toast; true marks the click as handled.
				switch (item.getTitle().toString()) {
					case "All":
						Toast.makeText(context, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
						break;
					case "Active":
						Toast.makeText(context, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
						break;
				}

				return true;

			}



		}
		);

		popup.show();
		//showing popup menu
	}

private class GetStationList extends AsyncTask<String, Void, String> {
	@Override
	protected String doInBackground(String... arg0) {
		// Runs off the UI thread; the station list is requested with imperial meta conversion and
		// authorized with Common.TOKEN_ACCESS.
		ServerRequest request = new ServerRequest(getApplicationContext(), Common.URL_API, "user/stations?convertMetaImperial=true", Common.TOKEN_ACCESS);
		request.makeGetRequest();

		int status = request.getResponseCode();
		// Only status 200 counts as success; the body is cached statically and parsed here, still
		// on the background thread.
		if (status == 200) {

			content = request.getResponseContent();
			parsemetalist(content);
			return "success";
		} else {
			// This local shadows the static cache, so the error body is shown as a message but
			// never cached.
			final String content = request.getErrorContent();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					stopAnimation();
					showMessage(content);
				}
			});


		}
		// An empty result makes onPostExecute skip building rows but still stop the loading state.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		// On success the names collected by parsemetalist become rows.
		if (result.equalsIgnoreCase("success")) {
			// build recyclerView including Station Name and Device Name

			loadSensorList(dataoverlist);
		}

		// detailsAdapter is set to null in onPause and onStop, so a task that finishes after the
		// activity has paused or stopped finds no adapter to notify.
		if (detailsAdapter != null) {
			detailsAdapter.notifyDataSetChanged();
		}
		// Keeps pull-to-refresh off after either outcome.
		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setEnabled(false);
		stopAnimation();

	}
}

}
