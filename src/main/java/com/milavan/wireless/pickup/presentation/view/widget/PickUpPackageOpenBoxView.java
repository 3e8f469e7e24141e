/*
 * Implements a slide-to-open control: the user drags the open button right along a 254dp track,
 * and reaching the end locks the control, spins a loading icon, swaps the hint text and notifies
 * OpenBoxListener. Dragging is allowed only while hasRemain is true and the protocol checkbox is
 * checked; refreshOpenBoxView applies that rule. dispatchTouchEvent keeps the parent from stealing
 * the gesture and snaps the button back when the finger lifts early. The origin margin and button
 * width are captured after layout, and every position test depends on them. resetOpenBox returns
 * the control to its initial, draggable look.
 */
package com.milavan.wireless.pickup.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderProtocolView;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.AppResources;

public class PickUpPackageOpenBoxView extends LinearLayout {

    /**
     * Starts true, so only the protocol checkbox gates the control until setHasRemain(false) is
     * called.
     */
    private boolean hasRemain = true;

    private ImageView openBoxButton;
    private TextView beforeOperationText;
    private TextView afterOperationText;
    private PostmanOrderProtocolView mProtocolView;

    /**
     * mBtnWidth and mOriginLeftMargin are measured after layout. mCanNotTouch locks dragging.
     * mBtnBeginRawX is the screen X where the drag began. isTouchBtn is true only between a down
     * event on the button and the next up event.
     */
    private int mBtnWidth;
    private boolean mCanNotTouch;
    private int mOriginLeftMargin;
    private float mBtnBeginRawX;
    private boolean isTouchBtn;

