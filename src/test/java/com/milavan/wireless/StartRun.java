package com.milavan.wireless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): Robolectric makes the application that the manifest names, this opens the
 * manifest's launcher activity, follows each activity it starts, and writes the last screen to the
 * PNG named by -Dstart.png (default target/start.png).
 * Run: mvn -Dtest=StartRun test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // A device gives each app a native library folder (SoLoader, under Fresco, reads it);
        // Robolectric leaves it unset.
        android.content.pm.ApplicationInfo appInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (appInfo.nativeLibraryDir == null) {
            appInfo.nativeLibraryDir = new File(appInfo.dataDir, "lib").getPath();
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("start: application " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        intent.setComponent(new ComponentName(pkg, launchers.get(0).activityInfo.name));

        Activity shown = null;
        for (int hop = 0; intent != null && hop < 8; hop++) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("start: no activity takes " + intent);
                    break;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                intent.setComponent(component);
            }
            System.out.println("start: " + component.getClassName());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.idle", 5)));
            Activity activity = controller.get();
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
            intent = nextStarted(activity);
            // A screen that waits for the user: agree to the consent dialog, answer the system's
            // permission prompt as the device's permission state says, as a person would.
            ShadowActivity.PermissionsRequest answered = null;
            for (int ask = 0; intent == null && ask < 4; ask++) {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (clickText(ShadowDialog.getLatestDialog(), activity.getString(R.string.agree))) {
                    System.out.println("start: clicked the consent dialog's agree button");
                } else if (request != null && request != answered) {
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    answered = request;
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    System.out.println("start: answered the permission prompt " + Arrays.toString(results));
                } else {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.idle", 5)));
                intent = nextStarted(activity);
            }
        }

        View decor = shown.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        if (png.getParentFile() != null) {
            png.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen of " + shown.getClass().getName() + " written to " + png.getAbsolutePath());
    }

    /** The next activity the screen started; the system's permission prompt is answered in place. */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? null : next;
    }

    /** Clicks the shown view of the dialog whose text is the given one; false if there is none. */
    private static boolean clickText(Dialog dialog, String text) {
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view.performClick();
            }
        }
        return false;
    }
}
