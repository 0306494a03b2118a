/*
 * Connects four views of MdsBackActivity's layout to its fields and clears them again. The
 * constructor looks each view up by id in source and casts it to its type, and unbind nulls those
 * fields and may run only once.
 */
package com.lanvotor.distance.mainactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvotor.distance.R;

public class MdsBackActivity_ViewBinding implements Unbinder {
  private MdsBackActivity target;

  public MdsBackActivity_ViewBinding(MdsBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has the wrong type; the quoted field
    // name labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MdsBackActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llFeedback = null;
    target.etInput = null;
    target.ivSend = null;
  }
}
