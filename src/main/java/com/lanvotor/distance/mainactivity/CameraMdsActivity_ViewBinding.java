/*
 * Binds views from an inflated layout to fields of CameraMdsActivity using ButterKnife: the
 * constructor looks up five views by id in source and assigns each to its matching field, and
 * unbind drops the activity reference.
 */
package com.lanvotor.distance.mainactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvotor.distance.R;

public class CameraMdsActivity_ViewBinding implements Unbinder {
    private CameraMdsActivity target;

    public CameraMdsActivity_ViewBinding(CameraMdsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent from source or the
        // view has another type.
        target.btnMeasureDistance = Utils.findRequiredViewAsType(source, R.id.btn_measure_distance, "field 'btnMeasureDistance'", Button.class);
        target.btnMeasureHeight = Utils.findRequiredViewAsType(source, R.id.btn_measure_height, "field 'btnMeasureHeight'", Button.class);
        target.tvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tvDistanceTitle'", TextView.class);
        target.etTargetDistance = Utils.findRequiredViewAsType(source, R.id.et_target_distance, "field 'etTargetDistance'", EditText.class);
        target.tvHeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_height_title, "field 'tvHeightTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clears only this binder's reference; the views already assigned to the activity's fields
        // stay in place.
        target = null;
    }

}
