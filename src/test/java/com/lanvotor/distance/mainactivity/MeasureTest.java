/*
 * Exercises measuring through CameraMdsActivity with a shadow accelerometer, then follows a kept
 * photo through the database, the personal page and the detail screen. tilt feeds the gravity
 * reading for a chosen angle, and kept reads the stored rows the same way the personal page does.
 */
package com.lanvotor.distance.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotor.distance.R;
import com.lanvotor.distance.dbdao.PictureDbHelper;
import com.lanvotor.distance.dbdao.PictureInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private CameraMdsActivity camera;

    @Before
    public void openCamera() {
        // The sensor must be added before setup, so that onResume finds a default accelerometer to
        // register with.
        shadowOf(sensors).addSensor(accelerometer);
        camera = Robolectric.setupActivity(CameraMdsActivity.class);
    }

    /** Sends a reading of the phone tilted degrees below the horizon. */
    private void tilt(double degrees) {
        // Gravity splits into y = 9.81 cos and z = 9.81 sin, so the activity's atan2 recovers the
        // same angle; a negative argument aims above the horizon.
        double angle = Math.toRadians(degrees);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0f, (float) (9.81 * Math.cos(angle)), (float) (9.81 * Math.sin(angle))}).build());
    }

    private List<PictureInfo> kept() {
        PictureDbHelper db = new PictureDbHelper(app);
        List<PictureInfo> pictures = db.getAll();
        db.close();
        return pictures;
    }

    @Test
    public void distanceKeepsAPhotoThatThePersonalPageListsAndOpens() {
        tilt(30);
        // 1.5 / tan 30 degrees = 2.598, shown as 2.6. The row is read right after the click, so
        // the picture callback is expected to have run within it.
        camera.btnMeasureDistance.performClick();
        assertEquals("2.6 m", camera.tvDistanceTitle.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        PictureInfo photo = kept().get(0);
        assertEquals("2.6", photo.getDistance());
        assertTrue(new File(photo.getPath()).exists());

        // The flag skips the first-run help; tapping the personal tab shows the list, which the
        // fragment fills on resume.
        PreferenceHelper.saveBoolean("GUIDE_DISTANCE", true, app);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.id_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_photos);
        assertEquals("2.6 m", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_distance)).getText().toString());
        // The row click starts the detail intent, and the detail activity is then built from that
        // intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        PhotoDetailActivity shown = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        assertEquals("2.6 m", shown.tvDistance.getText().toString());
    }

    @Test
    public void aKeptPhotoOpensScaledToTheScreensWidthAndHeight() throws Exception {
        // A 40 by 20 image makes any scaling up to the screen's size visible in the result.
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PhotoDetailActivity.class).putExtra("photoBean", new PictureInfo(file.getPath(), "3.0"));
        PhotoDetailActivity shown = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        Bitmap photo = null; // 48 px wide while the placeholder shows
        // Decoding runs off the main thread, so the loop sleeps and idles until the shown bitmap
        // is no longer the placeholder, giving up after 100 rounds.
        for (int i = 0; i < 100 && (photo == null || photo.getWidth() == 48); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            photo = ((BitmapDrawable) shown.ivPhoto.getDrawable()).getBitmap();
        }
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, photo.getWidth());
        assertEquals(screen.heightPixels, photo.getHeight());
    }

    @Test
    public void heightAddsTheRiseOverTheTypedDistanceToTheEyeLevel() {
        camera.etTargetDistance.setText("10");
        // Angle -30 degrees with distance 10: 1.5 + 10 * tan 30 = 7.27, shown as 7.3.
        tilt(-30);
        camera.btnMeasureHeight.performClick();
        assertEquals("7.3 m", camera.tvHeightTitle.getText().toString());
    }

    @Test
    public void noDistanceOrAnAimAboveTheHorizonOnlyShowsAToast() {
        // With the field empty, parsing fails and only the toast shows. An aim 10 degrees above
        // the horizon then fails the distance check, so no row is kept.
        camera.btnMeasureHeight.performClick();
        assertEquals("목표물까지의 거리를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        tilt(-10);
        camera.btnMeasureDistance.performClick();
        assertEquals("목표물의 바닥을 조준해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(kept().isEmpty());
    }
}
