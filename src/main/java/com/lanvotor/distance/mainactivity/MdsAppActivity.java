/*
 * Shows the activity_mds_app layout and nothing else; it holds no logic or state.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvotor.distance.R;

public class MdsAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_app);
    }
}
