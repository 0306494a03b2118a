/*
 * Help screen activity with two click handlers, one to close it and one to suggest a companion
 * app. launchOrInstall tries to start the given package's launcher intent. If that throws, it
 * shows a two-button dialog whose confirm button opens the package's store page and whose cancel
 * button just dismisses it.
 */
package com.lanvotor.distance.mainactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lanvotor.distance.R;

public class HelpMdsActivity extends Activity {
    /** Launches the given app, or offers to open its store page when it cannot be launched. */
    public void launchOrInstall(final String packageName, String title, String message) {
        try {
            // An uninstalled package yields a null launch intent, and the failing start lands in
            // the catch below, as does any other exception.
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        }catch(Exception exception) {
            AlertDialogHelper.showDialog(this, title
                    , "★ " + message + "\n\n※ 이 어플과 함께 사용하시면 좋아요."
                    , "설치하러 가기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                            dialog.dismiss();
                        }
                    }, "취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public void helpClose(final View _view) {
        // The click animation is started but not awaited; finish follows at once.
        _view.startAnimation(ClickAnimation.createAnimation(_view.getContext()));
        finish();
    }

    public void helpClose2(final View _view) {
        _view.startAnimation(ClickAnimation.createAnimation(_view.getContext()));

        // The title and message are used only when the app cannot be launched, to fill the install
        // dialog.
        launchOrInstall(
                "com.badaansoul.laserruler",
                "기준물체로 길이재기"
                , "사진줄자를 사용하면 동전, A4용지와 같이 이미 알려진 크기의 기준 물체를 통해, 함께 찍힌 다른 물체의 길이와 면적을 측정할 수 있어요.");
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_help);
    }
}
