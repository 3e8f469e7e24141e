package com.milavan.wireless;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Temporary diagnostic (startrun); deleted before the report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagStartTmp {
    @Test
    public void diag() throws Exception {
        ShadowLog.stream = System.out;
        final List<Activity> all = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { all.add(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        new StartRun().start();
        for (Activity a : all) {
            System.out.println("diag: activity " + a + " finishing=" + a.isFinishing());
            if (a instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    System.out.println("diag:  fragment " + f + " added=" + f.isAdded() + " hidden=" + f.isHidden() + " view=" + f.getView());
                }
            }
            dump(a.getWindow().getDecorView(), "diag: ");
            View decor = a.getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                decor.draw(new android.graphics.Canvas(bm));
                System.out.println("diag: pixel at 100,400 = " + Integer.toHexString(bm.getPixel(100, 400)));
                try (java.io.FileOutputStream out = new java.io.FileOutputStream("/work/main/target-startrun/diag-" + a.getClass().getSimpleName() + ".png")) {
                    bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }

    private static void dump(View v, String indent) {
        String extra = v instanceof TextView ? " text=" + ((TextView) v).getText() : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " a=" + v.getAlpha() + " ty=" + v.getTranslationY() + " anim=" + v.getAnimation() + " dirty=" + v.isDirty() + " bg=" + v.getBackground() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
