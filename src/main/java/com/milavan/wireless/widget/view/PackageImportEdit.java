/*
 * Builds a search-style input widget from an inflated layout: an edit text with clear, scan and
 * search controls, plus an optional banner row underneath. Text edits and taps on the three
 * controls go to one PackageInputEvent listener set through setPackageInputEvent. Without a
 * listener, taps only change local state. The widget starts collapsed with only the scan control
 * showing. expand() switches it to the clear and search controls and animates the edit text
 * taller. Nothing in this class switches it back. A Handler field carries the delayed keyboard
 * request and is emptied when the view leaves its window.
 */
package com.milavan.wireless.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.widget.view.importView.ImportViewConfig;

/**
 * Handles clicks for its own clear, scan and search views; onClick tells them apart by identity.
 */
public class PackageImportEdit extends LinearLayout implements View.OnClickListener{

    private static final String TAG = "PackageImportEdit";

    private EditText mEditText;
    private ImageView clearIv;
    private ImageView scanIv;
    private TextView searchTv;
    /**
     * Replaced in showKeyboardDelayed, so onDetachedFromWindow clears only the handler held at
     * that moment.
     */
    private Handler mHandler;


    private ViewGroup buttonLayout;

    /**
     * Set true only in expand(); since nothing here resets it, the expand work runs at most once
     * per instance.
     */
    private boolean expanded = false;

    private AdLayout adLayout;



    /**
     * May stay null; every place that calls it checks for null first.
     */
    private PackageInputEvent inputEvent;


    public PackageImportEdit(@NonNull Context context) {
        this(context, null);
    }

    public PackageImportEdit(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageImportEdit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A no-argument Handler binds to the looper of the thread running the constructor.
        mHandler = new Handler();
        // Must come before initView, whose findViewById calls only find children once the layout
        // is inflated into this view.
        inflateLayout();
        initView();
    }

