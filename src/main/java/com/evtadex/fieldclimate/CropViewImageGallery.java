/*
 * Shows a swipeable image gallery whose page URLs and captions arrive as '#'-separated intent
 * extras. onCreate splits both extras into arrays, hands them to the pager adapter and opens at
 * the requested position. It then keeps the toolbar title in step with the selected page's time
 * caption. The back arrow finishes the activity through the default back handling.
 */
package com.evtadex.fieldclimate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtadex.fieldclimate.adapter.GalleryCustomAdapter;
import com.evtadex.fieldclimate.helper.CropViewPOJO;

public class CropViewImageGallery extends AppCompatActivity {

    private ImageView imageView;
    ViewPager pager;
    String Urldata[];
    CropViewPOJO[] Data;
    String Timedata[];

    private TextView title;

    int position;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.cropspager);
        Fresco.initialize(context);
        pager = (ViewPager) findViewById(R.id.cropsViewPager);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // Both extras must be present or split throws; trailing empty entries are dropped, so
        // "a#b#" yields two items, and the time list needs at least as many entries as the URL
        // list.
        Urldata = (intent.getStringExtra("urls")).split("#");
        Timedata = (intent.getStringExtra("time")).split("#");
        if (Urldata != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            GalleryCustomAdapter galleryAdapter = new GalleryCustomAdapter(this, position, Urldata, Timedata);
            pager.setAdapter(galleryAdapter);
            // The start page is set before the listener is added, so no selection callback runs
            // while title is still null.
            pager.setCurrentItem(position);
            pager.setOffscreenPageLimit(1);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    title.setText(Timedata[position]);

                }
            });
        } else
            Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();

        title = (TextView) findViewById(R.id.toolbar_title);
        setTitle("");


        // Splitting "#" gives an empty array, which this check catches; splitting an empty string
        // still gives one entry.
        if (0 < Timedata.length)
            title.setText(Timedata[position]);

        imageView = (ImageView) findViewById(R.id.back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropViewImageGallery.super.onBackPressed();
            }
        });
    }
}
