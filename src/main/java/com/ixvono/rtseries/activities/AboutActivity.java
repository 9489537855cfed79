/*
 * Shows a static about screen whose manufacturer-website text has tappable links, and logs each
 * lifecycle callback at error level under the tag "INFO". The action bar's up arrow is routed to
 * onBackPressed, so it behaves like the system back key.
 */
package com.ixvono.rtseries.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvono.rtseries.R;

public class AboutActivity extends AppCompatActivity{
    public ActionBar actionBar;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        // The theme must supply an action bar, because the result is used without a null check.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView manufacturerWebsite = (TextView)findViewById(R.id.manufacturerWebsite);
        // Without a LinkMovementMethod, link spans in the text are drawn but do not respond to
        // taps.
        manufacturerWebsite.setMovementMethod(LinkMovementMethod.getInstance());

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("INFO","--- ON DESTROY ---");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("INFO","-- ON STOP --");
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.e("INFO","- ON PAUSE -");
    }
    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("INFO","-ON RESTART-");
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("INFO","-ON START-");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("INFO","-ON RESUME-");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            // android.R.id.home is the id the action bar gives its up arrow.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
