/*
 * Splash view that inflates the splash_view layout into itself and keeps references to that
 * layout's container, image and text views, exposed through getters. The home-splash getters
 * return the same image and text views as getImageView and getTextView.
 */
package com.milavan.commonsharelibrary.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ResourceIds;

public class SplashView extends FrameLayout{
    private FrameLayout container;
    private ImageView imageView;
    private TextView textView;


    public SplashView(Context context) {
        // The shorter constructors chain to the three-argument one with a null attribute set and
        // style 0, so inflation and view lookup happen in one place.
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SplashView(Context context, AttributeSet attributeSet, int default_style){
        super(context, attributeSet, default_style);
        View view = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.splash_view, this);

        container = (FrameLayout)view.findViewById(ResourceIds.id.splash_container);
        imageView = (ImageView)view.findViewById(ResourceIds.id.splash_image);
        textView  = (TextView)view.findViewById(ResourceIds.id.splash_text);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /** The home splash picture: the image view. */
    public ImageView getHomeSplashImage() {
        return imageView;
    }

    /** The home splash close button: the text view. */
    public TextView getCloseView() {
        return textView;
    }
}
