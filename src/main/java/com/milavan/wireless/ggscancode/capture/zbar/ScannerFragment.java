/*
 * Hosts a ZBar camera scanner view in a fragment and passes decoded results to the host activity,
 * which must implement ZBarScannerView.ResultHandler. onCreateView builds the view, restores the
 * flash, autofocus and format choices, and hands the formats to the view. onStart restarts the
 * camera, and onResume attaches or detaches the handler according to mNeedCallBack. onStop and
 * onDestroy detach the handler and stop the camera. removeResultHandler and revertResultHandler
 * flip mNeedCallBack so that the choice still holds after the next onResume.
 */
package com.milavan.wireless.ggscancode.capture.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.ui.PickupScannerActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.ImageScanner;

import unnamed.BarcodeTypeMapper;
import unnamed.BasePresenter;
import unnamed.AlertDialogBuilder;

public class ScannerFragment extends BaseFragment {
    /**
     * Bundle keys under which onSaveInstanceState stores the flash flag, the autofocus flag and
     * the format indices.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";

    private ZBarScannerView mScannerView;
    /**
     * The host activity, cast in onAttach; it receives every result while delivery is enabled.
     */
    private ZBarScannerView.ResultHandler mCallback;

    private AlertDialogBuilder mPermissionDialog;

    private boolean mFlash;
    private boolean mAutoFocus;
    /**
     * Indices into BarcodeTypeMapper.ALL_TYPES; null or empty means that every type is enabled.
     */
    private ArrayList<Integer> mSelectedIndices;
    /**
     * Not saved in the bundle: onCreate sets it back to true, so a pause in result delivery does
     * not survive recreation.
     */
    private boolean mNeedCallBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (ZBarScannerView.ResultHandler) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity named in the message, so a host that does not implement
            // the interface fails at attach time.
            throw new ClassCastException(activity.toString() + " must implement ZBarScannerView.ResultHandler");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PickupScannerActivity gets the constructor with addSensorListener set to false; any
        // other host uses the one-argument constructor.
        if (getActivity() instanceof PickupScannerActivity) {
            mScannerView = new ZBarScannerView(getActivity(), false);
        } else {
            mScannerView = new ZBarScannerView(getActivity());
        }
        if (savedInstanceState != null) {
            mFlash = savedInstanceState.getBoolean(FLASH_STATE, false);
            // When the key is missing, autofocus defaults to on and flash to off.
            mAutoFocus = savedInstanceState.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = savedInstanceState.getIntegerArrayList(SELECTED_FORMATS);
        } else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
        }
        // This must run after mScannerView is assigned, because setupFormats only pushes the
        // formats when the view is non-null.
        setupFormats();

        return mScannerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7945614");
        setHasOptionsMenu(true);
        mNeedCallBack = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the stopCamera call in onStop, so the camera is reopened each time the
        // fragment becomes visible.
        resumeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据是否需要回调，选择设置
        if (mScannerView != null) {
            // Keeps the detachment made by removeResultHandler in force across a pause and resume.
            if (mNeedCallBack) {
                mScannerView.setResultHandler(mCallback);
            } else {
                mScannerView.setResultHandler(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FLASH_STATE, mFlash);
        outState.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        outState.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
    }

    public void closeMessageDialog() {
        // The dialogs are found by the fragment-manager tags "scan_results" and "format_selector";
        // nothing happens if neither is showing.
        closeDialog("scan_results");
    }

    public void closeFormatsDialog() {
        closeDialog("format_selector");
    }

    public void closeDialog(String dialogName) {
        // Whatever fragment is stored under the tag is cast to DialogFragment; a missing tag gives
        // null, which is skipped.
        DialogFragment fragmentDialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(dialogName);
        if (fragmentDialog != null) {
            fragmentDialog.dismiss();
        }
    }

    public void setupFormats() {
        List<BarcodeTypeMapper> formatList = new ArrayList<BarcodeTypeMapper>();
        // Example: with no saved indices and an ALL_TYPES of size 5, the list becomes 0,1,2,3,4,
        // so all five types are enabled and that explicit list is later saved.
        if (mSelectedIndices == null || mSelectedIndices.isEmpty()) {
            mSelectedIndices = new ArrayList<Integer>();
            for (int i = 0; i < BarcodeTypeMapper.ALL_TYPES.size(); i++) {
                mSelectedIndices.add(i);
            }
        }

        for (int index : mSelectedIndices) {
            // Each index must be within the bounds of ALL_TYPES.
            formatList.add(BarcodeTypeMapper.ALL_TYPES.get(index));
        }
        if (mScannerView != null) {
            mScannerView.setFormats(formatList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mScannerView != null) {
            // The handler is cleared before the camera stops, so no result reaches the activity
            // after onStop; the tagged dialogs are then dismissed.
            mScannerView.setResultHandler(null);
            mScannerView.stopCamera();
        }

        closeMessageDialog();
        closeFormatsDialog();
    }

    @Override
    public void onDestroy() {
        if (mScannerView != null) {
            mScannerView.setResultHandler(null);
            mScannerView.stopCamera();
            //释放资源
            mScannerView = null;
        }
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        // This fragment has no presenter.
        return null;
    }

    public void torch(boolean flag) {
        if (mScannerView != null) {
            mScannerView.setFlash(flag);
        }
    }

    public void resumeCamera() {
        // Dismisses any earlier camera-failure dialog so that repeated resumes do not stack
        // dialogs.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }

        if (mScannerView == null) {
            // Without a scanner view there is no camera to start, so finish() is called instead.
            finish();
        } else {
            // The camera is stopped before it starts, so calling this on a running camera restarts
            // it instead of opening it twice.
            mScannerView.stopCamera();
            try {
                // An IllegalStateException from startCamera shows a non-cancelable confirm dialog
                // that reports the failure to open the camera.
                mScannerView.startCamera();
            } catch (IllegalStateException e) {
                try {
                    mPermissionDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setTitle(activity.getString(R.string.open_camera_failed_diaolog_title)).
                            setCancelable(false).
                            setMessage(activity.getString(R.string.open_camera_failed_diaolog_content)).
                            setPositiveButton(R.string.common_confirm, null).create();
                    mPermissionDialog.show();
                } catch (Exception e1) {
                }
            }
            // Flash and autofocus are applied again after every start attempt, using the restored
            // field values.
            mScannerView.setFlash(mFlash);
            mScannerView.setAutoFocus(mAutoFocus);
        }
    }

    public ImageScanner getScanner() {
        return mScannerView.getScanner();
    }

    public void removeResultHandler() {
        // The flag makes the detachment hold even when onResume runs later.
        mNeedCallBack = false;
        if (mScannerView != null) {
            mScannerView.setResultHandler(null);
        }
    }

    public void revertResultHandler() {
        mNeedCallBack = true;
        if (mScannerView != null) {
            mScannerView.setResultHandler(mCallback);
        }

        // Also restarts the camera, because in normal mode the view stops the camera after it
        // delivers a result.
        resumeCamera();
    }

    public void stopCamera() {
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    public void setScanMode(boolean scanPick) {
        if (mScannerView != null) {
            // True keeps the preview running after a result; false stops the camera after the
            // first one.
            mScannerView.setScanMode(scanPick);
        }
    }
}
