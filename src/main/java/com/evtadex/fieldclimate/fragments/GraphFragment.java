/*
 * Shows weather, soil, disease-model and forecast charts for the selected station inside a
 * WebView, with controls for picking the time window. Arguments from the launching intent are
 * stored in onCreate, and onCreateView builds two bottom sheets, wires the buttons and starts the
 * first load. Every reload goes through getGraphImage, which runs requestCharts on a new thread.
 * requestCharts turns the window state (SHIFT_DAYS, the static period fields and the isPeriodset,
 * isDayslistset, isLeftClicked and isRightClicked flags) into a request path and a JSON body and
 * calls sendRequest. sendRequest posts them, builds an HTML page through getJson and hands it to
 * startWebView on the UI thread. The static fields keep their values across fragment instances,
 * and the mode flags are cleared after each request, so every control sets its flag before calling
 * getGraphImage.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.error.GraphErrorEvent;
import com.evtadex.fieldclimate.api.events.success.GraphSuccessEvent;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.Diseases;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.model.Models;
import com.evtadex.fieldclimate.model.Settings;
import com.squareup.timessquare.CalendarPickerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class GraphFragment extends Fragment   implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * requestCharts sets this to true just before testing it, so the request block runs on each
     * call unless other code clears it in between.
     */
    public static boolean flagset = true;
    private OnFragmentInteractionListener mListener;
    private WebView webView;
    private View rootView;
    private TextView txtclose;
    private TextView dayclose;
    private CalendarPickerView calendar;
    private Button btn_ok;
    private EditText from_date;
    private EditText to_date;
    private BottomSheetDialog datesDialog;
    private BottomSheetDialog daysDialog;
    private SegmentedButtonGroup segmentedButtonGroup;
    private FloatingActionButton leftButton;
    private FloatingActionButton rightButton;
    /**
     * First and last days of the calendar range, set by the OK button and read by requestCharts
     * only while isPeriodset is true.
     */
    private Date fromDate;
    private Date toDatestr;
    private DateFormat fullDateFormat;
    private ArrayList<Date> selectedDates;
    private String title;
    /**
     * Compared against "normal", "soil", "Disease Model" and "forecast" to choose the period list,
     * the default window, the URL form and the request body.
     */
    private String graphType;
    private String diseaseName;
    /**
     * initializePreviousValue strips the unit suffix from graphPeriod, so graphPeriodWeather keeps
     * the unmodified value for the "last" segment of the URL.
     */
    private String graphResolution;
    private String graphPeriod;
    private String graphPeriodWeather;
    /**
     * Leading number of the list entry last tapped, for example 24 for an entry whose first token
     * is "24"; requestCharts maps it to a URL period such as "24h".
     */
    public int days;
    private Licenses licenses;
    /**
     * Number of days the window end is moved into the past. Each left arrow adds
     * LAST_SELECTED_PERIOD, each right arrow subtracts it, and choosing a list entry resets it to
     * 0, where 0 means the window ends now.
     */
    private int SHIFT_DAYS = 0;
    /**
     * These statics are shared by all instances. PERIOD is the starting period in days,
     * RIGHT_SHIFT_DAYS is the width of the default window, LAST_SELECTED_PERIOD is the arrow step,
     * and DEFAULT_RIGHT_SHIFT_DAYS keeps the starting width.
     */
    private static int PERIOD;
    private static int RIGHT_SHIFT_DAYS;
    private static int LEFT_SHIFT_DAYS;
    private static int LAST_SELECTED_PERIOD = 1;
    private static int DEFAULT_RIGHT_SHIFT_DAYS;
    /**
     * Holds the date last picked in a DatePickerDialog, so the next dialog opens on it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Chooses how getJson parses the response: true for the "last" URL, which returns an object
     * holding chartsOptions, and false for the from/to and forecast URLs, which return a bare
     * array.
     */
    public boolean isnormalgraph = false;  //checking normal graph or forecast graph

    private String periodtitle;
    public boolean isselect = false;
    private static final String ARG_TITLE = "Title";
    private static final String ARG_GRAPHTYPE = "GraphType";
    private static final String ARG_DISEASENAME = "model";
    private static final String ARG_RESOLUTION = "resolution";
    private static final String ARG_PERIOD = "period";
    private static final String ARG_LICENSE = "license";
    public Typeface typeface;
    /**
     * Labels of the period list. Each label's first space-separated token must be an integer,
     * because the click handler parses it.
     */
    ArrayList<String> daylist = new ArrayList<>();
    ListView listView;
    DaysListAdapter itemsAdapter;
    /**
     * Index of the highlighted row in the period list. It is read by DaysListAdapter and is
     * static, so a new fragment keeps the last value unless initializePreviousValue overwrites it.
     */
    private static int TIME_SELECTED_POSITION;
    /**
     * The date field that receives the next picked date. ShowPopup sets it when the user taps
     * from_date or to_date.
     */
    private EditText edittext;

    /**
     * Callback shared by both date fields: it copies the picked day into myCalendar and writes it
     * into whichever field edittext points to.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private ProgressDialog dialog = null;
    /**
     * Flags that select the branch in requestCharts. The arrow flags are cleared after every
     * request, and the period and list flags are cleared after a sent request.
     */
    private boolean isLeftClicked = false;
    private boolean isRightClicked = false;
    private boolean isPeriodset=false,isDayslistset=false;
    private int selectedItemPosition = -1;
    /**
     * Shows the range message built from minCal and maxCal when the calendar rejects a tap.
     */
    private CalendarPickerView.OnInvalidDateSelectedListener invalidDateListener =
            new DefaultOnInvalidDateSelectedListener();
    /**
     * Both are set to the current time in onCreateView and appear only in the invalid-date
     * message.
     */
    private Calendar minCal;
    private Calendar maxCal;
    private Locale locale;
    private TimeZone timeZone;
    private Menu actionMenu;
    BottomNavigationView navigation;
    /**
     * Bottom navigation handler: one item opens the period list and the other opens the date-range
     * calendar.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_current:
                    showDaysPopup();
                    return true;
                case R.id.nav_calender:
                    // The calendar range runs from the fixed start date to today plus the days
                    // elapsed since that start. For example, if 9000 days have passed, the last
                    // selectable day is 9000 days after today. Today is preselected in range mode.
                    Date today = new Date();
                    Date dateBefore = new Date("Wed Jan 01 1:15:51 GMT+0530 2000");
                    long difference = today.getTime() - dateBefore.getTime();
                    int days = (int) TimeUnit.MILLISECONDS.toDays(difference);
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, days);
                    calendar.setOnInvalidDateSelectedListener(invalidDateListener);
                    calendar.init(dateBefore, c.getTime())
                            .withSelectedDate(today)
                            .inMode(CalendarPickerView.SelectionMode.RANGE);
                    ShowPopup();
                    return true;

            }
            return false;
        }
    };

    /**
     * Copies the five string extras and the license parcel into the arguments bundle. The intent
     * must carry an extras bundle because getExtras() is dereferenced directly.
     */
    public static GraphFragment newInstance(Intent intent) {
        GraphFragment fragment = new GraphFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, intent.getStringExtra(ARG_TITLE));
        args.putString(ARG_GRAPHTYPE, intent.getStringExtra(ARG_GRAPHTYPE));
        args.putString(ARG_DISEASENAME, intent.getStringExtra(ARG_DISEASENAME));
        args.putString(ARG_RESOLUTION, intent.getStringExtra(ARG_RESOLUTION));
        args.putString(ARG_PERIOD, intent.getStringExtra(ARG_PERIOD));
        args.putParcelable(ARG_LICENSE, intent.getExtras().getParcelable("license"));
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Counts whole days from the parsed fromDate to the current moment.
     */
    public static long getDaysBetweenDates(String fromDate, String endDate) {
        long result = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("date_format", Locale.ENGLISH);
        try {
            Date d1 = sdf.parse(fromDate);
            Date d2 = new Date();

            result = getUnitBetweenDates(d1, d2, TimeUnit.DAYS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Get a diff between two dates
     * @param date1 the oldest date
     * @param date2 the newest date
     * @param timeUnit the unit in which you want the diff
     * @return the diff value, in the provided unit
     */
    private static long getUnitBetweenDates(Date date1, Date date2, TimeUnit timeUnit) {
        // The difference is in milliseconds, and convert truncates toward zero, so 36 hours gives
        // 1 day and a date1 later than date2 gives a negative count.
        long diffInMillisec = date2.getTime() - date1.getTime();

        return timeUnit.convert(diffInMillisec,TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and initializePreviousValue would then fail on
        // graphPeriod for the normal, soil and forecast types.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            Log.d("diseaseTitle: ", "" + title);
            graphType = getArguments().getString(ARG_GRAPHTYPE);
            diseaseName = getArguments().getString(ARG_DISEASENAME);
            graphResolution = getArguments().getString(ARG_RESOLUTION);
            Log.d("graphResolution", "" + graphResolution);
            graphPeriod = getArguments().getString(ARG_PERIOD);
            graphPeriodWeather = getArguments().getString(ARG_PERIOD);
            licenses = getArguments().getParcelable(ARG_LICENSE);
        }
        // The dialogs are created here because onCreateView sets their content and looks up their
        // child views before anything else uses them.
        datesDialog = new BottomSheetDialog(getContext());
        daysDialog = new BottomSheetDialog(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_graph, container, false);

        typeface = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
        // setContentView must come before initDialogWindow, because that method looks up the sheet
        // container inside the dialog window.
        datesDialog.setContentView(R.layout.date_popup);
        initDialogWindow(datesDialog);
        daysDialog.setContentView(R.layout.days_popup);
        initDialogWindow(daysDialog);
        // The default zone and locale are stored for getToDate and the calendar's error message,
        // so those paths must run after onCreateView.
        timeZone = TimeZone.getDefault();
        locale = Locale.getDefault();
        fullDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        fullDateFormat.setTimeZone(timeZone);
        minCal = Calendar.getInstance(timeZone, locale);
        maxCal = Calendar.getInstance(timeZone, locale);

        navigation = (BottomNavigationView) rootView.findViewById(R.id.graph_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        isLeftClicked = false;
        isRightClicked = false;

        // Soil lists 48 hours up to 120 days, and other types list 24 hours up to 30 days. Row
        // positions must match the indices in setDefaultSelectedTimePeriodSoil and
        // setDefaultSelctedTimePeriod.
        if (TextUtils.equals(graphType, "soil")) {
            daylist.add(getString(R.string.hours_48));
            daylist.add(getString(R.string.Days_7));
            daylist.add(getString(R.string.Days_14));
            daylist.add(getString(R.string.Days_30));
            daylist.add(getString(R.string.Days_90));
            daylist.add(getString(R.string.Days_120));
        } else {
            daylist.add(getString(R.string.hours_24));
            daylist.add(getString(R.string.hours_48));
            daylist.add(getString(R.string.Days_7));
            daylist.add(getString(R.string.Days_10));
            daylist.add(getString(R.string.Days_14));
            daylist.add(getString(R.string.Days_30));
        }

// Create the adapter to convert the array to views
        itemsAdapter = new DaysListAdapter(getContext(), daylist);
// Attach the adapter to a ListView
        listView = (ListView) daysDialog.findViewById(R.id.days_list);
        // initializePreviousValue sets TIME_SELECTED_POSITION before the list draws its rows, and
        // bindButtons must run before the runnable below touches segmentedButtonGroup and the
        // arrow buttons.
        listView.setAdapter(itemsAdapter);
        initializePreviousValue();
        bindButtons();
        calendar = (CalendarPickerView) datesDialog.findViewById(R.id.calendar_view);
        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forecast charts use the 3-day/7-day segment instead of the bottom navigation
                    // and the arrows; all other types use the reverse.
                    if (TextUtils.equals(graphType, "forecast")) {
                        navigation.setVisibility(View.GONE);
                        segmentedButtonGroup.setVisibility(View.VISIBLE);
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.GONE);
                    } else {
                        navigation.setVisibility(View.VISIBLE);
                        segmentedButtonGroup.setVisibility(View.GONE);
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                    }
                    startAnimation();
                }
            });
        }
        // Starts the first chart load with the defaults from initializePreviousValue.
        getGraphImage();
        return rootView;
    }

    /**
     * Bolds the row at position and resets the others. getChildCount covers only rows currently on
     * screen, so position is counted from the first visible row.
     */
    public void setNavDrawerItemNormal(int position) {

        //check other child view and reset bold

        for(int i=0;i<listView.getChildCount();i++)
        {
            TextView labelText = (TextView) listView.getChildAt(i).findViewById(android.R.id.text1);


            if(position == i)
            {
                labelText.setTypeface(null, Typeface.BOLD);
                labelText.setTextSize(18);

            }
            else
            {
                labelText.setTypeface(null, Typeface.NORMAL);
                labelText.setTextSize(16);
            }
        }

    }

    /**
     * Makes the sheet non-cancelable and not hideable by dragging. showDaysPopup and ShowPopup
     * enable outside-touch dismissal again after each show.
     */
    private void initDialogWindow(BottomSheetDialog bsd) {
        bsd.setCancelable(false);
        bsd.setCanceledOnTouchOutside(false);
        BottomSheetDialog dialog = bsd;
        BottomSheetBehavior mBehavior;
        mBehavior = BottomSheetBehavior.from((View) dialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet));
        mBehavior.setHideable(false);
    }

    private void bindButtons() {
        leftButton = (FloatingActionButton) rootView.findViewById(R.id.leftbutton);
        rightButton = (FloatingActionButton) rootView.findViewById(R.id.rightbutton);
        leftButton.setImageResource(R.drawable.ic_navigate_before_new);
        rightButton.setImageResource(R.drawable.ic_navigate_next_grey);
        txtclose = (TextView) datesDialog.findViewById(R.id.txtclose);
        dayclose = (TextView) daysDialog.findViewById(R.id.days_close);
        to_date = (EditText) datesDialog.findViewById(R.id.et_to_date);
        from_date = (EditText) datesDialog.findViewById(R.id.et_from_date);
        btn_ok = (Button) datesDialog.findViewById(R.id.btn_ok);
        // If setting a listener throws, the method returns early and the segmented button setup
        // below is skipped.
        try {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (getActivity() != null & isAdded()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, with a 7-day step and SHIFT_DAYS 0, one tap gives
                                // SHIFT_DAYS 7, which moves the window end one week back.
                                isLeftClicked = true;
                                SHIFT_DAYS = SHIFT_DAYS + LAST_SELECTED_PERIOD;




                                rightButton.setVisibility(View.VISIBLE);

                                leftClicked(v);
                            }
                        });

                    }

                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (getActivity() != null & isAdded()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rightButton.setVisibility(View.VISIBLE);
                                // The value may go below zero here; rightClicked clamps it back to
                                // 0 and skips the request.
                                SHIFT_DAYS = SHIFT_DAYS - LAST_SELECTED_PERIOD;
                                isRightClicked = true;
                                rightClicked(v);
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            return;
        }
        // The segment position follows the stored sensor: "general7" selects position 1, and
        // anything else, including null, selects 0.
        segmentedButtonGroup = (SegmentedButtonGroup) rootView.findViewById(R.id.sbgSegmentOptions);
        if (Common.SELECTED_SENSOR == null) {
            segmentedButtonGroup.setPosition(0);
        } else {
            if (Common.SELECTED_SENSOR.equalsIgnoreCase("general7") || Common.SELECTED_SENSOR.equalsIgnoreCase("general3")) {
                if (Common.SELECTED_SENSOR.equalsIgnoreCase("general7"))
                    segmentedButtonGroup.setPosition(1);
                if (Common.SELECTED_SENSOR.equalsIgnoreCase("general3"))
                    segmentedButtonGroup.setPosition(0);
            } else {
                segmentedButtonGroup.setPosition(0);
            }
        }
        segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                // Changing Common.SELECTED_SENSOR changes the name sent in the forecast request
                // body, so the chart is fetched again after the old page is blanked.
                segmentedButtonGroup.setPosition(position);
                if (position == 0) {
                    Common.SELECTED_SENSOR = "general3";
                    LEFT_SHIFT_DAYS = 3;
                    ((Graphs) getActivity()).changeToolbarName(getString(R.string.Days3));
                    TextView text = (TextView) getActivity().findViewById(R.id.toolbar_title);
                    text.setText(getString(R.string.Days3));
                    initializeWebView();
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                    getGraphImage();
                } else if (position == 1) {
                    Common.SELECTED_SENSOR = "general7";
                    LEFT_SHIFT_DAYS = 7;
                    ((Graphs) getActivity()).changeToolbarName(getString(R.string.Days7));
                    initializeWebView();
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                    getGraphImage();
                }
            }
        });
    }

    /**
     * Writes myCalendar into the target field as dd/MM/yyyy, using the user's language as the
     * locale.
     */
    private void updateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.forLanguageTag(Common.getUserLanguage()));

        edittext.setText(sdf.format(myCalendar.getTime()));
    }

    public void onActionTaken(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //*** Set default values

    protected void initializePreviousValue() {
        if (TextUtils.equals(graphType, "normal")) {
            if (graphPeriod.endsWith("d")) {
                graphPeriod = graphPeriod.substring(0, graphPeriod.length() - 1);
                PERIOD = Integer.parseInt(graphPeriod);
                setDefaultSelctedTimePeriod(PERIOD);
            }else if (graphPeriod.endsWith("h")) {
                PERIOD = 1;
                TIME_SELECTED_POSITION = 0;
            } else if (graphPeriod.endsWith("m")) {
                PERIOD = 30;
                TIME_SELECTED_POSITION = 5;
            }
            else {
                PERIOD = 3;
            }
            RIGHT_SHIFT_DAYS = PERIOD;
        }
        if (TextUtils.equals(graphType, "soil")) {
            if (graphPeriod.endsWith("d")) {
                graphPeriod = graphPeriod.substring(0, graphPeriod.length() - 1);
                PERIOD = Integer.parseInt(graphPeriod);
                setDefaultSelectedTimePeriodSoil(PERIOD);

            }else if (graphPeriod.endsWith("h")) {
                PERIOD = 1;
                TIME_SELECTED_POSITION = 0;
            } else if (graphPeriod.endsWith("m")) {
                PERIOD = 30;
                TIME_SELECTED_POSITION = 5;
            }
            else {
                PERIOD = 3;
            }
            RIGHT_SHIFT_DAYS = PERIOD;
        } else if (TextUtils.equals(graphType, "Disease Model")) {
            int leftMarginOffDays = findLeftMargin();
            periodtitle=findTitle();
            Log.d("PeriodTitle:",""+periodtitle);
            RIGHT_SHIFT_DAYS = leftMarginOffDays;
            PERIOD = leftMarginOffDays;
            setDefaultSelctedTimePeriod(PERIOD);
        } else if (TextUtils.equals(graphType, "forecast")) {
            graphPeriod = graphPeriod.substring(0, graphPeriod.length() - 1);
            PERIOD = Integer.parseInt(graphPeriod);
            LEFT_SHIFT_DAYS = PERIOD;
        }
        // Both snapshots are taken after every branch. For forecast, RIGHT_SHIFT_DAYS keeps
        // whatever value the static field already held.
        DEFAULT_RIGHT_SHIFT_DAYS = RIGHT_SHIFT_DAYS;
        LAST_SELECTED_PERIOD = PERIOD;
    }

    /**
     * Maps a period in days to its row in the non-soil list. Any other value, such as 3, leaves
     * TIME_SELECTED_POSITION at its previous static value.
     */
    protected void setDefaultSelctedTimePeriod(int period) {
        switch (period) {

            case 2:
                TIME_SELECTED_POSITION = 1;
                break;
            case 7:
                TIME_SELECTED_POSITION = 2;
                break;
            case 10:
                TIME_SELECTED_POSITION = 3;
                break;
            case 14:
                TIME_SELECTED_POSITION = 4;
                break;
            case 30:
                TIME_SELECTED_POSITION = 5;
                break;

        }
    }

    /**
     * Same mapping for the soil list, which has no 10-day row and adds 90 and 120 days.
     */
    protected void setDefaultSelectedTimePeriodSoil(int period) {
        switch (period) {
            case 7:
                TIME_SELECTED_POSITION = 1;
                break;
            case 14:
                TIME_SELECTED_POSITION = 2;
                break;
            case 30:
                TIME_SELECTED_POSITION = 3;
                break;
            case 90:
                TIME_SELECTED_POSITION = 4;
                break;
            case 120:
                TIME_SELECTED_POSITION = 5;
                break;


        }
    }

    protected void reset() {
        Common.SET_SENSORS_TAB_ACTIVE = true;
        RIGHT_SHIFT_DAYS = 3;
        LEFT_SHIFT_DAYS = 0;
        LAST_SELECTED_PERIOD = 0;
    }

    /**
     * Renders the period labels with a ViewHolder cached in each row's tag. Both branches set size
     * and typeface because rows are recycled, and a reused bold row would otherwise stay bold.
     */
    public class DaysListAdapter extends ArrayAdapter<String> {
        public DaysListAdapter(Context context, ArrayList<String> users) {
            super(context, R.layout.days_list_card, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            String days = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            ViewHolder viewHolder; // view lookup cache stored in tag

            if (convertView == null) {

                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.days_list_card, parent, false);
                viewHolder.tvDays = (TextView) convertView.findViewById(R.id.tv_days);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (position == TIME_SELECTED_POSITION) {
                viewHolder.tvDays.setTextSize(20);
                viewHolder.tvDays.setTypeface(null, Typeface.BOLD);

            } else {
                viewHolder.tvDays.setTypeface(null, Typeface.NORMAL);
                viewHolder.tvDays.setTextSize(16);
            }

            viewHolder.tvDays.setText(days);

            // Return the completed view to render on screen
            return convertView;
        }

        private class ViewHolder {
            TextView tvDays;
        }
    }



    //*** Popup for days list view ****
    private void showDaysPopup() {
        dayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daysDialog.dismiss();
            }
        });

        // Scrolls the list to the current selection before the sheet opens.
        listView.setSelected(true);
        listView.setSelection(TIME_SELECTED_POSITION);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // SHIFT_DAYS is reset so the new period ends at the current time instead of at an
                // arrow-shifted point.
                isselect=true;
                isDayslistset= true;
                SHIFT_DAYS = 0;
                String selectedFromList = daylist.get(position);
                TIME_SELECTED_POSITION = position;
               itemsAdapter.notifyDataSetChanged();
                String s = selectedFromList;
                String delims = " ";
                // A first token of 24 becomes a 1-day step, 48 becomes 2, and any other number is
                // used as days, for example 7 stays 7.
                String[] tokens1 = s.split(delims);
                days = Integer.parseInt(tokens1[0]);
                if (days == 24) {
                    LAST_SELECTED_PERIOD = 1;
                }
                else if (days == 48) {
                    LAST_SELECTED_PERIOD = 2;
                }
                else {
                    LAST_SELECTED_PERIOD = days;
                }
                Toast.makeText(getContext(), selectedFromList, Toast.LENGTH_LONG).show();
                initializeWebView();
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                // The fragment may be detached by the time the user taps, so the UI work is posted
                // only while an activity is attached.
                boolean flag = getActivity() == null ? false : true;
                if (isAdded() & flag) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
                getGraphImage();
                daysDialog.dismiss();
            }
        });


        // Outside-touch cancellation is turned on only after the first show, overriding the
        // setting from initDialogWindow.
        daysDialog.show();
        isselect = false;
        daysDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Listeners are attached again on each call and replace the earlier ones, so the handlers
     * always use the current field values.
     */
    public void ShowPopup() {
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datesDialog.dismiss();
            }
        });
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // The picker callback runs later, so assigning the target field after show() still
                // takes effect before a date is chosen.
                edittext = from_date;
            }
        });


        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                edittext = to_date;

            }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPeriodset = true;
                // init preselects today, so the list normally holds at least one date, and a
                // single day gives the same first and last date.
                selectedDates = (ArrayList<Date>) calendar.getSelectedDates();

                fromDate = selectedDates.get(0);
                toDatestr = selectedDates.get(selectedDates.size() - 1);
                Date currentDate = new Date();
                // A forecast range must end after the current moment, and any other range must end
                // at or before it. A failing check only shows a toast and keeps the sheet open.
                if (TextUtils.equals(graphType, "forecast")) {
                    if (currentDate.compareTo(toDatestr) > 0) {
                        Toast.makeText(getContext(), "please select dates from current date " + currentDate, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if (currentDate.compareTo(toDatestr) < 0) {
                        Toast.makeText(getContext(), "please select  dates before " + currentDate, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The old page is blanked before the new request so a stale chart does not stay on
                // screen during loading.
                initializeWebView();
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                getGraphImage();
                datesDialog.dismiss();
            }
        });
        datesDialog.show();

        datesDialog.setCanceledOnTouchOutside(true);
    }

    // *** get Unix date time ****

    protected long getUnixTimeFromTime(Date time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long msTimeMidnight = c.getTimeInMillis();
        return msTimeMidnight / 1000;
    }

    /**
     * Same as getUnixTimeFromTime plus 86400, which is the next UTC midnight.
     */
    protected long getUnixTimeFromForCalenderTime(Date time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long msTimeMidnight = c.getTimeInMillis();
        return (msTimeMidnight / 1000) + 60 * 60 * 24;
    }

    /**
     * If the date is today, the current moment is used; otherwise 23:59:59 UTC of that day is
     * used. One day is added in both cases. The year and the day of the year are both compared,
     * so only today takes the current-moment branch.
     */
    protected long getUnixTimeToTime(Date time) {
        Calendar c = Calendar.getInstance();
        Calendar currenttime = Calendar.getInstance();
        c.setTime(time);
        if (currenttime.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && currenttime.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
            c.setTime(new Date());
        } else {
            c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTime(time);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 0);
        }
        long msTimeMidnight = c.getTimeInMillis();
        return (msTimeMidnight / 1000) + 60 * 60 * 24;
    }

    //****** convert current date to particular format

    protected Date getToDate() {
        Date date = null;
        // The HH field is the 24-hour clock, and the same pattern is used for both writing and
        // parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        sdf.setTimeZone(timeZone);
        try {

            if (Common.LAST_UPDATE_TIME == null || Common.LAST_UPDATE_TIME.isEmpty()) {
                Date todate = new Date();

                Common.LAST_UPDATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(todate);
            }

            date = sdf.parse(Common.LAST_UPDATE_TIME);
            return date;

        } catch (Exception exp) {
            Log.e(Common.TAG, exp.getMessage());
        }

        return date;
    }

    //*****  convert date format

    protected Date getUnixDate(String sdate) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(Common.DEFAULT_TIME_ZONE);
        try {
            date = sdf.parse(sdate);
        } catch (Exception exp) {
            Log.e(Common.TAG, exp.getMessage());
        }

        return date;
    }

    /**
     * Formats the date with Date.toString, whose layout matches this pattern, then parses it back
     * in Common.DEFAULT_TIME_ZONE. If parsing fails, the input is returned unchanged.
     */
    protected Date UnixDate(Date UnixTime) {
        Date date = UnixTime;
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        sdf.setTimeZone(Common.DEFAULT_TIME_ZONE);
        try {
            date = sdf.parse(UnixTime.toString());
        } catch (Exception exp) {
            Log.e(Common.TAG, exp.getMessage());
        }

        return date;
    }
    protected void requestCharts() {
        try {
            long startdts;
            long enddts;
            flagset = true;
            // Arrow flags are read once and cleared for every request, so the next load without
            // an arrow tap takes the default or list path.
            boolean leftTap = isLeftClicked;
            boolean rightTap = isRightClicked;
            isLeftClicked = false;
            isRightClicked = false;
            // By default the window ends at getUnixTimeToTime(now), which is the current time plus
            // 86400 seconds because the day is today.
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            long currentEnd = getUnixTimeToTime(date);

            // When shifted, the window end becomes now minus SHIFT_DAYS times 86399 plus 3600.
            // With SHIFT_DAYS 7 that is now minus 604793 plus 3600.
            if (SHIFT_DAYS != 0) {

                currentEnd = timeConversionForNext();
            }
            // Calendar range mode: the start is the UTC midnight after fromDate, and the end comes
            // from getUnixTimeToTime(toDatestr).
            if (isPeriodset) {
                startdts = getUnixTimeFromForCalenderTime(fromDate);

                Log.d("Fromdate:", "" + fromDate);
                enddts = getUnixTimeToTime(toDatestr);
                Log.d("finalTODate   ", "" + enddts);


                if (enddts == (date.getTime() / 1000)) {
                    enddts = date.getTime() / 1000;

                }
            }
            else if (isDayslistset){
                startdts = timeConversionFormDays();
                enddts = currentEnd;
                if (SHIFT_DAYS == 0) {
                    enddts = date.getTime() / 1000;

                }
            }
            else if (!leftTap && !rightTap) {

                startdts = timeConversionForPrevious();
                enddts = getUnixTimeToTime(date);

                Date currenttime = new Date();


                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime1 = sdf.format(currenttime);
                Date streamStartDatecurr = sdf.parse(currentTime1);
                long currrentime;
                currrentime = getUnixTimeToTime(streamStartDatecurr);
                // A leftover non-zero SHIFT_DAYS from earlier arrow taps moves currentEnd into the
                // past. In that case non-forecast graphs show the last update time.
                if (currrentime > currentEnd) {
                    if (!TextUtils.equals(graphType, "forecast")) {

                        if (getActivity() != null & isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "Data is available till" + " " + Common.LAST_UPDATE_TIME, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }
                }
            }

            else {
                startdts = timeConversionFormDays();
                enddts = currentEnd;
            }

            if (flagset) {
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initializeWebView();
                            webView.setVisibility(View.VISIBLE);
                        }
                    });

                }
                String WebChartURL = "chart/highchart/" + Common.SELECTED_STATION;
                String forecastapi = "fc/" + Common.SELECTED_STATION;
                String request_url;

                // A forecast runs from now to timeConversionForNext, which with SHIFT_DAYS 0 is
                // one hour ahead. The body names the sensor chosen by the 3-day/7-day segment.
                if (TextUtils.equals(graphType, "forecast")) {
                    request_url = WebChartURL + "/raw" + "/from/" + (date.getTime() / 1000) + "/to/" + timeConversionForNext();
                    String jsondata = "{\"name\":\"" + Common.SELECTED_SENSOR + "\"}";
                    isnormalgraph = false;
                    sendRequest(jsondata, request_url);

                } else {
                   // The "last" segment is the model's period title for disease models and the
                   // untouched period argument otherwise, giving for example
                   // "/<resolution>/last/7d".
                   if (TextUtils.equals(graphType, "Disease Model")) {
                       WebChartURL = "/" + graphResolution + "/last/" + periodtitle;
                   } else {
                       WebChartURL = "/" + graphResolution + "/last/" + graphPeriodWeather;
                       Log.d("graphPeriodWeather:  ",""+graphPeriodWeather);
                   }
                   // A list choice overrides the period: 24 becomes "24h", 2 or 48 becomes "2d",
                   // and the other listed numbers become "<n>d". An unlisted number keeps the
                   // segment chosen above.
                   if (isDayslistset){
                       if (days == 24) {
                           WebChartURL = "/" + graphResolution + "/last/" + "24h";
                       }

                       else if (days == 2) {
                           WebChartURL = "/" + graphResolution + "/last/" + "2d";
                       }
                       else if (days == 48) {
                           WebChartURL = "/" + graphResolution + "/last/" + "2d";
                       }


                       else if (days == 7) {
                           WebChartURL = "/" + graphResolution + "/last/" + "7d";
                       }

                       else if (days == 10) {
                           WebChartURL = "/" + graphResolution + "/last/" + "10d";
                       }

                       else if (days == 14) {
                           WebChartURL = "/" + graphResolution + "/last/" + "14d";


                       }

                       else if (days == 30) {
                           WebChartURL = "/" + graphResolution + "/last/" + "30d";
                       }

                       else if (days == 90) {
                           WebChartURL = "/" + graphResolution + "/last/" + "90d";
                       }

                       else if (days == 120) {
                           WebChartURL = "/" + graphResolution + "/last/" + "120d";
                       }



                   }
                    // The "last" request goes to fc/<station>/<resolution>/last/<period> and
                    // returns an object, so isnormalgraph is set.
                    request_url = forecastapi + WebChartURL;
                    isnormalgraph = true;
                   // Arrows and calendar ranges use absolute seconds instead:
                   // chart/highchart/<station>/<resolution>/from/<start>/to/<end>, which returns
                   // an array.
                   if (leftTap || rightTap || isPeriodset) {
                        isnormalgraph = false;
                        WebChartURL = "/" + graphResolution + "/from/" + startdts + "/to/" + enddts;
                        request_url = WebChartURL;
                        request_url = WebChartURL = "chart/highchart/" + Common.SELECTED_STATION + request_url;

                    }
                    Log.d("shift days   ", "==" + SHIFT_DAYS);



                    String jsondata = "{\"name\":\"" + Common.SELECTED_SENSOR + "\"}";



                    // Disease models send "disease, " followed by the model key. Soil custom views
                    // are stored as "<template>;<customViewId>" and must contain a ';'.
                    if (TextUtils.equals(graphType, "Disease Model")) {
                        jsondata = "{\"name\":\"disease, " + diseaseName + "\"}";
                    } else if (TextUtils.equals(graphType, "soil")) {
                        if (TextUtils.equals(diseaseName, "defaultView")) {
                            jsondata = "{\"name\":\"" + Common.SELECTED_SENSOR + "\"}";
                        } else {

                            String diseaseFilename;
                            diseaseFilename = "{\"customViewId\": \""+ diseaseName.split(";")[1]+"\",\"template\":\""+ diseaseName.split(";")[0]+"\"}";
                            jsondata = diseaseFilename;

                        }
                    }


                    Log.d("Graph URL:   ", "" + request_url);




                    sendRequest(jsondata, request_url);

                }

                // getJson has already read isnormalgraph inside sendRequest, so these resets must
                // stay after the call.
                isnormalgraph = false;
                isPeriodset = false;
                isDayslistset = false;
            }

        } catch (Exception exp) {
            Log.e("soil", exp.getMessage());
            // As a failed request: loading stops and the no-details dialog is shown.
            if (getActivity() != null & isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        showMessage();
                    }
                });
            }
        }
    }

    /**
     * Posts the JSON body to Common.URL_API plus the path, using the access token, and reads the
     * response code and content when makePostRequest returns. It runs on the thread started by
     * getGraphImage.
     */
    protected void sendRequest(String postData, String getData) {
        Log.d("30days    ", "Request sent " + getData);

        ServerRequest sr = new ServerRequest(getContext(), Common.URL_API, getData, Common.TOKEN_ACCESS);
        sr.makePostRequest(postData);
        int responseCode = sr.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            final String txtResponse = sr.getResponseContent();
            Log.d("30days    ", "Response  Recieved");
            // The HTML is built off the UI thread. Only the WebView loading is posted to the UI
            // thread, and only while the fragment is attached.
            if (!TextUtils.equals(txtResponse, "")) {
                final String json = getJson(txtResponse);
                Log.d("30days    ", "Response  html converted");
                boolean flag = getActivity() == null ? false : true;
                if (flag & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initializeWebView();
                            File file = new File(getContext().getFilesDir(), "graph.html");
                            String technique = "file://" + file.getAbsolutePath();
                            startWebView(technique,json);
                        }
                    });
                }
            } else {
                // An empty body is handled like a failed request: loading stops and the no-details
                // dialog offers a way back to MainActivity.
                boolean flag = getActivity() == null ? false : true;
                if (isAdded() & flag) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAnimation();
                            showMessage();
                        }
                    });
                }
            }
        } else {
            if (getActivity() != null & isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        showMessage();
                    }
                });

            }
            String ERROR_CODE = sr.getErrorContent();
            if (TextUtils.isEmpty(ERROR_CODE)) {
                boolean flag = getActivity() == null ? false : true;

                if (isAdded() & flag) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            }


        }

    }

    /**
     * Sends the request through HTTPRequestManager. The result arrives as GraphSuccessEvent or
     * GraphErrorEvent through the event bus handlers below.
     */
    private void getChart(String postData, String getData) {
        HTTPRequestManager reqManager = new HTTPRequestManager(getContext(), getData, GraphSuccessEvent.class, GraphErrorEvent.class, true);
        reqManager.setReturnType(HTTPRequestManager.ReturnType.TYPE_ARRAY);
        reqManager.execute();
    }

    /**
     * Event handlers run only between onResume and onPause, while the fragment is registered.
     */
    @Subscribe
    public void onEvent(GraphSuccessEvent event) {
        String getResponse = event.getResponse();
        System.out.println(getResponse);
    }

    @Subscribe
    public void onEvent(GraphErrorEvent event) {
        Log.e(Common.TAG, event.getErrorData().getMessage());
        Toast.makeText(getContext(), "No graph found.", Toast.LENGTH_LONG).show();
    }

    //***** Get periodic intervals
    protected Settings getTimePeriod(String key) {
        Settings settings = null;
        if (Common.SYSTEM_DISEASES == null) {
            DiseaseFragment diseaseFragment = new DiseaseFragment();
            diseaseFragment.requestSystemDiseases();
        }

        try {
            for (Diseases disease : Common.SYSTEM_DISEASES) {
                for (Models model : disease.models) {
                    if (TextUtils.equals(model.key, key)) {
                        return model.settings;
                    }
                }

            }
        } catch (NullPointerException e) {
            Log.e("GraphFragment", "" + e.toString());
        }

        return settings;
    }

    /**
     * Matches on the model name instead of the key. It returns null when the list is null or
     * empty, or when nothing matches.
     */
    protected Settings getTimePeriodTitle(String key) {
            Settings settings = null;

            if (Common.SYSTEM_DISEASES != null && !Common.SYSTEM_DISEASES.isEmpty()) {
                    for (Diseases disease : Common.SYSTEM_DISEASES) {
                        for (Models model : disease.models) {
                            if (TextUtils.equals(model.name, key)) {
                                return model.settings;
                            }
                        }

                    }
            }

        return settings;
    }

    //***** initialize and load html code for webview
    protected void startWebView(final String technique,String html) {
        Log.d("30days    ", "webview started");
        webView.setWebViewClient(new WebViewClient() {

            boolean isPageLoadingFinished = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    Log.d(Common.TAG, "progress changed to finished");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.i(Common.TAG, "progress changed to " + progress);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Base64 encoding lets characters such as '#' and '%' in the chart options pass through
        // loadData without URL escaping.
        String encoded = Base64.encodeToString(html.getBytes(), Base64.DEFAULT);
        webView.loadData(encoded, "text/html; charset=UTF-8", "base64");
        Log.d("30days    ", "webview loaded and displayed");
        Log.d("progress", "  " + webView.getProgress());
        // The loading indicator is removed as soon as loadData returns. The page itself keeps
        // rendering asynchronously after that.
        boolean flag = getActivity() == null ? false : true;
        if (isAdded() & flag) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                }
            });
        }

    }

    /*****		Builds the graph page from the chart options in the response
     *
     * @param jsonData	@string		whole response as string
     *
     * @return	@string		html code of the graph page, built from the template
     * *
     */
    protected String getJson(String jsonData) {

        String tableBody = "";
        try {
            if(isnormalgraph){
                JSONObject everything = new JSONObject(jsonData);
                InputStream inputstream = getContext().getAssets().open("template_graph.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
                StringBuilder sb = new StringBuilder();
                String line;
                // Object responses carry their chart list under chartsOptions; the else branch
                // treats the whole response as that list.
                JSONArray js = everything.getJSONArray("chartsOptions");
                while((line = reader.readLine()) != null){
                    sb.append(line);
                }
                reader.close();
                tableBody += "<div id=\"container\">";
                for(int i=0;i<js.length();i++){
                    tableBody += "<div id=\"chart_"+i+"\"></div><br>";
                }
                tableBody += "</div>";
                tableBody += "<script>$(function () {";
                for(int i=0;i<js.length();i++){
                    tableBody += "$('#chart_"+i+"').highcharts("+js.get(i)+");";
                }
                tableBody += "});</script>";
                // get javascript from the template

                String template = sb.toString();

                tableBody = template.replace(("$tableBody"), tableBody);
            }
            else {
                JSONArray everything = new JSONArray(jsonData);

                InputStream inputstream = getContext().getAssets().open("template_graph.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
                StringBuilder sb = new StringBuilder();
                String line;
                while((line = reader.readLine()) != null){
                    sb.append(line);
                }
                reader.close();
                tableBody += "<div id=\"container\">";
                for(int i=0;i<everything.length();i++){
                    tableBody += "<div id=\"chart_"+i+"\"></div><br>";
                }
                tableBody += "</div>";
                tableBody += "<script>$(function () {";
                for(int i=0;i<everything.length();i++){
                    tableBody += "$('#chart_"+i+"').highcharts("+everything.get(i)+");";
                }
                tableBody += "});</script>";
                // get javascript from the template

                String template = sb.toString();

                tableBody = template.replace(("$tableBody"), tableBody);
            }
        } catch (Exception e) {
            Log.e(Common.TAG, e.getMessage());
        }
        return tableBody;
    }

    /**
     * Shows the loading indicator and runs requestCharts on a new thread. Calls are not
     * serialized, so overlapping loads read and reset the same fields.
     */
    protected void getGraphImage() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
                requestCharts();
            }
        });

        thread.start();
    }

    /**
     * Tapping OK on the dialog leaves this screen for MainActivity.
     */
    protected void showMessage() {
        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(R.string.no_details_found);
                    builder.setPositiveButton(getActivity().getApplicationContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity();
                        }
                    });

                    final AlertDialog dialog = builder.create();
                    dialog.setIcon(R.mipmap.app_icon);
                    dialog.show();
                    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (okButton != null) {
                        okButton.setTextColor(getActivity().getResources().getColor(R.color.accent));
                    }
                }
            });
        }
    }

    /**
     * This overload takes no arguments and opens MainActivity with the stored license and an empty
     * sensor name, through Fragment.startActivity(Intent).
     */
    protected void startActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("license", licenses);
        intent.putExtra("sensorName", "");
        startActivity(intent);
    }

    /**
     * Locks the screen to its current orientation while loading, and stopAnimation releases it to
     * the sensor again. It calls getActivity() without a check, so the fragment must be attached.
     */
    protected void startAnimation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        AlertClass.startLoading(getActivity());
    }

    protected void stopAnimation() {
        AlertClass.stopLoading();
        if (getActivity() != null & isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * The right arrow gets its active icon because after a left move there is a newer window to
     * return to.
     */
    public void leftClicked(View view) {
        initializeWebView();
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightButton.setImageResource(R.drawable.ic_navigate_next_new);
                    startAnimation();
                }
            });
        }

        getGraphImage();
    }

    /**
     * Uses the settings of the model whose name equals title, so a matching model must exist when
     * the type is Disease Model.
     */
    protected String findTitle() {
        Settings settings = getTimePeriodTitle(title);
           String period=settings.period;


        return period;
    }

    /**
     * Converts the model period to days: "5d" gives 5, "h" gives 1, "m" gives 30, and any other
     * suffix gives 2. Missing settings give 1.
     */
    protected int findLeftMargin() {
        Settings settings = getTimePeriod(diseaseName);
        int graphIntervel = 1;
        if (settings != null) {
            String period = settings.period;

            if (period.endsWith("d")) {
                period = period.substring(0, period.length() - 1);
                graphIntervel = Integer.parseInt(period);
            } else if (period.endsWith("h")) {
                graphIntervel = 1;
            } else if (period.endsWith("m")) {
                graphIntervel = 30;
            } else {
                graphIntervel = 2;
            }
        }
        return graphIntervel;
    }

    /**
     * SHIFT_DAYS has already been decreased by the click. For example, 0 with a 7-day step gives
     * -7, which is clamped to 0 with a toast and no request.
     */
    public void rightClicked(View view) {
        if (SHIFT_DAYS < 0) {
            SHIFT_DAYS = 0;
            rightButton.setImageResource(R.drawable.ic_navigate_next_grey);
            Toast.makeText(getContext(), getString(R.string.msg_no_data_available), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean flag = getActivity() == null ? false : true;
        if (isAdded() & flag) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                    // At SHIFT_DAYS 0 the window already ends now, so the right arrow turns grey.
                    if (SHIFT_DAYS == 0) {
                        rightButton.setImageResource(R.drawable.ic_navigate_next_grey);
                    } else {
                        rightButton.setImageResource(R.drawable.ic_navigate_next_new);
                    }
                }
            });
        }
        initializeWebView();
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        getGraphImage();
    }

    /**
     * Finds the WebView once after the view is created. Until then it stays null, which is why
     * callers check for null before loading.
     */
    protected void initializeWebView() {
        if (rootView != null && webView == null) {
            webView = (WebView) rootView.findViewById(R.id.flwebview);
        }
    }

    /**
     * Today's UTC midnight minus RIGHT_SHIFT_DAYS days. With 7 days that is midnight minus 604800
     * seconds.
     */
    public long timeConversionForPrevious() {
        return getUnixTimeFromTime(Calendar.getInstance().getTime()) + (RIGHT_SHIFT_DAYS * -1 * 60 * 60 * 24);

    }

    /**
     * Same as timeConversionForPrevious with an explicit day count.
     */
    public long timeConversionForPreviousDays(int days) {
        return getUnixTimeFromTime(Calendar.getInstance().getTime()) + (days * -1 * 60 * 60 * 24);

    }
    /**
     * Uses 86399 seconds per day and adds one hour. With SHIFT_DAYS 0 and a 7-day step, the start
     * is now minus 604793 plus 3600. The UTC calendar has no effect because epoch milliseconds do
     * not depend on the zone.
     */
    public long timeConversionFormDays() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date date = (c.getTime());
        return (date.getTime() / 1000) + ((SHIFT_DAYS + LAST_SELECTED_PERIOD) * -1 * 86399) + 1 * 3600;
    }

    /**
     * Now minus SHIFT_DAYS times 86399 plus one hour. With SHIFT_DAYS 0 this is one hour ahead,
     * which is the forecast end.
     */
    public long timeConversionForNext() {
        Calendar c = Calendar.getInstance();
        Date date = (c.getTime());
        return (date.getTime() / 1000) + ((SHIFT_DAYS * -1 * 86399) + 1 * 3600);
    }

    /**
     * Removes every sticky event on the default bus, not only this fragment's, and unregisters. It
     * must stay paired with the register call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * The calendar item matches no case in onOptionsItemSelected, so this call falls through to
     * the superclass handler.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.graph_menu, menu);
        onOptionsItemSelected(menu.findItem(R.id.nav_calender));
        actionMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_details:
                Log.d("menu", "deatils item is selected");
                return true;

            case R.id.action_profiles:
                Log.d("menu", "profile item is selected");
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * This listener always reports the item as not handled; the bottom navigation uses its own
     * listener.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * The message lists minCal and maxCal in the medium date format of the fragment's locale and
     * zone.
     */
    public class DefaultOnInvalidDateSelectedListener implements
            CalendarPickerView.OnInvalidDateSelectedListener {
        @Override
        public void onInvalidDateSelected(Date date) {
            String errMessage = getResources().getString(R.string.invalid_date,
                    fullDateFormat.format(minCal.getTime()), fullDateFormat.format(maxCal.getTime()));
            Toast.makeText(getContext(), errMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
