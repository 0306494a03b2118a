/*
 * Shows a non-cancelable exit dialog holding three cross-promotion banners, and keeps one remotely
 * configured value in local preferences. init stores the activity, sets up Firebase Remote Config
 * and starts a fetch. When the fetch completes, saveBannerState copies the remote value under
 * keyPrefix plus "01" into preferences. showBannerDialog later reads that stored value: "00" ends
 * the app at once, and anything else fills the banners from the weekday and from which promoted
 * packages are installed. A banner tap goes through onBannerSelected to openOrInstallApp, and init
 * must run before the other methods because they read the activity and remoteConfig fields it
 * sets.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.lanvotor.distance.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class CrossPromoBanner {

    /**
     * Set by init and used as the context for package queries, dialogs, preferences and launched
     * intents.
     */
    public Activity activity;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * With "01" appended, this names both the remote parameter and the preference key for the
     * single value this class syncs and reads.
     */
    public String keyPrefix = "rbn_distance_";

    /**
     * Asks the package manager for the package info; a missing package throws
     * NameNotFoundException, which is mapped to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses the dialog_close layout in a transparent, content-sized window; setCancelable(false)
     * stops back presses from dismissing it, so only the buttons wired in showBannerDialog close
     * it.
     */
    private Dialog createBannerDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_close);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Tries to launch the package directly; if starting it throws for any reason, the catch block
     * offers a dialog whose install button opens the package's store page through a market URI.
     */
    public void openOrInstallApp(final String packageName, String appName, String message) {
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            activity.startActivity(launchIntent);
        } catch (Exception ex) {
            AlertDialogHelper.showDialog(activity,appName,"★ "+message+"\n\n※ 이 어플과 함께 사용하시면 좋아요.", appName+" 설치하기", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    dialogInterface.dismiss();
                }
            },"취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * A cache expiration of zero means cached values are not reused; activation happens only on
     * success, but saveBannerState runs either way, so a failed fetch still stores whatever
     * remoteConfig then returns.
     */
    public void fetchRemoteConfig() {
        remoteConfig.fetch(0L).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                }
                saveBannerState();
            }
        });
    }

    public void init(Activity activity) {
        this.activity = activity;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        fetchRemoteConfig();
    }

    public void showBannerDialog() {
        final Dialog dialog = createBannerDialog(activity);
        final TextView closeBanner1 = dialog.findViewById(R.id.closeBanner1);
        final TextView closeBanner2 = dialog.findViewById(R.id.closeBanner2);
        final TextView closeBanner3 = dialog.findViewById(R.id.closeBanner3);
        final TextView buttonCancel = dialog.findViewById(R.id.tvDialogSubmit);
        final TextView buttonExit = dialog.findViewById(R.id.tvDialogSubmit2);
        final CardView closeCard1 = dialog.findViewById(R.id.closeCard1);
        final CardView closeCard2 = dialog.findViewById(R.id.closeCard2);
        final CardView closeCard3 = dialog.findViewById(R.id.closeCard3);

        // Define the alpha animation
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Fades from opaque to transparent over one second, then reverses, so the chosen card
        // pulses on a two-second cycle until the dialog goes away.
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // Apply the alpha animation to one randomly chosen CardView
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, so exactly one of the three cards pulses each time the
        // dialog is built.
        switch (random.nextInt(3)) {
            case 0: closeCard1.startAnimation(alphaAnimation); break;
            case 1: closeCard2.startAnimation(alphaAnimation); break;
            case 2: closeCard3.startAnimation(alphaAnimation); break;
        }

        //banner 1
        final String bannerText1, bannerKey1;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); on a Tuesday day is 3, giving drawable
        // banner_a3, key a3 and the text for days 2 to 4. Days 5 to 7 get empty text but still a
        // key that onBannerSelected handles.
        int day = GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK); // 1 ~ 7
        String strDay="a"+day; bannerKey1="a"+day;
        switch (day) {
            case 1:
                bannerText1 = "만능\n리모콘\n시작"; break;
            case 2: case 3: case 4:
                bannerText1 = "명함\n만들기\n시작"; break;
            default     : bannerText1 = ""; break;
        }

        //banner 2
        final String bannerText2, bannerCode2, bannerKey2;
        // Promotes the first of two packages that is not installed, else a third; the code's first
        // letter is b in every case, so the drawable is always banner_b.
        if (!isAppInstalled("com.dailymsoft.facetalent")) {
            bannerCode2="b1"; bannerKey2="b1";
            bannerText2 = "내 얼굴\n닮은꼴?\n찾기시작";
        } else if (!isAppInstalled("com.dailymsoft.faceage")) {
            bannerCode2="b2"; bannerKey2="b2";
            bannerText2 = "내 얼굴\n나이?\n측정시작";
        } else {
            bannerCode2="b3"; bannerKey2="b3";
            bannerText2 = "남이\n보는 내\n얼굴?";
        }

        //banner 3
        final String bannerText3, bannerCode3, bannerKey3;
        // Same selection as banner 2 for the c group, with banner_c used for all three cases.
        if (!isAppInstalled("com.lanvotor.dichan")) {
            bannerCode3="c1"; bannerKey3="c1";
            bannerText3 = "사진찍어\n한자 뜻\n바로찾기";
        } else if (!isAppInstalled("com.lanvotor.diceng")) {
            bannerCode3="c2"; bannerKey3="c2";
            bannerText3 = "사진찍어\n영어번역\n시작";
        } else {
            bannerCode3="c3"; bannerKey3="c3";
            bannerText3 = "명함스캔\n연락처\n추가시작";
        }

        // A stored value of "00" closes the app instead of showing the banners
        if (PreferenceHelper.getStringPref(keyPrefix+"01","17", activity).equals("00")) {
            ActivityCompat.finishAffinity(activity); System.exit(0);
        } else {
            // getIdentifier resolves drawables by name at run time, so these built names must
            // match drawables in the app's resources.
            closeBanner1.setBackgroundResource(activity.getResources().getIdentifier("banner_" + strDay, "drawable", activity.getPackageName()));
            closeBanner1.setText(bannerText1);
            closeBanner2.setBackgroundResource(activity.getResources().getIdentifier("banner_" + bannerCode2.charAt(0), "drawable", activity.getPackageName()));
            closeBanner2.setText(bannerText2);
            closeBanner3.setBackgroundResource(activity.getResources().getIdentifier("banner_" + bannerCode3.charAt(0), "drawable", activity.getPackageName()));
            closeBanner3.setText(bannerText3);
        }

        // The listeners capture the keys computed above, so a tap opens the app chosen when the
        // dialog was built.
        closeBanner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerSelected(bannerKey1);
            }
        });
        closeBanner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerSelected(bannerKey2);
            }
        });
        closeBanner3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerSelected(bannerKey3);
            }
        });
        // This is the only button that dismisses the dialog while leaving the app running.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes every activity in this task's affinity, then ends the process.
                ActivityCompat.finishAffinity(activity); System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * Maps a banner key to the package, title and message passed to openOrInstallApp; a2 to a4
     * share one app, as do a6 and a7, and an unknown key does nothing.
     */
    public void onBannerSelected(String bannerKey) {
        switch (bannerKey) {
            case "a1":
                openOrInstallApp("com.lanvotor.remote", "만능 TV 리모콘", "스마트폰을 만능 TV 리모콘으로 변신 시킬 수 있어요.");
                break;
            case "a2": case "a3": case "a4":
                openOrInstallApp("com.videoforsoftware.namecardmaker", "명함 만들기", "손쉽고 빠르게 일반형 카드형 간편형 명함을 제작하고 이를 지인에게 전달하거나 인쇄할 수 있어요.");
                break;
            case "a5":
                openOrInstallApp("com.bluepeoplesoft.clips.boards", "폰 화면 속 스캔 번역", "이런저런 여러 앱 실행 중 폰 화면 속 문자를 스캔 또는 번역이 필요한적이 있었나요? 게임등 즐겨 사용하는 앱에서 대화중 번역이 필요한 적이 있었나요? 화면 번역이 필요하다면 설치하고 실행하세요");
                break;
            case "a6": case "a7":
                openOrInstallApp("com.badaansoul.lotto", "로또 패턴분석 번호추천", "번호별 출현 패턴분석으로 확률높은 로또번호을 생성하거나, 사진찍어 당첨을 확인하거나, 가장 가까운 로또 판매점 찾고 싶을때 사용해 보세요.");
                break;
            case "b1":
                openOrInstallApp("com.dailymsoft.facetalent", "내가 닮은 연예인은?", "AI 분석을 통해 나와 닮은 연예인을 찾고 매칭률을 알 수 있어요.");
                break;
            case "b2":
                openOrInstallApp("com.dailymsoft.faceage", "내 얼굴 나이는?", "AI 분석을 통해 내 얼굴 나이를 바로 측정할 수 있어요.");
                break;
            case "b3":
                openOrInstallApp("com.dailymsoft.mirror", "남이보는 내얼굴", "남의 시점에서 나를 볼 수 있는 거울로 남이 보는 내 모습을 바로 확인해 보세요.");
                break;
            case "c1":
                openOrInstallApp("com.lanvotor.dichan", "사진찰칵 한자사전", "모르는 한자가 있다면 찰칵! 사진을 찍으세요. 바로 한자 뜻을 알려줘요.");
                break;
            case "c2":
                openOrInstallApp("com.lanvotor.diceng", "사진찰칵 영어번역기", "어려운 영어 문장이 있다면 고민하지 말고 찰칵! 바로 사진을 찍어 번역본을 확인해보세요. AI 번역본도 비교할 수 있도록 함께 제공되요.");
                break;
            case "c3":
                openOrInstallApp("com.lanvotor.dicname", "명함스캔 연락처추가", "명함을 타이핑하면서 어렵게 연락처로 추가하셨나요? 이제 명함을 찍으세요. 셔터 클릭만으로 손쉽게 연락처를 추가 할 수 있어요.");
                break;
        }
    }

    /**
     * Replaces an empty remote value with "17", the same default showBannerDialog uses when
     * reading, so an unset parameter never triggers the exit; any exception is logged and the
     * stored value stays as it was.
     */
    public void saveBannerState() {
        try {
            String rbn01 = remoteConfig.getString(keyPrefix+"01");
            PreferenceHelper.saveString(keyPrefix+"01", rbn01.equals("") ? "17" : rbn01,activity);
            Log.e("CHSV", "rbn01:"+rbn01);
        } catch (Exception ex) {
            Log.e("CHSV", "ex:"+ex.toString());
        }
    }
}
