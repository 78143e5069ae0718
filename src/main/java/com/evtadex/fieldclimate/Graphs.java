/*
 * Hosts a GraphFragment, built from the launching Intent, under a toolbar whose title comes from
 * the "Title" extra and can be changed later through changeToolbarName. Setup in onCreate runs
 * only with an active network; otherwise isInternetOn shows a no-connection dialog. onResume
 * rebuilds the activity once the network returns. The toolbar back arrow and the up button both
 * leave the screen, but the toolbar arrow skips reset.
 */
package com.evtadex.fieldclimate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.evtadex.fieldclimate.fragments.GraphFragment;

public class Graphs extends AppCompatActivity implements GraphFragment.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener {
    private BottomSheetDialog myDialog;
    private TextView txtclose;
    private TextView title;
    private EditText to_date, from_date;
    private Button btn_ok;
    private ImageView imageView;
    private AlertDialog noInternetDialog;

    @Override
    public void onFragmentInteraction(Uri uri) {
        System.out.println(uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphs);

        // With no active network a dialog appears and setup stops, so the toolbar, title, back
        // button and fragment are not set up until onResume finds the network back; calls to
        // changeToolbarName before that would find title null.
        if (!isInternetOn(this))
            return;

        Toolbar toolbar = findViewById(R.id.graph_toolbar);
        setSupportActionBar(toolbar);

        // The bottom sheet is inflated from the date popup layout, and its close label, date
        // fields and OK button are kept in fields; this class sets no listeners on them.
        myDialog = new BottomSheetDialog(getBaseContext());
        myDialog.setContentView(R.layout.date_popup);
        txtclose = myDialog.findViewById(R.id.txtclose);
        to_date = myDialog.findViewById(R.id.et_to_date);
        from_date = myDialog.findViewById(R.id.et_from_date);
        btn_ok = myDialog.findViewById(R.id.btn_ok);

        title = findViewById(R.id.toolbar_title);
        setTitle("");
        if (getIntent() != null)
            title.setText(getIntent().getStringExtra("Title"));

        imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling the superclass directly skips this class's onBackPressed, so reset()
                // does not run for the toolbar arrow.
                Graphs.super.onBackPressed();
            }
        });

        Intent intent = getIntent();
        // The "Graph" tag lets a restored fragment be found after recreation, so a second copy is
        // not added.
        if (getSupportFragmentManager().findFragmentByTag("Graph") == null) {
            GraphFragment fragment = GraphFragment.newInstance(intent);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.graph_fl, fragment, "Graph")
                    .commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again on every resume and shows the dialog; a screen whose setup was skipped
        // offline is built again once the network is back.
        if (isInternetOn(this) && title == null)
            recreate();
    }

    public void changeToolbarName(String toolbarTitle) {
        title.setText(toolbarTitle);
    }

    private boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            // A new dialog is built only when none is showing. Offline, onCreate shows one, and
            // the onResume check that follows finds it showing and does not stack a second.
            if (noInternetDialog == null || !noInternetDialog.isShowing())
                noInternetDialog = new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.app_name)).setMessage(R.string.NO_Internet_Connection)
                        .setPositiveButton("OK", null).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // reset() runs after back navigation has started; its body is empty here, and since it is
        // protected, a subclass can add steps.
        reset();
    }

    protected void reset() {
    }

    @Override
    public boolean onNavigateUp() {
        // Up navigation from the action bar takes the same path as back, including reset(), and
        // reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.graphs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home moves to the parent activity declared for this screen and finishes this one
                // within the same task.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the drawer item unselected; no item triggers any action here.
        return false;
    }
}
