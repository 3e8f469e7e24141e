package com.milavan.wireless.utils;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small view helpers shared by the dialogs: run an action on a view's click, and show a view only
 * while a condition holds.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Runs the action each time the view is clicked; a null view is skipped. */
    public static void fireClickEvent(View view, final Function0<Unit> action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.invoke();
                }
            }
        });
    }

    /** VISIBLE when the condition holds, GONE otherwise; a null view is skipped. */
    public static void goneUnless(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
