/*
 * Drives MainActivity and its side screens in Robolectric, checking started intents, dialogs,
 * toasts, preferences and view state. startMain, install and assertOffersStorePage are the shared
 * steps. Most tests start past the first-run help and register an installed app wherever a launch
 * is expected. They then check that an alert's positive button opens a store page.
 */
package com.lanvotor.distance.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.lanvotor.distance.R;
import com.lanvotor.distance.mainpreview.ChangeColorIconWithTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and started intents do not
     * carry over from one test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Main after its first run, with the remote config attempt done. */
    private MainActivity startMain() {
        // Marking GUIDE_DISTANCE skips the help screen, which the first test shows opening on a
        // first run.
        PreferenceHelper.saveBoolean("GUIDE_DISTANCE", true, app);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling runs the main-looper work left after setup;
        // remoteConfigStoresItsFallbackAfterTheFetch depends on that work having finished.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Installs a package with a launcher activity. */
    private void install(String packageName) {
        // The launcher class is the package name plus .Main; what matters for a launch lookup is
        // its registration with a MAIN/LAUNCHER filter.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Asserts that the latest alert offers the store page of packageName. */
    private void assertOffersStorePage(String title, String packageName) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Idling after the click lets the click's work finish before the started intent is read;
        // the expected URI is the market scheme's details page for the package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + packageName, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstRunOpensHelpOnceAndHelpClosesOrOffersTheLaserRuler() {
        // The first start opens HelpMdsActivity and the second opens nothing, so the first run
        // leaves a mark that later starts see.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(HelpMdsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());

        HelpMdsActivity help = Robolectric.setupActivity(HelpMdsActivity.class);
        // helpClose2 is expected to offer the store page while the package is missing and to
        // launch the app once it is installed; helpClose then finishes the help screen.
        help.helpClose2(new View(help));
        assertOffersStorePage("기준물체로 길이재기", "com.badaansoul.laserruler");
        install("com.badaansoul.laserruler");
        help.helpClose2(new View(help));
        assertEquals("com.badaansoul.laserruler", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        help.helpClose(new View(help));
        assertTrue(help.isFinishing());
    }

    @Test
    public void tabsLightOnTapAndCrossFadeWhileSwiping() {
        MainActivity activity = startMain();
        ChangeColorIconWithTextView home = activity.findViewById(R.id.id_home);
        ChangeColorIconWithTextView personal = activity.findViewById(R.id.id_personal);
        // Home is the lit tab at start, so its colour serves as the highlight to compare against.
        int lit = home.getCurrentTextColor();
        personal.performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals(lit, personal.getCurrentTextColor());
        assertNotEquals(lit, home.getCurrentTextColor());

        // Halfway from page 0 to page 1, both tabs must show the same blended colour.
        activity.onPageScrolled(0, 0.5f, 0);
        assertEquals(home.getCurrentTextColor(), personal.getCurrentTextColor());
        // A non-null request means the banner ad was asked to load during start.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getRequest());
    }

    @Test
    public void takePhotoOpensTheMeasuringScreenAndTheReturnSetsThePagerUpAgain() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        PagerAdapter before = pager.getAdapter();
        activity.findViewById(R.id.takePhoto).performClick();
        // The RESULT_YN flag must be saved by the click, and the camera screen opened for a result
        // with request code 100.
        assertTrue(PreferenceHelper.getBooleanPref("RESULT_YN", false, app));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraMdsActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(100, camera.requestCode);

        // CameraMdsActivity sets RESULT_OK after keeping a photo; on that result the pager must
        // receive a new adapter instance rather than keep the old one.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotSame(before, pager.getAdapter());
    }

    @Test
    public void crossPromoIconsLaunchAnInstalledAppOrOfferItsStorePage() {
        MainActivity activity = startMain();
        // With nothing installed, the icon offers a store page; with its target installed, the
        // icon launches it and names this app in the from_app extra.
        activity.findViewById(R.id.icon_eng).performClick();
        assertOffersStorePage("사진찍어 영어번역", "com.lanvotor.diceng");

        install("com.lanvotor.dichan");
        activity.findViewById(R.id.icon_kor).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanvotor.dichan", launched.getComponent().getPackageName());
        assertEquals(app.getPackageName(), launched.getStringExtra("from_app"));
    }

    @Test
    public void bookmarkItemsOfferTheirAppAndReopenTheMenuAndAnUntaggedOneShowsAToast() {
        MainActivity activity = startMain();
        // Floating-menu items are found by tag; after the store offer, a second of looper time
        // must reopen the menu.
        activity.floatingMenu.findViewWithTag("11").performClick();
        assertOffersStorePage("정확한 만능나침반", "com.lanvotor.compass");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.floatingMenu.isOpened());

        // A view with no tag takes the toast path instead of an offer.
        activity.linkBookmark(new View(activity));
        assertEquals("아이콘을 탭해 주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkThroughKakaoTalk() {
        MainActivity activity = startMain();
        // The share goes through a chooser that wraps a send intent pinned to one package, whose
        // text ends with this app's store details link.
        activity.shareApp(new View(activity));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.kakao.talk", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanvotor.distance"));
    }

    @Test
    public void backOpensThePromoBannersWhoseBannerOffersItsAppAndCloseDismisses() {
        MainActivity activity = startMain();
        // After one promoted package is registered, the back press is expected to show the banner
        // dialog. Its second banner offers another app's store page, and the submit view dismisses
        // the dialog.
        install("com.dailymsoft.facetalent");
        activity.onBackPressed();
        Dialog banners = ShadowDialog.getLatestDialog();
        TextView second = banners.findViewById(R.id.closeBanner2);
        assertEquals("내 얼굴\n나이?\n측정시작", second.getText().toString());
        second.performClick();
        assertOffersStorePage("내 얼굴 나이는?", "com.dailymsoft.faceage");

        banners.findViewById(R.id.tvDialogSubmit).performClick();
        assertFalse(banners.isShowing());
    }

    @Test
    public void remoteConfigStoresItsFallbackAfterTheFetch() {
        startMain();
        // The preference must hold the fallback value once the fetch attempt started in startMain
        // has run.
        assertEquals("17", PreferenceHelper.getStringPref("rbn_distance_01", null, app));
    }

    @Test
    public void permissionResultOpensHelpOrLeadsToTheSettingsPage() {
        MainActivity activity = startMain();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Result 0 is a grant and -1 a denial. Both grants open help. A camera denial with a
        // rationale pending opens nothing and shows an alert whose positive button leads to this
        // app's details page in settings.
        activity.onRequestPermissionsResult(1, permissions, new int[] {0, 0});
        assertEquals(HelpMdsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(1, permissions, new int[] {-1, 0});
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void helpCloseFinishesMainAndTheOtherScreensShowTheirViews() {
        MainActivity activity = startMain();
        // helpClose on the main screen finishes it; the about and feedback screens are checked
        // only for their title texts and bound views.
        activity.helpClose(new View(activity));
        assertTrue(activity.isFinishing());

        MdsAppActivity about = Robolectric.setupActivity(MdsAppActivity.class);
        assertEquals("정확한 거리/높이 측정기", ((TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getText());
        MdsBackActivity feedback = Robolectric.setupActivity(MdsBackActivity.class);
        assertEquals("의견 보내기", feedback.tvTitle.getText().toString());
        assertNotNull(feedback.llFeedback);
        assertNotNull(feedback.etInput);
        assertNotNull(feedback.ivSend);
    }
}
