/*
 * Builds the personal page as a list view whose adapter is replaced on every resume with rows read
 * from PictureDbHelper. Each row shows a distance label and a thumbnail that Picasso loads from
 * the row's file path. A tap hands the row's PictureInfo to PhotoDetailActivity as a serialized
 * extra.
 */
package com.lanvotor.distance.c;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvotor.distance.R;
import com.lanvotor.distance.dbdao.PictureDbHelper;
import com.lanvotor.distance.dbdao.PictureInfo;
import com.lanvotor.distance.mainactivity.PhotoDetailActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Personal page: the kept photos, newest first, each opening its detail when tapped. The list is
 * read again each time the page resumes, so a photo taken shows on return from the camera.
 */
public class PersonalFragment extends Fragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        listView = view.findViewById(R.id.lv_photos);
        // The empty view takes the list's place whenever the adapter holds no rows, as before any
        // photo is kept.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                // The row item is the PictureInfo itself because the adapter is built on that
                // list; being Serializable lets it travel under the "photoBean" key, the same key
                // MeasureTest uses to open the detail screen.
                intent.putExtra("photoBean", (PictureInfo) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is opened and closed around the single query, so no database handle outlives
        // this call; getAll has already copied the rows into a list by then.
        PictureDbHelper db = new PictureDbHelper(getContext());
        List<PictureInfo> pictures = db.getAll();
        db.close();
        // A new adapter replaces the old one on each resume rather than updating it. Resource id 0
        // is never inflated, because getView below builds each row from item_photo itself.
        listView.setAdapter(new ArrayAdapter<PictureInfo>(getContext(), 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list offers one, so scrolling inflates only
                // about as many rows as fit on screen.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_photo, parent, false);
                PictureInfo picture = getItem(position);
                ((TextView) item.findViewById(R.id.tv_item_distance)).setText(picture.getDistance() + " m");
                // Picasso decodes the file off the main thread, scaled to 160 by 160 pixels and
                // cropped to fill. It shows the default image while loading and when the file is
                // missing or cannot be read. Loading into a reused row's ImageView supersedes any
                // earlier request for that view.
                Picasso.with(getContext())
                        .load(new File(picture.getPath()))
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .resize(160, 160)
                        .centerCrop()
                        .into((ImageView) item.findViewById(R.id.iv_item_photo));
                return item;
            }
        });
    }
}