    private OpenBoxListener openBoxListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP){
            isTouchBtn = false;
            // A release before the end snaps the button back. A locked control, whether opening or
            // disabled, keeps its position.
            if(!isToTheEndPosition() && !mCanNotTouch){
                setBtnToOriginPosition();
            }
            // Down and move events ask the parent not to intercept so a scrolling parent does not
            // take the horizontal drag; the release hands control back.
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openBoxButton.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) openBoxButton.getLayoutParams();
                mOriginLeftMargin = layoutParam.leftMargin;
                mBtnWidth = openBoxButton.getWidth();
            }
        });
        resetRightButton();
        refreshOpenBoxView();
    }

    private void initListener(){
        // All movement comes from raw screen X, so the button's own change in position while
        // dragging does not skew the distance.
        openBoxButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!mCanNotTouch){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        isTouchBtn = true;
                        mBtnBeginRawX = event.getRawX();
                    }
                    float rawX = event.getRawX();
                    updateBtnViewPosition(rawX);
                    /**
                     * 判断btnView是否到指定位置
                     */
                    if(isToTheEndPosition()){
                        finishUpdateBtnViewPosition();
                    }
                }
                // Always consumes the event, including when locked, so touches on the button never
                // reach views beneath it.
                return true;
            }
        });
    }

    /**
     * Restores the captured margin and full hint opacity.
     */
    private void setBtnToOriginPosition(){
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) openBoxButton.getLayoutParams();
        layoutParam.leftMargin = mOriginLeftMargin;
        openBoxButton.setLayoutParams(layoutParam);
        beforeOperationText.setAlpha(1.0f);
        invalidate();
    }

    /**
     * Moves only rightward from the start point. Example at density 2 with a 100px button: the
     * track is 508px, so the travel is 408px. Starting at rawX 50, a finger at 254 moves 204px and
     * sets alpha 0.5, and a finger at 600 is clamped to 458.
     */
    private void updateBtnViewPosition(float rawX){
        if(rawX > mBtnBeginRawX && isTouchBtn && !mCanNotTouch) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) openBoxButton.getLayoutParams();
            float resetRawX = resetRawX();
            if(rawX >= resetRawX){
                rawX = resetRawX;
            }
            float costRawX = rawX - mBtnBeginRawX;
            float allRawX = resetRawX - mBtnBeginRawX;
            beforeOperationText.setAlpha(1 - costRawX/allRawX);
            layoutParam.leftMargin = mOriginLeftMargin + (int) (rawX - mBtnBeginRawX);
            openBoxButton.setLayoutParams(layoutParam);
            invalidate();
        }
    }

    /**
     * True once the button has moved the full travel of 254dp minus the button width, measured
     * from the origin margin.
     */
    private boolean isToTheEndPosition(){
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) openBoxButton.getLayoutParams();
        return (layoutParam.leftMargin - mOriginLeftMargin) >= DensityUtil.dip2px(getContext(), 254)-mBtnWidth;
    }

    /**
     * The screen X where the drag reaches the end, which is the start X plus the allowed travel.
     */
    private float resetRawX(){
        return DensityUtil.dip2px(getContext(), 254)-mBtnWidth+mBtnBeginRawX;
    }

    /**
     * Locking first makes further touch and up events leave the button at the end. It stays locked
     * until resetRightButton or enableOpenBox clears mCanNotTouch.
     */
    private void finishUpdateBtnViewPosition(){
        mCanNotTouch = true;
        openBoxButton.setImageResource(AppResources.DrawableIds.open_box_operation_btn_loading);
        // Spins around its own center once every 800ms at constant speed; a repeat count of -1
        // repeats without end until clearAnimation.
        RotateAnimation r = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        r.setDuration(800);
        r.setInterpolator(new LinearInterpolator());
        r.setRepeatCount(-1);
        openBoxButton.startAnimation(r);

        /**
         * text切换
         */
        finishTextView();

        if (openBoxListener != null) {
            openBoxListener.onOpenBox();
        }
    }

    private void finishTextView(){
        beforeOperationText.setVisibility(GONE);
        afterOperationText.setVisibility(VISIBLE);
    }

    /**
     * Unlocks and restores the normal icon even if the control should stay disabled, so callers
     * follow it with refreshOpenBoxView where that matters.
     */
    private void resetRightButton(){
        openBoxButton.clearAnimation();
        openBoxButton.setImageResource(AppResources.DrawableIds.open_box_operation_btn);
        mCanNotTouch = false;
        setBtnToOriginPosition();
    }

    private void initTextView(){
        beforeOperationText.setVisibility(VISIBLE);
        afterOperationText.setVisibility(GONE);
    }

    private void initProtocol(){
        mProtocolView.setProtocolTextView(getContext().getString(AppResources.StringIds.pick_up_protocol_text));
        mProtocolView.setOnProtocolClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(getContext()).toUri("https://h5.example/pickup/protocol.html");
            }
        });
        // Toggling the checkbox re-evaluates the enable rule at once.
        mProtocolView.setOnCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshOpenBoxView();
            }
        });
    }

    public PickUpPackageOpenBoxView(Context context) {
        this(context, null);
    }

    public PickUpPackageOpenBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated here, so all child views exist before the listeners and
     * onAttachedToWindow use them.
     */
    public PickUpPackageOpenBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.pick_up_package_open_box_layout, this);
        beforeOperationText = (TextView) findViewById(AppResources.ViewIds.open_box_before_operation);
        afterOperationText = (TextView) findViewById(AppResources.ViewIds.open_box_after_operation);
        openBoxButton = (ImageView) findViewById(AppResources.ViewIds.open_box_button);
        mProtocolView = (PostmanOrderProtocolView) findViewById(AppResources.ViewIds.protocol_view);
        initTextView();
        initProtocol();
    }

    public void setHasRemain(boolean hasRemain) {
        this.hasRemain = hasRemain;
    }

    /**
     * Only touches the lock, color and icon; it does not move the button or swap the texts.
     */
    public void refreshOpenBoxView() {
        if (hasRemain && mProtocolView.isProtocolChecked()) {
            enableOpenBox();
        } else {
            disableOpenBox();
        }
    }

    public void enableOpenBox() {
        mCanNotTouch = false;
        beforeOperationText.setTextColor(getResources().getColor(AppResources.ColorIds.before_open_box_text));
        openBoxButton.setImageResource(AppResources.DrawableIds.open_box_operation_btn);
    }

    public void disableOpenBox() {
        mCanNotTouch = true;
        beforeOperationText.setTextColor(getResources().getColor(AppResources.ColorIds.txt_gray9));
        openBoxButton.setImageResource(AppResources.DrawableIds.open_box_can_not_operation);
    }

    /**
     * Clears the spinner, returns the button to the origin and shows the before-text again. It
     * also unlocks, so the enable rule is not applied here.
     */
    public void resetOpenBox() {
        resetRightButton();
        initTextView();
    }

    public static interface OpenBoxListener{
        public void onOpenBox();
    }

    public void setOpenBoxListener(OpenBoxListener listener) {
        this.openBoxListener = listener;
    }
}
