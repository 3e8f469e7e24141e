package com.milavan.commonlibrary.popupmanager;

import com.milavan.log.MilavanLog;

import java.util.LinkedList;

/**
 * Shows the app's popups one at a time, in the order they were added: the next one shows once the
 * one on screen is dismissed or cancelled.
 */
public class PopupManager {

    private static final String TAG = "PopupManager";

    private static final PopupManager INSTANCE = new PopupManager();

    private final LinkedList<PopViewEntity> queue = new LinkedList<>();
    private PopViewEntity current;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPopView(PopViewEntity entity) {
        if (entity != null && !queue.contains(entity)) {
            queue.add(entity);
        }
    }

    /** Shows the next queued popup unless one is on screen. */
    public synchronized void showPopView() {
        if (current != null && current.isShowing()) {
            return;
        }
        current = queue.poll();
        if (current == null) {
            return;
        }
        final PopViewEntity shown = current;
        MilavanLog.i(TAG, "show " + shown.tag);
        shown.show(new PopViewEntity.StatusChangeCallback() {
            @Override
            public void statusChanged(PopViewEntity.Status status) {
                if (status != PopViewEntity.Status.SHOW) {
                    onClosed(shown);
                }
            }
        });
    }

    /** Whether a popup is on screen now. */
    public synchronized boolean hasShowingPopView() {
        return current != null && current.isShowing();
    }

    private void onClosed(PopViewEntity entity) {
        synchronized (this) {
            if (current != entity) {
                return;
            }
            current = null;
        }
        showPopView();
    }

    public void enqueue(PopViewEntity entity) {
        addPopView(entity);
    }

    public void addPopup(PopViewEntity entity) {
        addPopView(entity);
    }

    public void showPopViews() {
        showPopView();
    }

    public void showNextPopView() {
        showPopView();
    }

    public void show() {
        showPopView();
    }

    public void showPopup() {
        showPopView();
    }

    public void tryShow() {
        showPopView();
    }

    public void tryShowPopView() {
        showPopView();
    }

    public void tryShowNext() {
        showPopView();
    }

    public void triggerShow() {
        showPopView();
    }
}
