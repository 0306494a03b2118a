/*
 * Intro screen that counts a launch, plays a looping animation, starts the Mobile Ads SDK and asks
 * for camera permission (plus storage below API 33) before loading an interstitial ad. Once
 * permissions are settled, loadAd(true) runs, either directly or from onRequestPermissionsResult.
 * A failed load is retried once after 1.1 seconds, after which the screen moves on to
 * MainActivity. A loaded ad is shown at once for returning users and otherwise waits for the start
 * button. Dismissing the ad, or a failure to show it, also leads to MainActivity.
 */
package com.lanvotor.distance.mainactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvotor.distance.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WelcomeActivity extends Activity {

    LottieAnimationView animationView;
    CircularProgressButton startButton;
    /**
     * Holds the loaded ad between onAdLoaded and a press of the start button. It is null before
     * loading, after a failure, and after the ad was dismissed or failed to show.
     */
    InterstitialAd interstitialAd;

    /**
     * CLEAR_TOP removes any activities above an existing MainActivity in the task. finish removes
     * this screen so back does not return to it. The isFinishing checks in the ad callbacks depend
     * on this finish to avoid a second launch.
     */
    private void goToMain(){
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * IsReTry true allows one more attempt: the first failure schedules loadAd(false), and a
     * failure of that load goes to MainActivity instead. Any exception thrown while building or
     * starting the request also goes straight to MainActivity.
     */
    private void loadAd(boolean IsReTry) {

        try {
            // Create a new ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    this,
                    getString(R.string.ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            interstitialAd = null;
                            // The start button already left for main: no retry, no second main.
                            if (isFinishing()) return;
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            adError.getDomain(),
                                            adError.getCode(),
                                            adError.getMessage());

                            Log.e("CHSV", "WelcomeActivity IsReTry"+IsReTry + ":::The ad error:" + error);

                            // Example: loadAd(true) fails, loadAd(false) runs 1100 ms later, and
                            // if that load fails too, goToMain is called.
                            if(IsReTry){
                                Log.e("CHSV", "WelcomeActivity IsReTry Delay Re Call");
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        loadAd(false);
                                    }
                                }, 1100 );
                            }else{
                                Log.e("CHSV", "WelcomeActivity IsReTry onBindSreenView");
                                goToMain();
                            }


                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The start button already left for main: the ad is not shown.
                            if (isFinishing()) return;
                            interstitialAd = ad;

                            // The ad is shown at once when RESULT_YN is true or the launch count
                            // is above 4. Because onCreate increments the count first, that is
                            // from the fifth launch on. Otherwise the start button is restyled and
                            // left for the user to press.
                            if( PreferenceHelper.getBooleanPref("RESULT_YN",false,WelcomeActivity.this) || PreferenceHelper.getMemberLoginCount(WelcomeActivity.this)>4){
                                interstitialAd.show(WelcomeActivity.this);
                            }else{
                                startButton.setBackgroundResource(R.drawable.round_btn98);
                                startButton.k();
                            }
                            // Both a dismissal and a failure to show clear the field and continue
                            // to MainActivity, so the ad is never shown twice and the user always
                            // moves on.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    interstitialAd = null;
                                    Log.e("CHSV", "The ad was dismissed.");
                                    goToMain();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    interstitialAd = null;
                                    Log.e("CHSV", "The ad failed to show.");
                                    goToMain();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.e("CHSV", "The ad was shown.");
                                }
                            });
                        }
                    });



        }catch (Exception ex){
            goToMain();
        }
        

    }



    //Return true of status is DENIED else false
    public boolean isPermissionDenied(String permission) {
        // Any state other than granted counts as denied.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request code that showPermissionDialog uses. grantResults is not
        // inspected, so the ad load proceeds whether the user granted or refused.
        if (requestCode == 100) {
            loadAd(true);

        }
    }

    /**
     * Either shows the rationale dialog, whose button requests the missing permissions and leads
     * back through onRequestPermissionsResult, or calls loadAd(true) directly when nothing is
     * missing.
     */
    public void showPermissionDialog(final Activity activity) {

        // Below API 33 camera and storage permissions are needed, from API 33 on only the camera.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                (isPermissionDenied(Manifest.permission.CAMERA) || isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE))) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (isPermissionDenied(Manifest.permission.CAMERA)))) {

            final d.a.a.c.a_2 dialog = new d.a.a.c.a_2(this);
            dialog.c(Color.parseColor("#8E44AD"))
                    .n("권한 허용").k("\n[거리 측정기]에서는 아래의 기능을 정상적으로 수행하기 위해서는 권한 승인이 필요합니다."
                                    + "\n①목표물 거리 측정"
                                    + "\n②사진 찍기\n"
                    ).e("예 이해하였습니다")
                    .d(Color.parseColor("#f18a9b")).f(Color.BLACK).p(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The conditions are checked again at click time, so only what is
                            // still missing gets requested. Both branches request CAMERA, and
                            // below API 33 WRITE_EXTERNAL_STORAGE is requested as well.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                                    (isPermissionDenied(Manifest.permission.CAMERA) || isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                                ActivityCompat.requestPermissions(activity, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        100
                                );
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                    (isPermissionDenied(Manifest.permission.CAMERA))) {
                                ActivityCompat.requestPermissions(activity, new String[]{
                                                Manifest.permission.CAMERA
                                        },
                                        100
                                );
                            }
                            dialog.dismiss();
                        }
        }).show();

        } else {

            loadAd(true);
        }
    }




    @Override
    public void onBackPressed() {
        // Finishes every activity in this task and then ends the process, so back on the intro
        // screen leaves the app.
        ActivityCompat.finishAffinity(this);
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_intro);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every creation, including recreation, before any ad callback reads the count.
        PreferenceHelper.incrementMemberLoginCount(WelcomeActivity.this);
        // Bind your CustomView from the layout
        animationView = findViewById(R.id.animation_view);
        animationView.setAnimation("runnerman.json");
        animationView.setSpeed(1.2f);
        animationView.loop(true);

        animationView.playAnimation();
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // 이 부분은 의도적으로 비워 둡니다.
            }
        });
        startButton = findViewById(R.id.btnStart);
        startButton.m1();
        startButton.l();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applying a blink animation when we click the start button
                v.startAnimation(ClickAnimation.createAnimation(v.getContext()));


                // Pressing start before the ad has loaded, or after loading failed, goes straight
                // to MainActivity. A later onAdLoaded then sees isFinishing and does nothing.
                if (interstitialAd != null){
                    interstitialAd.show(WelcomeActivity.this);
                } else {
                    goToMain();
                }


            }
        });

        // Called last, after startButton and the ads SDK are set up, because the direct path calls
        // loadAd at once and its callbacks use startButton.
        showPermissionDialog(this);

    }











}
