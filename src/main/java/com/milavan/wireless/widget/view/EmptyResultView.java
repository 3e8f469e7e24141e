/*
 * Shows a placeholder panel for an empty or failed load, with an optional title, an image, an
 * annotation text, a reload button and a cancel button, all inflated from one layout into this
 * LinearLayout. Each show method first calls initEmptyView to hide the title, image, annotation
 * and reload button, then turns back on only the parts it fills. A ReloadListener or
 * CancelListener passed as null keeps that button hidden and without a click handler. The
 * LOADING_ERROR codes feed showErrorLayout, which picks the network or generic failure text and
 * image.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.widget.CNButton;

public class EmptyResultView extends LinearLayout {

    /**
     * Child view references are looked up in init, which both constructors run, so they are set
     * before any show method is called.
     */
    private TextView mEmptyTitleTextView;
    private ImageView mEmptyImageView;
    private TextView mEmptyAnnotationTextView;
    private CNButton cancelBtn;
    private LinearLayout layout_2;
    private CNButton reloadBtn;
    /**
     * Values accepted by setReloadButtonStatus.
     */
    public static final int STATUS_RELOAD = 0;
    public static final int STATUS_LOADING = 1;

    /**
     * Called when the reload button is tapped, after bindReloadButton has attached it.
     */
    public interface ReloadListener {
        void reload();
    }

    /**
     * Called when the cancel button is tapped, after bindCancelButton has attached it.
     */
    public interface CancelListener {
        void cancel();
    }


    //未知错误
    public static final int LOADING_ERROR_unknown = 0;
    //定位失败
    public static final int LOADING_ERROR_locate_fail = 8192;
    //无网络
    public static final int LOADING_ERROR_network_unavailable = 4096;
    //网络有问题
    public static final int LOADING_ERROR_network_fail = 4097;
    //服务器无响应(超时)
    public static final int LOADING_ERROR_service_timeout = 12288;
    //服务器无响应
    public static final int LOADING_ERROR_service_fail = 12289;
    //请求的数据为空
    public static final int LOADING_ERROR_data_empty = 16384;
    //返回的数据不正确
    public static final int LOADING_ERROR_data = 16385;

    /**
     * @param cancel       重加载接口
     */
    public void showEmptyResult(final int defaultImage, final ReloadListener cancel) {

        initEmptyView();

        setEmptyAnnotationText(R.string.cn_webview_empty_text);
        // A defaultImage of 0 or below falls back to station_result_empty, so this method always
        // sets a picture.
        setEmptyImageView(defaultImage > 0 ? defaultImage : R.drawable.station_result_empty);
        bindReloadButton(cancel);
    }

    /**
     * Any status other than STATUS_LOADING shows the reload text, so an unknown value such as 5
     * acts like STATUS_RELOAD; nothing happens before init has found the button.
     */
    public void setReloadButtonStatus(int status) {
        if (reloadBtn == null) {
            return;
        }
        if (status == STATUS_RELOAD) {
            reloadBtn.setText(R.string.cn_common_reload);
            return;
        }
        if (STATUS_LOADING == status) {
            reloadBtn.setText(R.string.cn_common_loading);
        } else {
            reloadBtn.setText(R.string.cn_common_reload);
        }

    }

    /**
     * A network error (LOADING_ERROR_network_unavailable or _network_fail) shows the network error
     * text and image, any other code the load failure text; a listener shows the reload button.
     */
    public void showErrorLayout(int errorCode, final ReloadListener listener) {
        // For example, LOADING_ERROR_service_timeout (12288) is not a network code, so it gets
        // load_data_failed and empty_normal_pic.
        boolean network = errorCode == LOADING_ERROR_network_unavailable || errorCode == LOADING_ERROR_network_fail;
        showAnnotationImageReload(getResources().getString(network ? R.string.common_network_error : R.string.load_data_failed),
                network ? R.drawable.common_network_error_bg : R.drawable.empty_normal_pic, listener);
    }

    public void emptyLayoutOnlyAnnotation(CharSequence annotation, final int defaultImage) {
        initEmptyView();
        setEmptyAnnotationText(annotation);
        setEmptyImageView(defaultImage);
    }

    public void showAnnotationImageReload(CharSequence annotation, final int defaultImage, final ReloadListener cancel) {
        initEmptyView();
        setEmptyAnnotationText(annotation);
        setEmptyImageView(defaultImage);
        bindReloadButton(cancel);
    }

    /** The annotation and picture of an empty result, with a reload button. */
    public void setEmptyContent(String annotation, int defaultImage, ReloadListener listener) {
        showAnnotationImageReload(annotation, defaultImage, listener);
    }

    public void showAnnotationReload(CharSequence annotation, final ReloadListener cancel) {
        //没有图片
        initEmptyView();
        setEmptyAnnotationText(annotation);
        setEmptyImageView(0);
        bindReloadButton(cancel);
    }

    public void showTitleAnnotationReload(CharSequence titleText, CharSequence annotation, final ReloadListener cancel) {
        initEmptyView();
        setEmptyTitleText(titleText);
        setEmptyAnnotationText(annotation);
        setEmptyImageView(0);
        bindReloadButton(cancel);
    }

     /**
      * Unlike initEmptyView, which leaves the cancel button alone, this method sets the cancel
      * button's visibility through bindCancelButton.
      */
     public void showAnnotationImageReloadCancel(CharSequence annotation,
            final int defaultImage, final ReloadListener cancel, final CancelListener cancelListener) {
        initEmptyView();
        setEmptyAnnotationText(annotation);
        setEmptyImageView(defaultImage);
        bindReloadButton(cancel);
        bindCancelButton(cancelListener);

    }

    /**
     * No reload button is bound here, so it stays hidden after initEmptyView; the movement method
     * lets links in the annotation respond to taps.
     */
    public void emptyLayoutTitleAnn(CharSequence titleText, int iconId, CharSequence annotation) {
        initEmptyView();
        setEmptyTitleText(titleText);
        setEmptyImageView(iconId);
        setEmptyAnnotationText(annotation);
        setEmptyAnnotationTextMovementMethod();
    }

    public void emptyLayoutShowAll(CharSequence titleText, CharSequence title_2, int iconId, CharSequence annotation) {
        initEmptyView();
        setEmptyTitleText(titleText);
        setEmptyImageView(iconId);
        setEmptyAnnotationText(annotation);
        setEmptyAnnotationTextMovementMethod();
    }

    // a size of 0 means wrap_content
    public void setEmptyImageWithSize(int icon, int width, int height){
        // This does not call initEmptyView, so the title, annotation and buttons keep their
        // current state.
        mEmptyImageView.setVisibility(VISIBLE);
        if(width == 0){
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(height == 0){
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mEmptyImageView.setImageResource(icon);
        // The new params replace any layout params the image view had from the inflated layout.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
        mEmptyImageView.setLayoutParams(imageParams);
    }

    @Override
    public void setBackgroundColor(int color){
        layout_2.setBackgroundColor(color);
    }

    public void setEmptyLayoutTop(int topMarginPx, int sideMarginPx) {

        //布局外层参数
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lparams.gravity = Gravity.CENTER;

        // The top margin is also used at the bottom and the side margin on both sides, e.g. (40,
        // 16) gives left 16, top 40, right 16, bottom 40.
        lparams.setMargins(sideMarginPx, topMarginPx, sideMarginPx, topMarginPx);
        layout_2.setLayoutParams(lparams);
    }

    /**
     * The cancel button is not hidden here; only bindCancelButton changes its visibility, so it
     * keeps whatever state an earlier call left.
     */
    private void initEmptyView() {
        mEmptyTitleTextView.setVisibility(View.GONE);
        mEmptyImageView.setVisibility(View.GONE);
        mEmptyAnnotationTextView.setVisibility(View.GONE);
        reloadBtn.setVisibility(View.GONE);
    }

    private void setEmptyImageView(int iconId) {
        mEmptyImageView.setVisibility(View.VISIBLE);
        // An id of 0 or below leaves the current drawable in place while still showing the view.
        if (iconId > 0) {
            mEmptyImageView.setImageResource(iconId);
        }
    }

    public void setEmptyAnnotationText(CharSequence annotation) {
        // A null annotation hides the text view instead of showing blank text.
        if (annotation == null) {
            mEmptyAnnotationTextView.setVisibility(View.GONE);
            return;
        }
        mEmptyAnnotationTextView.setVisibility(View.VISIBLE);
        mEmptyAnnotationTextView.setText(annotation);
    }

    //设置文字形式点击
    private void setEmptyAnnotationTextMovementMethod() {
        mEmptyAnnotationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resource-id overload; it always shows the text view since an int cannot be null.
     */
    private void setEmptyAnnotationText(int annotation) {
        mEmptyAnnotationTextView.setVisibility(View.VISIBLE);
        mEmptyAnnotationTextView.setText(annotation);
    }

    public void setEmptyTitleText(CharSequence annotation) {
        if (annotation == null) {
            mEmptyTitleTextView.setVisibility(View.GONE);
            return;
        }
        mEmptyTitleTextView.setVisibility(View.VISIBLE);
        mEmptyTitleTextView.setText(annotation);
    }

    /**
     * Sets the annotation line, not the title, despite the method name.
     */
    public void setEmptyTitleAnnotationTextView(CharSequence annotation) {
        setEmptyAnnotationText(annotation);
    }

    private void bindReloadButton(final ReloadListener cancel) {
        reloadBtn.setVisibility(null == cancel ? View.GONE : View.VISIBLE);
        // A null listener also clears the click handler, so a listener bound by an earlier call
        // cannot fire on a hidden button.
        reloadBtn.setOnClickListener(null == cancel ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.reload();
            }
        });
    }

    private void bindCancelButton(final CancelListener cancel) {
        cancelBtn.setVisibility(null == cancel ? View.GONE : View.VISIBLE);
        cancelBtn.setOnClickListener(null == cancel ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.cancel();
            }
        });
    }

    /**
     * Both constructors inflate the layout through init, so code-built and XML-built instances end
     * up with the same children.
     */
    public EmptyResultView(Context context) {
        super(context);
        init(context);
    }

    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CNButton getCancelBtn(){
        return cancelBtn;
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout's views as children of this view.
        inflater.inflate(R.layout.empty_result_layout, this);

        mEmptyTitleTextView = (TextView) findViewById(R.id.empty_title_view);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_imageview);
        mEmptyAnnotationTextView = (TextView) findViewById(R.id.empty_annotation);
        reloadBtn = (CNButton) findViewById(R.id.reload_btn);
        cancelBtn = (CNButton) findViewById(R.id.cancel_btn);
        layout_2 = (LinearLayout)findViewById(R.id.empty_layout);
    }

}
