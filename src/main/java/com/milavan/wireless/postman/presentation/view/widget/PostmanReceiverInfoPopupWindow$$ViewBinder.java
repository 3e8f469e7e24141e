/*
 * Looks up each annotated TextView of PostmanReceiverInfoPopupWindow in the given source view and
 * assigns it to the matching field, then wires the hide-detail button to dismissPopupWindow.
 * findRequiredView fails if an id is absent from the layout, and castView fails if the view is not
 * a TextView. unbind clears the seven text fields so the popup no longer holds those views.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class PostmanReceiverInfoPopupWindow$$ViewBinder<T extends PostmanReceiverInfoPopupWindow>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field name only labels the error raised when the view is missing or has the wrong
    // type; the id is passed twice for the same purpose.
    target.mReceiverNameTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.receiver_name_textview, "field 'mReceiverNameTextView'"), R.id.receiver_name_textview, "field 'mReceiverNameTextView'"));
    target.mReceiverPhoneTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.receiver_phone_textview, "field 'mReceiverPhoneTextView'"), R.id.receiver_phone_textview, "field 'mReceiverPhoneTextView'"));
    target.mSenderNameTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sender_name_textview, "field 'mSenderNameTextView'"), R.id.sender_name_textview, "field 'mSenderNameTextView'"));
    target.mSenderPhoneTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sender_phone_textview, "field 'mSenderPhoneTextView'"), R.id.sender_phone_textview, "field 'mSenderPhoneTextView'"));
    target.mPackageTypeTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.package_type_textview, "field 'mPackageTypeTextView'"), R.id.package_type_textview, "field 'mPackageTypeTextView'"));
    target.mServiceShowTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.service_show_textview, "field 'mServiceShowTextView'"), R.id.service_show_textview, "field 'mServiceShowTextView'"));
    target.mServicePriceTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.service_price_textview, "field 'mServicePriceTextView'"), R.id.service_price_textview, "field 'mServicePriceTextView'"));
    ((View)finder.findRequiredView(source, R.id.receiver_hide_detail_button, "method 'dismissPopupWindow'")).setOnClickListener(new PostmanReceiverInfoPopupWindow$$ViewBinder$1(this, target));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mReceiverNameTextView = null;
    target.mReceiverPhoneTextView = null;
    target.mSenderNameTextView = null;
    target.mSenderPhoneTextView = null;
    target.mPackageTypeTextView = null;
    target.mServiceShowTextView = null;
    target.mServicePriceTextView = null;
  }
}
