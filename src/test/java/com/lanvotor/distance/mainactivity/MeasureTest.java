package com.lanvotor.distance.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private CameraMdsActivity camera;

    @Before
    public void openCamera() {
        shadowOf(sensors).addSensor(accelerometer);
        camera = Robolectric.setupActivity(CameraMdsActivity.class);
    }

    /** Sends a reading of the phone tilted degrees below the horizon. */
    private void tilt(double degrees) {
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
        camera.btnMeasureDistance.performClick();
        assertEquals("2.6 m", camera.tvDistanceTitle.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        PictureInfo photo = kept().get(0);
        assertEquals("2.6", photo.getDistance());
        assertTrue(new File(photo.getPath()).exists());

        PreferenceHelper.saveBoolean("GUIDE_DISTANCE", true, app);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.id_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_photos);
        assertEquals("2.6 m", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_distance)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        PhotoDetailActivity shown = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        assertEquals("2.6 m", shown.tvDistance.getText().toString());
    }

    @Test
    public void heightAddsTheRiseOverTheTypedDistanceToTheEyeLevel() {
        camera.etTargetDistance.setText("10");
        tilt(-30);
        camera.btnMeasureHeight.performClick();
        assertEquals("7.3 m", camera.tvHeightTitle.getText().toString());
    }

    @Test
    public void noDistanceOrAnAimAboveTheHorizonOnlyShowsAToast() {
        camera.btnMeasureHeight.performClick();
        assertEquals("목표물까지의 거리를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        tilt(-10);
        camera.btnMeasureDistance.performClick();
        assertEquals("목표물의 바닥을 조준해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(kept().isEmpty());
    }
}