    private void initView() {
        mEditText = findViewById(R.id.package_import_edit_text);
        clearIv = findViewById(R.id.package_import_edit_clear_iv);
        scanIv = findViewById(R.id.package_import_edit_iv_scan);
        searchTv = findViewById(R.id.package_import_edit_tv_search);
        buttonLayout = findViewById(R.id.package_import_edit_button_layout);
        // The ad row is found as a ViewGroup and wrapped, so later banner updates go through
        // AdLayout.
        adLayout = new AdLayout(findViewById(R.id.package_import_edit_ad_layout));

        clearIv.setOnClickListener(this);
        scanIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // Runs on every edit, including setText("") from the clear button and append from
                // setText. Empty text dims the clear and search controls to half alpha; any text
                // restores full alpha.
                if (TextUtils.isEmpty(inputText)) {
                    clearIv.setAlpha(0.5f);
                    searchTv.setAlpha(0.5f);
                } else {
                    clearIv.setAlpha(1f);
                    searchTv.setAlpha(1f);
                }

                if (inputEvent != null) {
                    inputEvent.inputTextChanged(inputText);
                }

            }
        });


        // The layout's own hint is replaced only when a config exists and its hint is non-empty.
        ImportViewConfig.OperationConfig config = ImportViewConfig.INSTANCE.findConfigByPageType(2);
        if ( config != null && !TextUtils.isEmpty(config.getHintText())) {
            mEditText.setHint(config.getHintText());
        }

        // Initial collapsed state: only the scan control is visible.
        scanIv.setVisibility(View.VISIBLE);
        clearIv.setVisibility(View.GONE);
        searchTv.setVisibility(View.GONE);


    }


    /** The input's options (the scan button) show only while there is no result. */
    public void setOptionLayoutVisibility(boolean visible) {
        scanIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPackageInputEvent(PackageInputEvent event) {
        inputEvent = event;
    }

    public void showKeyboardDelayed(long delayMillis) {
        // Binding to the main looper makes the runnable run on the UI thread whichever thread
        // calls this.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              // Focus is requested before showSoftInput, because the keyboard is shown for the
              // focused view.
              if(mEditText != null && imm != null) {
                  mEditText.requestFocus();
                  imm.showSoftInput(mEditText,
                          InputMethodManager.SHOW_IMPLICIT);
              }
            }
        }, delayMillis);
    }


    private void inflateLayout() {
        inflate(getContext(), R.layout.package_import_edit_layout, this);
        // Background and vertical orientation are set in code, so callers need not set them in
        // XML.
        setBackgroundResource(R.drawable.package_import_query_bg);
        setOrientation(VERTICAL);
    }

    @Override
    public void onClick(View view) {
        if(view == clearIv) {
           // Clearing fires afterTextChanged first, so the listener gets inputTextChanged("")
           // before onClearClick.
           mEditText.setText("");
            if(inputEvent != null) {
                inputEvent.onClearClick();
            }
        } else if(view == scanIv) {
            if(inputEvent != null)
                inputEvent.onScanCodeClick();
        } else if(view == searchTv) {
            if(inputEvent != null) {
                Editable editable = mEditText.getText();
                // Search is reported only when a listener exists and the text is non-empty;
                // otherwise the tap is ignored.
                if(editable == null)
                    return;
                String inputContent = editable.toString();
                if(TextUtils.isEmpty(inputContent)){
                    return;
                }
                inputEvent.onSearchClick(inputContent);
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }


    public void setText(String text){
       try {
           // Null is treated as empty. append adds to the existing text, so "ab" followed by
           // setText("c") gives "abc".
           if(text == null) {
               text = "";
           }
           mEditText.append(text);
           // Moves the cursor to the end of the text. Any exception is logged, not thrown.
           mEditText.setSelection(mEditText.getText().length());
       }catch (Throwable e) {
           MilavanLog.e(TAG, "setText text error", e);
       }

    }


    /**
     * Never returns null; a null Editable becomes "".
     */
    public String getText(){
        Editable editable = mEditText.getText();
        if(editable == null){
            return "";
        } else {
            return editable.toString();
        }
    }

    public void setHintText(String text) {
        mEditText.setHint(text);
    }

    public boolean isExpanded() {
        return expanded;
    }

    // Switches to the expanded state: shows clear/search buttons and animates the input taller.
    public void expand() {
        if(expanded)
            return;

        scanIv.setVisibility(GONE);
        clearIv.setVisibility(VISIBLE);
        searchTv.setVisibility(VISIBLE);

        // Forces full alpha even when the text is empty; the next edit applies the empty-text
        // dimming again.
        clearIv.setAlpha(1.0f);
        searchTv.setAlpha(1.0f);

        expanded = true;
        mEditText.setGravity(Gravity.TOP);

        // Pins the button row to the bottom with a margin, to fit the top-aligned, taller input.
        adjustButtonLayout(buttonLayout);

        // Starts from the edit text's current height, which is 0 if it has not been laid out yet.
        // The 300 ms animation then grows it to the dp2px(124) value.
        int currentHeight = mEditText.getHeight();
        int targetHeight = ServiceLocator.INSTANCE.getDevice2().dp2px(124.0F);
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, targetHeight);
        animator.addUpdateListener(animation -> {
            updateHeight(animation);
        });
        animator.setDuration(300);
        animator.start();
    }


    private void updateHeight(ValueAnimator animator) {
        // Each frame writes the animated height into the layout params, which triggers a new
        // layout.
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mEditText.getLayoutParams();
        layoutParams.height = height;
        mEditText.setLayoutParams(layoutParams);

    }

    private void adjustButtonLayout(View target) {

        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        // Gravity exists only on LinearLayout.LayoutParams (the nested LayoutParams here); any
        // other params type is left unchanged.
        if(layoutParams instanceof LayoutParams) {
            ((LayoutParams)layoutParams).gravity = Gravity.BOTTOM;
            ((LayoutParams)layoutParams).bottomMargin = ServiceLocator.INSTANCE.getDevice2().dp2px(12.0F);
            target.setLayoutParams(layoutParams);
        }

    }
    
    
    /**
     * An empty title hides the whole row, and then the icon URL and listener are ignored.
     */
    public void setAdView(String iconUrl, String str, OnClickListener adClickListener) {
        if(TextUtils.isEmpty(str)) {
            adLayout.setVisible(false);
        } else {
            adLayout.setVisible(true);
            adLayout.setIcon(iconUrl);
            adLayout.setTitle(str);
            adLayout.setOnClickListener(adClickListener);
        }
    }

    /**
     * A static holder for the ad row's views, so it keeps no reference to the outer widget.
     */
    public static class AdLayout{

        private ViewGroup rootView;
        private ImageView iconView;
        private TextView titleView;
        private ImageView arrowView;

        public AdLayout(ViewGroup rootView) {
            this.rootView = rootView;
            this.iconView = rootView.findViewById(R.id.package_import_edit_ad_layout_iv_icon);
            this.titleView = rootView.findViewById(R.id.package_import_edit_ad_layout_tv_title);
            this.arrowView = rootView.findViewById(R.id.package_import_edit_ad_layout_iv_arrow);
        }

        public void setVisible(boolean isVisible) {
            rootView.setVisibility(isVisible?VISIBLE:GONE);
        }

        public void setIcon(String url) {
            // An empty URL or missing icon view leaves the icon as it was.
            if (iconView != null && !TextUtils.isEmpty(url)) {
                ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String imageURI) {
                        // Load callbacks may arrive off the UI thread; applyBitmap posts its view
                        // changes to the UI thread.
                        applyBitmap(iconView, bitmap);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        applyBitmap(iconView, null);
                    }
                });
            }
        }

       private void setTitle(String title) {
            titleView.setText(title);
            // An empty title hides the title view rather than leaving blank space.
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }

       private void setOnClickListener(OnClickListener listener) {
            rootView.setOnClickListener(listener);
            // The arrow is shown only when the row is clickable.
            arrowView.setVisibility(listener == null?GONE:VISIBLE);
        }

        // Shows the bitmap scaled to a fixed height keeping its aspect ratio, or hides the view.
        private void applyBitmap(ImageView imageView,Bitmap bitmap) {
            ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
                @Override
                public void run() {
                    if(bitmap == null) {
                        imageView.setVisibility(GONE);
                    } else {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        // Rejecting zero dimensions prevents dividing by a zero height when
                        // working out the aspect ratio below.
                        if(height == 0 || width == 0) {
                            imageView.setVisibility(GONE);
                            return;
                        }else {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(VISIBLE);
                        }

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        if(layoutParams != null) {
                            layoutParams.height = ServiceLocator.INSTANCE.getDevice2().dp2px(15.0F);
                            // Width follows the bitmap's aspect ratio. For example, if dp2px(15)
                            // gives 30 and the bitmap is 200x100, the width is (int)(30 * 2.0) =
                            // 60.
                            layoutParams.width = (int) (layoutParams.height * (width * 1.0f / height));
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }

    }

    /**
     * Callbacks from the widget; every method except onOptionItemClick is invoked by this class.
     */
    public interface PackageInputEvent{
        void inputTextChanged(String text);
        void onClearClick();
        void onSearchClick(String text);
        void onScanCodeClick();

        /** An input option was picked: 1 recognises a mail number in an album picture, 2 scans a code. */
        default void onOptionItemClick(int clickOption) {
        }
    }
}
