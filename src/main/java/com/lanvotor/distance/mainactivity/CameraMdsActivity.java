/*
 * Runs a camera preview and an accelerometer listener between onResume and onPause, keeping the
 * latest tilt in angle. measureDistance turns that angle into a distance, writes it to both the
 * title and the distance field, then takes a picture. keepPhoto saves the picture's bytes and
 * records them in PictureDbHelper. measureHeight reads the distance field back, so a typed value
 * and the last measured one both work.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanvotor.distance.R;
import com.lanvotor.distance.dbdao.PictureDbHelper;
import com.lanvotor.distance.dbdao.PictureInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Measures with the camera held at eye level and the phone's tilt. The crosshair on the target's
 * foot gives its distance, d = h / tan(angle below the horizon), and keeps a photo with it; on the
 * target's top it gives its height, h + d * tan(angle above the horizon).
 */
public class CameraMdsActivity extends Activity implements SensorEventListener, SurfaceHolder.Callback {
    /** Height of the camera above the ground, in metres. */
    private static final double CAMERA_HEIGHT = 1.5;

    Button btnMeasureDistance;
    Button btnMeasureHeight;
    TextView tvDistanceTitle;
    EditText etTargetDistance;
    TextView tvHeightTitle;

    private SensorManager sensorManager;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /** Angle of the camera below the horizon, in radians, from the last accelerometer reading. */
    private double angle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_camera);
        ButterKnife.bind(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        surfaceHolder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        // With the callback registered, surfaceCreated can start the preview when the surface
        // appears after onResume.
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        // Camera.open() returns the first back-facing camera. The preview starts here only if the
        // surface already exists, as on return from another screen; otherwise it waits for
        // surfaceCreated.
        camera = Camera.open();
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        // Releasing frees the camera for other apps; clearing the field keeps surfaceCreated from
        // using a released camera.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            // A failure is only logged, which leaves the activity running with no preview.
            Log.e("CHSV", "preview:" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * atan2(z, y) gives an angle in (-pi, pi]. A reading of y = 9.81, z = 0 gives 0. Aimed 30
     * degrees below the horizon, the phone reads y = 8.50, z = 4.91, which gives 30 degrees.
     * Aiming above the horizon gives a negative angle.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Portrait: y points up and the back camera looks along -z, so level is 0 and straight
        // down is 90 degrees.
        angle = Math.atan2(event.values[2], event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The crosshair is on the target's foot. */
    public void measureDistance(View view) {
        // A non-positive angle means aiming at or above the horizon, where the tangent gives no
        // ground distance. This also holds before any sensor reading, since angle starts at 0.
        if (angle <= 0) {
            Toast.makeText(this, "목표물의 바닥을 조준해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // At 30 degrees, 1.5 / tan 30 = 1.5 / 0.577 = 2.598, shown as 2.6. Locale.US keeps a dot
        // as the decimal sign, so measureHeight can parse the value back.
        final String distance = String.format(Locale.US, "%.1f", CAMERA_HEIGHT / Math.tan(angle));
        tvDistanceTitle.setText(distance + " m");
        etTargetDistance.setText(distance);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Taking a picture stops the preview, so it is restarted before the photo is
                // saved.
                camera.startPreview();
                keepPhoto(data, distance);
            }
        });
    }

    private void keepPhoto(byte[] jpeg, String distance) {
        // The file is named by the current time in milliseconds and placed in the app's own
        // pictures folder, so each photo gets its own file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (Exception e) {
            Toast.makeText(this, "사진을 저장하지 못했습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        PictureDbHelper db = new PictureDbHelper(this);
        db.insert(new PictureInfo(file.getPath(), distance));
        db.close();
        // RESULT_OK tells the calling screen that a photo was kept. It is reached only after both
        // the file and its row exist; a failed write returns before adding either.
        setResult(RESULT_OK);
    }

    /** The crosshair is on the target's top; the distance is typed or the last one measured. */
    public void measureHeight(View view) {
        double distance;
        try {
            // The field holds the typed distance or the one measureDistance last wrote; text that
            // is not a number only shows a toast.
            distance = Double.parseDouble(etTargetDistance.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "목표물까지의 거리를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // tan(-angle) is the tangent of the angle above the horizon. For distance 10 and angle -30
        // degrees: 1.5 + 10 * 0.577 = 7.27, shown as 7.3.
        tvHeightTitle.setText(String.format(Locale.US, "%.1f m", CAMERA_HEIGHT + distance * Math.tan(-angle)));
    }
}
