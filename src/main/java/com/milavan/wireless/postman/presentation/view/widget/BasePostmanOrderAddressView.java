/*
 * Base for the order address rows. It inflates one shared layout into itself and finds the icon,
 * name, address, book-address and area views once in the constructor. It then offers setters for
 * text, hint and two click targets, so each one works right after construction. Subclasses decide
 * only how the icon is set.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources;

public abstract class BasePostmanOrderAddressView extends LinearLayout {

    protected ImageView iconImageView;
    protected TextView nameTextView;
    protected TextView addressTextView;
    protected TextView bookAddressTextView;
    protected LinearLayout addressAreaLayout;

    public BasePostmanOrderAddressView(Context context) {
        this(context, null);
    }

    public BasePostmanOrderAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePostmanOrderAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // the findViewById calls on this find them next.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.postman_order_address,this);
        iconImageView = (ImageView) findViewById(AppResources.ViewIds.postman_order_icon);
        nameTextView = (TextView) findViewById(AppResources.ViewIds.postman_order_name);
        addressTextView = (TextView) findViewById(AppResources.ViewIds.postman_order_address);
        bookAddressTextView = (TextView) findViewById(AppResources.ViewIds.postman_order_book_address);
        addressAreaLayout = (LinearLayout) findViewById(AppResources.ViewIds.postman_order_address_area);
    }

    /**
     * Left to subclasses; the receiver row loads a drawable resource into iconImageView.
     */
    public abstract void setIcon(int resId);

    /**
     * Null or empty names are ignored and the old text stays, so this setter and the two below
     * cannot clear a field.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameTextView.setText(name);
        }
    }

    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            addressTextView.setText(address);
        }
    }

    public void setAddressHint(String addressHint) {
        if (!TextUtils.isEmpty(addressHint)) {
            addressTextView.setHint(addressHint);
        }
    }

    /**
     * Passing null removes the click handler from the book-address text.
     */
    public void setBookAddressListener(OnClickListener bookAddressListener) {
        bookAddressTextView.setOnClickListener(bookAddressListener);
    }

    /**
     * Covers the whole address area, separate from the book-address text inside the same layout.
     */
    public void setAddressAreaListener(OnClickListener addressAreaLister) {
        addressAreaLayout.setOnClickListener(addressAreaLister);
    }
}
