/*
 * Supplies the home page's view by inflating its layout; it keeps no state and reads no data.
 */
package com.lanvotor.distance.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvotor.distance.R;

/**
 * Home page: how to measure.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
