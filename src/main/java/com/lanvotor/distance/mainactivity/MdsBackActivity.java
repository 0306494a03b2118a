/*
 * Inflates the feedback layout and binds its view fields through ButterKnife; the screen has no
 * behaviour of its own beyond showing them.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvotor.distance.R;

/**
 * Shows the feedback screen: its title, the feedback box, the input and the send icon.
 */
public class MdsBackActivity extends Activity {
    TextView tvTitle;
    LinearLayout llFeedback;
    EditText etInput;
    ImageView ivSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_back);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
    }
}
