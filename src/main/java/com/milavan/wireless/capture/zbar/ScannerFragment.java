/*
 * Hosts a ZBarScannerView built in code and ties its camera to the fragment lifecycle: the camera
 * starts on resume and stops on pause and on destroy. The host activity must implement
 * ZBarScannerView.ResultHandler. It is cast in onAttach, handed to the view on each resume and
 * cleared on pause. Flash, autofocus and the selected format indices live in fields, are written
 * to the instance-state bundle and are read back in onCreateView, where setupFormats turns the
 * indices into the view's format list. Two tagged dialogs are dismissed on pause.
 */
package com.milavan.wireless.capture.zbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import com.milavan.wireless.ggscancode.capture.zbar.ZBarScannerView;
import unnamed.BarcodeTypeMapper;

public class  ScannerFragment extends Fragment{

    /**
     * Bundle keys under which onSaveInstanceState stores the three settings and onCreateView reads
     * them back.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";

    private ZBarScannerView mScannerView;

    private ZBarScannerView.ResultHandler mCallback;
    private boolean mFlash;
    private boolean mAutoFocus;
    /**
     * Positions in BarcodeTypeMapper.ALL_TYPES; null until onCreateView or setupFormats fills it.
     */
    private ArrayList<Integer> mSelectedIndices;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The rethrown exception names the activity, so a host without the interface fails at
            // attach time.
            mCallback = (ZBarScannerView.ResultHandler) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ZBarScannerView.ResultHandler");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mScannerView = new ZBarScannerView(getActivity());  // Programmatically initialize the scanner view
        mScannerView.setBackgroundColor(Color.BLACK);
        // When a key is absent from a restored bundle, flash falls back to off and autofocus to
        // on; a missing selection list comes back as null and is expanded to all formats below.
        if (savedInstanceState != null) {
            mFlash = savedInstanceState.getBoolean(FLASH_STATE, false);
            mAutoFocus = savedInstanceState.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = savedInstanceState.getIntegerArrayList(SELECTED_FORMATS);
        } else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
        }
        // Runs after mScannerView is assigned, so the format list reaches the view here.
        setupFormats();
        return mScannerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(mCallback);
        // The camera is stopped and then started again, and flash and autofocus are applied only
        // after the start.
        mScannerView.stopCamera();
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, mFlash);
        state.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        // Saves the list that setupFormats filled, so a restored fragment gets the same formats.
        state.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
    }

    public void closeMessageDialog() {
        closeDialog(DIALOG_SCAN_RESULTS);
    }

    public void closeFormatsDialog() {
        closeDialog(DIALOG_FORMAT_SELECTOR);
    }

    public void closeDialog(String dialogName) {
        // Looks the dialog up by tag in the activity's support fragment manager; an unknown tag
        // gives null and nothing is dismissed.
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(dialogName);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Starts the camera without stopping it first, unlike resumeCamera, and then reapplies the
     * stored flash and autofocus.
     */
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Resume the camera
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    /**
     * Tags that closeMessageDialog and closeFormatsDialog use to find their dialogs.
     */
    private final static String DIALOG_SCAN_RESULTS = "scan_results";
    private final static String DIALOG_FORMAT_SELECTOR = "format_selector";

    public void setupFormats() {
        List<BarcodeTypeMapper> formats = new ArrayList<BarcodeTypeMapper>();
        // No saved selection: enable every supported format
        if(mSelectedIndices == null || mSelectedIndices.isEmpty()) {
            mSelectedIndices = new ArrayList<Integer>();
            // The indices are positions in BarcodeTypeMapper.ALL_TYPES. For example, a size of 3
            // gives [0, 1, 2], and that full list is what gets saved.
            for(int i = 0; i < BarcodeTypeMapper.ALL_TYPES.size(); i++) {
                mSelectedIndices.add(i);
            }
        }
        // Every saved index must lie within ALL_TYPES, or get throws.
        for(int index : mSelectedIndices) {
            formats.add(BarcodeTypeMapper.ALL_TYPES.get(index));
        }
        // With no view, as after onDestroy, the indices and formats are still built but nothing is
        // applied.
        if (mScannerView != null) {
            mScannerView.setFormats(formats);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is cleared before the camera stops, so no results reach the activity while
        // it is paused.
        mScannerView.setResultHandler(null);
        mScannerView.stopCamera();
        closeMessageDialog();
        closeFormatsDialog();
    }

    @Override
    public void onDestroy() {
        mScannerView.setResultHandler(null);
        mScannerView.stopCamera();
        // After this, torch and resumeCamera must not be called, since both dereference
        // mScannerView.
        mScannerView = null;
        super.onDestroy();
    }

    public void torch(boolean open){
        // Changes only the view's flash; mFlash keeps its value, so onResume, resumeCamera and
        // onDialogPositiveClick set the stored flash again.
        this.mScannerView.setFlash(open);
    }

    public void resumeCamera(){
        // Same restart sequence as onResume, but the result handler is left as it is.
        mScannerView.stopCamera();
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }
}
