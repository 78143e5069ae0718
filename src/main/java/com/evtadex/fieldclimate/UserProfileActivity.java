package com.evtadex.fieldclimate;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtadex.fieldclimate.common.Common;

/**
 * The user's profile: the signed-in user name. The "Pre_Menu_ID" extra is the drawer item that was
 * shown before; back restores it as MainActivity's current item and returns there.
 */
public class UserProfileActivity extends AppCompatActivity {

    private int preMenuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        preMenuId = getIntent().getIntExtra("Pre_Menu_ID", MainActivity.id);

        TextView userName = (TextView) findViewById(R.id.userName);
        userName.setText(Common.USER_NAME);

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        MainActivity.id = preMenuId;
        super.onBackPressed();
    }
}
