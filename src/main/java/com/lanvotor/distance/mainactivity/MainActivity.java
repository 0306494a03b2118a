/*
 * Runs the main screen: a two-page ViewPager driven by two tab icons whose alpha follows swipes, a
 * capture button that opens the camera screen, a floating menu and icons that open other apps or
 * offer to install them, and a banner ad. onCreate builds these in a fixed order: the promo banner
 * used by back presses, then the pager and tabs, a one-time help screen, the menu, the promo click
 * handlers and finally the ad. Returning from the camera (request 100) rebuilds the pager and
 * tabs. A tap counter survives recreation through the saved instance state bundle.
 */
package com.lanvotor.distance.mainactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.lanvotor.distance.R;
import com.lanvotor.distance.c.MainPagerAdapter;
import com.lanvotor.distance.mainpreview.ChangeColorIconWithTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {


    /**
     * Created and initialised in onCreate; onBackPressed shows its dialog instead of leaving the
     * screen.
     */
    private CrossPromoBanner crossPromoBanner;


    private ViewPager viewPager;
    private ImageView engIcon, korIcon, calIcon, textIcon;
    /**
     * Tab views in pager order: index 0 is home and index 1 is personal, matching the page indexes
     * used by onClick and onPageScrolled.
     */
    private List<ChangeColorIconWithTextView> tabIcons = new ArrayList<ChangeColorIconWithTextView>();
    /**
     * Counts capture-button taps; it is saved under "clickCount" and restored in onCreate.
     */
    private int clickCount = 0;

    /**
     * Runtime permissions for camera and storage writes, and the explanation shown by
     * permissionDialog.
     */
    private String[] permissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String permissionMessage = "거리 측정에는 ①카메라 실행과 ②저장소 쓰기 권한이 필요합니다. 권한을 승인해 주세요";


    //응답한 요청 결과 확인
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts true and becomes false at the first result that is not granted; with an empty
        // grantResults array it stays true and the help screen opens.
        boolean allow = true;

        if(requestCode == 1) {
            for(int i=0; i < grantResults.length; i++) {

                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog only appears while the system still allows asking, so
                    // after a permanent denial no dialog is shown.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                        //거부된 권한의 설명이 필요하면 설정 안내창 실행
                        permissionDialog();
                    }
                    allow = false;
                }
            }

            //요청 결과 : 1)모두 승인인 경우에만 go to 도움말
            if(allow) {
                Intent intent = new Intent(MainActivity.this, HelpMdsActivity.class);
                startActivity(intent);
            }


        }

    }

    //권한 거절시 설정 안내 Dialog
    private void permissionDialog() {

        //권한 승인 요청
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("권한승인")
                .setMessage(permissionMessage)
                .setPositiveButton("승인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //setAction의 android.settings.~가 application> info페이지표시
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI selects this app's own entry in settings.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // These flags start settings in its own task and keep it out of history
                        // and recents, so backing out returns here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("취소", null)
                .show();
    }

    //카메라 Activity Go
    private void launchCameraFlow() {
        startCameraActivity();
    }


    //tab버튼들 생성
    private void initTabIcons() {
        //tab 아이콘들을 출력하도록 만듬
        ChangeColorIconWithTextView personal = findViewById(R.id.id_personal);
        ChangeColorIconWithTextView home = findViewById(R.id.id_home);
        ChangeColorIconWithTextView takePhoto = findViewById(R.id.takePhoto);

        // Insertion order sets the indexes. Each call appends again, so after the camera returns
        // the list holds both views twice; indexes 0 and 1 still point to home and personal, and
        // resetTabIcons dims every entry.
        tabIcons.add(home);
        tabIcons.add(personal);

        // Home starts highlighted because the pager opens on page 0.
        home.setIconAlpha(1.0f);
        home.setOnClickListener(this);
        personal.setOnClickListener(this);

        // The capture button is not a tab: it stays out of tabIcons and does not go through this
        // activity's onClick.
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(ClickAnimation.createAnimation(view.getContext()));

                clickCount++;

                launchCameraFlow();

            }
        });


    }

    private void initViewPager() {
        disablePermanentMenuKey();

        viewPager = findViewById(R.id.id_viewpager);
        // A new adapter is set on every call, including the rebuild in onActivityResult.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        initTabIcons();

    }

    //Camera Activity Go
    private void startCameraActivity() {
        // RESULT_YN is stored as true before the camera screen starts; request code 100 is what
        // onActivityResult matches to rebuild the tabs.
        PreferenceHelper.saveBoolean("RESULT_YN", true, this);
        Intent intent = new Intent(MainActivity.this, CameraMdsActivity.class);
        startActivityForResult(intent, 100);
    }

    //tab색상을 비활성화
    private void resetTabIcons() {
        for(int i=0; i<tabIcons.size();i++) {
            tabIcons.get(i).setIconAlpha(0.0f);
        }
    }

    private void setupPageListener() {
        // Must run after initViewPager, since viewPager is null until then.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickCount", clickCount);
    }

    //permanent menu key disable
    private void disablePermanentMenuKey() {
        // Reflection sets ViewConfiguration's private sHasPermanentMenuKey field to false, so the
        // framework acts as if the device had no hardware menu key. If the field is missing or
        // cannot be accessed, the exception is only printed and setup continues.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    public FloatingActionMenu floatingMenu;
    /**
     * Closes the menu at once without animation, then reopens it with animation 400 ms later
     * through a Handler on the calling thread; floatingMenu must already be bound in onCreate.
     */
    public void reopenMenu() {
        floatingMenu.close(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingMenu.open(true);
            }
        }, 400);
    }




    //Cross Promo: 설치되어 있으면 실행, 없으면 설치 안내
    public void launchOrInstallApp(final String packageName, final String title, final String key) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so
            // putExtra throws and the catch branch shows the install dialog instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            // Tells the launched app which app opened it.
            intent.putExtra("from_app", getApplicationContext().getPackageName());
            startActivity(intent);
        }catch(Exception e) {
            AlertDialogHelper.showDialog(this, title, "★ " +key+ "\n\n※ 최초 1회 한번만 설치해 주시면 더 이상 이 창은 뜨지 않고 바로 연결됩니다.", "최초 1회 설치하기",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The market: URI opens the store listing for packageName.
                            Intent playstore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
                            startActivity(playstore);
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

    //overide back
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity here; leaving goes through the
        // banner dialog.
        crossPromoBanner.showBannerDialog();
    }

    @Override
    public void onClick(final View v) {
        //버튼 클릭 animation
        v.startAnimation(ClickAnimation.createAnimation(v.getContext()));
        // Every tab is dimmed first so that only the clicked one ends up highlighted; the smooth
        // setCurrentItem then drives onPageScrolled as well.
        resetTabIcons();
        switch(v.getId()) {
            case R.id.id_home:
                tabIcons.get(0).setIconAlpha(1.0f);
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.id_personal:
                tabIcons.get(1).setIconAlpha(1.0f);
                viewPager.setCurrentItem(1, true);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is 0 when a page has settled, so only a swipe in progress changes alphas.
        // Example: position 0 with offset 0.25 gives home 0.75 and personal 0.25, and the two
        // always add up to 1.
        if(positionOffset>0) {
            ChangeColorIconWithTextView left = tabIcons.get(position);
            ChangeColorIconWithTextView right = tabIcons.get(position+1);
            left.setIconAlpha(1-positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    /**
     * Left empty: highlighting is handled by onClick and onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_main);

        // Restores clickCount after recreation; on a fresh start it stays 0.
        if(savedInstanceState != null) {
            clickCount = savedInstanceState.getInt("clickCount");
        }

        crossPromoBanner = new CrossPromoBanner();
        // This must run before any back press, since onBackPressed uses crossPromoBanner.
        crossPromoBanner.init(this);

        //swipe tab 작업 시작
        initViewPager();
        setupPageListener();

        // GUIDE_DISTANCE is saved before the help screen starts, so the guide opens only on the
        // first launch.
        if(!PreferenceHelper.getBooleanPref("GUIDE_DISTANCE", Boolean.FALSE, this)) {

            //도움말 guide 체크완료 표시
            PreferenceHelper.saveBoolean("GUIDE_DISTANCE", true, this);

            //도움말 창 시작
            Intent intent = new Intent(this, HelpMdsActivity.class);
            startActivity(intent);

        }

        //Setting FAM (Floating Action Menu)
        floatingMenu = findViewById(R.id.fam_menu);
        // Touching outside the expanded menu closes it.
        floatingMenu.setClosedOnTouchOutside(true);

        //Cross Promo Images
        engIcon = findViewById(R.id.icon_eng);
        korIcon = findViewById(R.id.icon_kor);
        calIcon = findViewById(R.id.lan_cal);
        textIcon = findViewById(R.id.lan_text);

        //Cross Promo OnClick commands

        //Eng Dict
        engIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
                // Each promo icon passes a package name, a dialog title and a description to
                // launchOrInstallApp.
                String packageName = "com.lanvotor.diceng";
                String title = "사진찍어 영어번역";
                String key = "여행중 어려운 영어 문장이 있다면 바로 사진을 찍으세요. 바로 번역해서 알려줘요.";
                launchOrInstallApp(packageName, title, key);
            }
        });

        //Kor Dict
        korIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
                String packageName = "com.lanvotor.dichan";
                String title = "사진찍어 한자사전";
                String key = "여행중 모르는 한자가 있다면 사진을 찍으세요. 한자 뜻 을 바로 알려줘요.";
                launchOrInstallApp(packageName, title, key);
            }
        });

        //Cal Maker
        calIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
                String packageName = "com.videoforsoftware.dojangmaker";
                String title = "도장 만들기";
                String key = "간편하게 도장형 직인과 인감형 직인을 만들어 전자문서 전자결재 전자상장등에 기입할 수 있어요.";
                launchOrInstallApp(packageName, title, key);

            }
        });

        //Text Resume
        textIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
                String packageName = "com.norangsoft.makeresumes";
                String title = "퀵!퀵! 이력서 작성";
                String key = "쉽고 빠르게 자기소개서를 자동으로 작성해주는, 고퀄리티 이력서를 작성해 전달할 수 있어요.";
                launchOrInstallApp(packageName, title, key);
            }
        });


        // 광고 요청 설정
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .build());

        // The request uses the default configuration and an empty AdRequest; the ad loads into the
        // adView from the layout.
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }



    /**
     * Bound in onCreate from R.id.adView.
     */
    AdView adView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request rebuilds the pager and tabs; resultCode and data are ignored.
        if(requestCode == 100) {
            Log.v("CHSV", "onActivityResult");

            //swipe tab 작업 시작
            initViewPager();
            setupPageListener();

        }

    }


    public void shareApp(View view) {
        view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "사진찍어 거리측정" +"\n" +
                "https://play.google.com/store/apps/details?id=com.lanvotor.distance");
        intent.setType("text/plain");
        // setPackage limits the send to one messaging app, so the chooser lists only that app; the
        // text is the app name followed by its store link.
        intent.setPackage("com.kakao.talk");
        startActivity(Intent.createChooser(intent, "보내기"));
    }




    public void helpClose(View view) {
        view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
        // Layout click handler that closes this activity.
        finish();


    }

    public void linkBookmark(View view) {
        view.startAnimation(ClickAnimation.createAnimation(view.getContext()));
        // Layout views carry their app id as a tag; a missing tag shows a toast and returns
        // without reopening the menu.
        if(view.getTag() == null) {
            Toast.makeText(this, "아이콘을 탭해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The tag's string form picks the target app; an unknown tag returns at default, so
            // reopenMenu runs only after a matched tag.
            switch(view.getTag().toString()) {
                case "11" : {
                    String packageName = "com.lanvotor.compass";
                    String title = "정확한 만능나침반";
                    String key = "나침반을 럭셔리/표준/방향지시/안전보행/지도 맵/위성 맵/야간산행/감성아날로그 나침반등 다양한 모드의 나침반을 제공합니다.";
                    launchOrInstallApp(packageName, title, key);
                }

                    break;
                case "12" : {
                    String packageName = "com.lanvotor.level";
                    String title = "정확한 수평/경사/각도계";
                    String key = "산업용 표준 수평계, 오프로드용 차량 수평 경사계, 카메라 각도계, 나침반 경사계등 다양한 상황에 대처할 수 있는 다양한 모드를 지원합니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "16" : {
                    String packageName = "com.lanvotor.vibration";
                    String title = "정확한 진동/지진 측정기";
                    String key = "자동차의 진동등 다양한 상황에서 나타나는 진동을 수치화하고 이를 진도와 리히터 규모로 설명합니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "15" : {
                    String packageName = "com.lanvotor.magnatic";
                    String title = "정확한 전자파/자기장 측정기";
                    String key = "전자렌지, 전기 콘덴서, 전기장판등 생활공간에서 방출되는 전자파을 측정하여 이를 피할 수 있습니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "14" : {
                    String packageName = "com.lanvotor.noise";
                    String title = "정확한 소음/데시벨 측정기";
                    String key = "현재의 소음(데시벨) 수치와 측정된 수치별 소음 레벨을 표시해 드립니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "22" : {
                    String packageName = "com.lanvotor.meterlux";
                    String title = "정확한 조도 밝기 측정기";
                    String key = "언제 어디서나 조도 럭스(LUX) 측정이 가능해요.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "21" : {
                    String packageName = "com.lanvotor.remote";
                    String title = "만능 TV 리모콘";
                    String key = "스마트폰을 만능 TV 리모콘으로 변신시킵니다.(IR 센서 포함기기)";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "3" : {
                    String packageName = "com.lanvotor.csveditor";
                    String title = "CSV 뷰어 & 편집기";
                    String key = "CSV 데이터를 보거나 편집할 수 있는 툴입니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                case "13" : {
                    String packageName = "com.lanvotor.distance";
                    String title = "정확한 거리/높이 측정기";
                    String key = "목표물과의 거리 또는 높이를 카메라를 통해 측정 할 수 있습니다.";
                    launchOrInstallApp(packageName, title, key);
                }
                    break;
                default:
                    return;

            }


        }
        // After an app is launched or offered, the menu is closed and reopened.
        reopenMenu();

    }


}
