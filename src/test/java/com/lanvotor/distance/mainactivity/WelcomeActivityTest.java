/*
 * Robolectric tests that launch WelcomeActivity under different permission, launch-count and
 * network states and check when it moves on to MainActivity. Ad load and show results are posted
 * to the main looper, so each test idles that looper, or advances its clock, before asserting.
 * Each test reads the outcome from the application's queue of started activities.
 */
package com.lanvotor.distance.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;

import com.lanvotor.distance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the class name of the oldest started activity not yet read; it throws a
     * NullPointerException when none was started.
     */
    private String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksForCameraThenStartButtonShowsTheAdAndGoesToMain() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Clicking the dialog's first button is what leads to the camera permission request
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Starts recorded so far are discarded, so the later null check only sees what follows the
        // permission result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Grant result 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        shadowOf(Looper.getMainLooper()).idle();
        Button start = activity.findViewById(R.id.btnStart);
        assertEquals("시작하기", start.getText().toString());
        // After the grant, Main still waits for a tap on the start button.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void fromTheFifthLaunchTheAdOpensByItself() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A stored count of 4 before launch is the case the test name calls the fifth launch.
        context.getSharedPreferences("SetValue", Context.MODE_PRIVATE).edit().putInt("memberLoginCount", 4).commit();
        Robolectric.setupActivity(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void withoutNetworkTheLoadIsRetriedOnceThenMainOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With no active network, the ad load fails with a network error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The first failure has arrived, but Main has not started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Moving the clock 1100 ms lets the delayed retry fail again, after which Main opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void tappingStartWhileTheLoadWaitsToRetryOpensMainOnlyOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        context.getSharedPreferences("SetValue", Context.MODE_PRIVATE).edit().putInt("memberLoginCount", 4).commit();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The retry finds the network back (the ad loads and would show) or still gone (it fails again).
        for (NetworkInfo retriedOn : new NetworkInfo[] {connectivity.getActiveNetworkInfo(), null}) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Robolectric.setupActivity(WelcomeActivity.class).findViewById(R.id.btnStart).performClick();
            // The retry runs on the network that was active before the loop in the first round,
            // then on none.
            shadowOf(connectivity).setActiveNetworkInfo(retriedOn);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(MainActivity.class.getName(), nextStarted());
            // Taking one start and finding no second shows that the tap and the retry did not both
            // open Main, and leaves the queue empty for the next round.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }
}
