/*
 * Builds and shows a bottom action sheet inside a full-screen PopupWindow. The sheet holds an
 * optional title, one button per string in data and a cancel button, stacked in a vertical layout
 * pinned to the bottom over a dimmed backdrop. The constructor builds the views first and then the
 * window that hosts them, and prepares a slide-up animation replayed on each show. Item buttons
 * share the caller's click listener and carry their text as tag; the cancel button and taps above
 * the sheet dismiss it.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DroidUtils;

/**
 * This class controls the behavior of the popup window
 */
public class PopupWindowController {


    private PopupWindow mPopupWindow;
    private Animation mAnimation;
    private View mView;
    private Context mContext;
    private LinearLayout popupLayout;
    
    /**
     * Notified only by the cancel button; hide() and taps above the sheet dismiss without calling
     * it.
     */
    private CancelCallback cancelCallback;
    private FrameLayout popupViewGroup;


    public PopupWindowController(Context context, View view, String[] data, View.OnClickListener onItemClick) {
        this(context, view, null, data, onItemClick);
    }

    public PopupWindowController(Context context, View view, String title, String[] data, View.OnClickListener onItemClic) {
        mContext = context;
        mView = view;
        // initButtons must run first: it creates popupViewGroup, which initPopupWindow sets as the
        // content view.
        initButtons(title, data, onItemClic);
        initPopupWindow();
        // Y moves from 1.0 to 0 of the sheet's own height, so the sheet slides up from just below
        // its resting place over 250 ms; X stays fixed.
        mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mAnimation.setDuration(250);
    }


    public void show() {
        // The window fills the screen, so the sheet's own bottom gravity inside popupViewGroup is
        // what places it at the bottom.
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupLayout.startAnimation(mAnimation);
        mPopupWindow.update();
    }


    public void hide() {
        mPopupWindow.dismiss();
    }


    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(popupViewGroup);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Half-transparent black fills the area above the sheet as a dim backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    }

    private void initButtons(String title, String[] data, View.OnClickListener onClickListener) {
        popupViewGroup = new FrameLayout(mContext);
        popupViewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        popupLayout = new LinearLayout(mContext);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM;
        popupLayout.setLayoutParams(param);
        popupLayout.setBackgroundColor(0xFF888888);

        // Title and item buttons are each 50 dp high, converted to pixels for this context; one
        // params object is reused for all of them.
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DroidUtils.convertDipToPixel(mContext, 50));

        if (!TextUtils.isEmpty(title)) {
            Button titleButton = new Button(mContext);
            titleButton.setText(title);
            titleButton.setBackgroundColor(0xFFF5F5F5);
            titleButton.setTextColor(0xFF888888);
            titleButton.setLayoutParams(buttonParam);
            popupLayout.addView(titleButton);

            TextView textView = new TextView(mContext);
            // A 4-pixel blank TextView separates the title from the items, letting the grey layout
            // background show through as a divider.
            textView.setHeight(4);
            popupLayout.addView(textView);

        }
        if (null != data) {
            for (String name : data) {
                Button button = new Button(mContext);
                button.setText(name);
                // The tag holds the item text so the shared listener can tell which button was
                // pressed through getTag.
                button.setTag(name);
                button.setBackgroundResource(R.drawable.popupwindow_btn_bg);
                button.setTextColor(Color.BLACK);
                button.setLayoutParams(buttonParam);
                button.setPadding(0, DroidUtils.convertDipToPixel(mContext, 10), 0, DroidUtils.convertDipToPixel(mContext, 10));
                button.setOnClickListener(onClickListener);
                popupLayout.addView(button);

                TextView textView1 = new TextView(mContext);
                // A 2-pixel gap after each item shows as a grey line from the layout background.
                textView1.setHeight(2);
                popupLayout.addView(textView1);
            }
        }

        Button cancelButton = new Button(mContext);
        cancelButton.setText(R.string.cancel);
        cancelButton.setBackgroundResource(R.drawable.popupwindow_btn_bg);
        cancelButton.setTextColor(0xFF888888);
        LinearLayout.LayoutParams cancelButtonParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This margin is in pixels, not dp.
        cancelButtonParam.topMargin = 4;
        cancelButton.setLayoutParams(cancelButtonParam);
        popupLayout.addView(cancelButton);
        
        popupViewGroup.addView(popupLayout);
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the callback runs with the window
                // already closed.
                mPopupWindow.dismiss();

                if (cancelCallback != null) {
                    cancelCallback.cancel();
                }
            }
        });
        
        popupViewGroup.setOnTouchListener(new View.OnTouchListener() {
            
        	@Override
            public boolean onTouch(View v, MotionEvent event) {
                // y is relative to popupViewGroup, which fills the window, so y below
                // popupLayout's top means the finger lifted above the sheet; for example, with the
                // sheet top at 1200, a release at y 800 dismisses and one at 1300 does not.
                int height = popupLayout.getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        mPopupWindow.dismiss();
                    }
                }                
                // Returning true consumes every touch on the backdrop, including ACTION_DOWN,
                // which is needed for this listener to receive the later ACTION_UP.
                return true;
            }
        });
        
    }
    
    /**
     * The callback is read only when cancel is clicked, so it can be set any time after
     * construction.
     */
    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public interface CancelCallback {
        public void cancel();
    }

}
