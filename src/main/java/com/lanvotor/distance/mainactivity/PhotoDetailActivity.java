/*
 * Shows one stored photo full screen together with its measured distance. onCreate inflates the
 * layout and binds the two views, then calls loadPhoto. loadPhoto reads a serialized PictureInfo
 * from the launching intent, decodes its file through Picasso scaled to the display, and attaches
 * pinch-zoom handling to the image view. onDestroy releases that zoom handling.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvotor.distance.R;
import com.lanvotor.distance.dbdao.PictureInfo;
import com.lanvotor.distance.mainpreview.RecyclerImageView;
import com.lanvotor.distance.util.ScreenHelper;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;

public class PhotoDetailActivity extends Activity {
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_photo)
    RecyclerImageView ivPhoto;
    private PhotoViewAttacher photoAttacher;

    private void loadPhoto(){


        // The caller must put a PictureInfo under the key photoBean; without it the cast yields
        // null and getPath on the next line cannot run.
        PictureInfo photoBean = (PictureInfo) getIntent().getSerializableExtra("photoBean");
        String photoPath = photoBean.getPath();
        String distance=photoBean.getDistance();
        // A null or empty distance leaves the label as the layout sets it; otherwise a value such
        // as 12.5 is shown as "12.5 m".
        if(TextUtils.isEmpty(distance) == false){
            tvDistance.setText(distance + " m");
        }

        // The photo is read from a local file and resized to the full display width and height.
        // NO_CACHE and NO_STORE tell Picasso neither to read from nor to write to its disk cache.
        // The default image covers both loading and a decode error.
        Picasso.with(PhotoDetailActivity.this)
                .load(new File(photoPath))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .resize(ScreenHelper.getDisplaySize(PhotoDetailActivity.this).getWidth(),
                        ScreenHelper.getDisplaySize(PhotoDetailActivity.this).getHeight())
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(ivPhoto);
        // Created on the same view right after the load is queued, so zoom and pan apply to
        // whatever bitmap Picasso sets later.
        photoAttacher = new PhotoViewAttacher(ivPhoto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        loadPhoto();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ivPhoto != null){
            ivPhoto = null;
        }
        if (photoAttacher!=null){
            //释放Photoview
            photoAttacher.cleanup();
            photoAttacher=null;
        }
    }
}
