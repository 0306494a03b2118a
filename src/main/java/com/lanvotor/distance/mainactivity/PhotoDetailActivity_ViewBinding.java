/*
 * Connects PhotoDetailActivity's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails, naming the quoted field, when an id
 * is missing or has another type.
 */
package com.lanvotor.distance.mainactivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvotor.distance.R;
import com.lanvotor.distance.mainpreview.RecyclerImageView;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RecyclerImageView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.ivPhoto = null;
  }
}
