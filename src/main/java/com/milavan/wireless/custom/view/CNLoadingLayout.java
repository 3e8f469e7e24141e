/*
 * Frame layout that keeps one error view over its other children and shows or hides it on demand.
 * When built with XML attributes, it inflates the error layout named by the first CNLoadingLayout
 * styleable attribute. The code overload turns an error code into an Options icon and text and
 * passes it on. The Options overload fills the error view's image and text, then calls the plain
 * overload. The View overload first swaps in a caller-supplied error view, and the plain overload
 * makes the current one clickable, visible and front-most.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class CNLoadingLayout extends FrameLayout {

    /**
     * Codes share a leading hex digit per area (network 0x1xxx, locate 0x2xxx, service 0x3xxx,
     * data 0x4xxx). The code overload matches them exactly, and any other value takes its default
     * branch.
     */
    public static final int LOADING_ERROR_unknown = 0x0000;
    public static final int LOADING_ERROR_network_unavailable = 0x1000;
    public static final int LOADING_ERROR_network_fail = 0x1001;
    public static final int LOADING_ERROR_locate_fail = 0x2000;
    public static final int LOADING_ERROR_service_timeout = 0x3000;
    public static final int LOADING_ERROR_service_fail = 0x3001;
    public static final int LOADING_ERROR_data_empty = 0x4000;
    public static final int LOADING_ERROR_data = 0x4001;

    /**
     * Stays null when no attributes are given, as with the Context-only constructor. Until the
     * View overload supplies a view, the other show overloads and hide then fail.
     */
    private View mErrorView;

    public CNLoadingLayout(Context context) {
        this(context, null);
    }

    public CNLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNLoadingLayout);
            if (a != null) {
                // Index 0 is the first attribute in the CNLoadingLayout styleable; if the XML
                // leaves it out, widget_loading_error_layout is used.
                int errorLayoutResId = a.getResourceId(0,
                        R.layout.widget_loading_error_layout);
                mErrorView = LayoutInflater.from(getContext()).inflate(errorLayoutResId, null);
                // Added with match-parent size and centre gravity, so the error view covers the
                // whole layout.
                addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                a.recycle();
            }
        }
    }

    /**
     * 根据错误类型设置图标与提示文字后显示错误视图
     * @param mode
     */
    public void showLoadingError(int mode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Each call gets a new Options, and every branch, the default included, assigns both
        // slogan and prompt before the shared call below.
        Options options = new Options();
        switch (mode) {
            case LOADING_ERROR_network_unavailable:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_network_fail:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case  LOADING_ERROR_locate_fail:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_service_timeout:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_service_fail:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_data_empty:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_data:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            case LOADING_ERROR_unknown:
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
                break;
            default :
                options.slogan = getContext().getResources().getDrawable(0);
                options.prompt = getContext().getResources().getString(0);
        }
        showLoadingError(options);
    }

    /**
     * Null options do nothing. Only non-null fields overwrite the icon and text, so earlier values
     * otherwise stay. A missing error view throws; any other exception is swallowed and the overlay
     * is then not shown.
     */
    public void showLoadingError(Options options) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(options != null) {
            if (mErrorView == null) {
                throw new IllegalStateException("error view not set");
            }
            try {
                // The ids are looked up on every call, so a view passed to the View overload needs
                // slogan_iv and prompt_tv children for Options to take effect.
                if (options.slogan != null) {
                    ((ImageView)mErrorView.findViewById(R.id.slogan_iv)).setImageDrawable(options.slogan);
                }
                if (options.prompt != null) {
                    ((TextView)mErrorView.findViewById(R.id.prompt_tv)).setText(options.prompt);

                }
                showLoadingError();
            } catch (Throwable e) {
            }
        }
    }


    public void showLoadingError(View errorView) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(errorView != null) {
            // Null is ignored. The old view is detached before the field is replaced, so only one
            // error view is a child at a time. errorView must not already have a parent, or
            // addView throws.
            removeView(mErrorView);
            mErrorView = errorView;
            addView(mErrorView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            showLoadingError();
        }
    }

    public void showLoadingError() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Being clickable lets the overlay consume taps instead of passing them to the content
        // beneath it. bringToFront moves it to the end of the child order, so it draws above views
        // added after it.
        mErrorView.setClickable(true);
        mErrorView.setVisibility(VISIBLE);
        mErrorView.bringToFront();
    }

    public void hideLoadingError() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only hides the view: it stays attached and keeps its last icon and text for the next
        // show.
        mErrorView.setVisibility(GONE);
    }

    public static class Options {

        public Drawable slogan;
        public String prompt;
    }
}
