/*
 * Binds one PrivacyCardItem to a card that shows an avatar, a name, a phone number and a
 * two-choice authorization status. setData loads the avatar asynchronously, fills the texts and
 * sets the radio buttons from authStatus. For an editable item, it also installs a listener that
 * writes the user's choice back into that same item and posts a PrivacyAuthChangeEvent on the
 * default EventBus. obtainStatus reads the current choice back from the radio buttons rather than
 * from the item.
 */
package com.milavan.wireless.privacy.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.privacy.model.event.PrivacyAuthChangeEvent;
import com.milavan.wireless.privacy.model.settingpkgprivacy.PrivacyCardItem;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

public class PrivacyAuthSettingCardView extends RelativeLayout {

    private CircleImageView avatarImage;//头像

    private TextView nameText;//名字

    private TextView phoneText;//手机号

    private RadioGroup statusRadioGroup;//授权状态选择

    private RadioButton statusZeroRadio;//单选0

    private RadioButton statusOneRadio;//单选1

    public PrivacyAuthSettingCardView(Context context) {
        this(context, null);
    }

    public PrivacyAuthSettingCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors end here. Inflating with attachToRoot true makes the layout's
     * views children of this card, so the findViewById calls below can find them.
     */
    public PrivacyAuthSettingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.handle_privacy_pkg_card, this, true);
        avatarImage = findViewById(R.id.handle_privacy_pkg_item_img);
        nameText = findViewById(R.id.handle_privacy_pkg_item_name);
        phoneText = findViewById(R.id.handle_privacy_pkg_item_phone);
        statusRadioGroup = findViewById(R.id.handle_privacy_pkg_radiogroup);
        statusZeroRadio = findViewById(R.id.handle_privacy_pkg_item_radio_1);
        statusOneRadio= findViewById(R.id.handle_privacy_pkg_item_radio_2);
    }

    //设置数据
    public void setData(final PrivacyCardItem cardItem) {

        // A null item returns early and leaves whatever the card showed before.
        if(cardItem==null) return ;
        ImageLoaderSupport.getInstance().loadImage(cardItem.avatarUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String imageUrl) {
                // A bitmap is shown only if it is usable and the returned URL still equals this
                // item's avatarUrl. Any other result, including a bitmap for a different URL,
                // shows the default icon instead.
                if ((bitmap != null) && !bitmap.isRecycled() && !TextUtils.isEmpty(imageUrl) && imageUrl.equals(cardItem.avatarUrl)) {
                    // Every change to the avatar view goes through UIThreadUtil.runOnUiThread, so
                    // it does not depend on which thread runs the callback.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatarImage.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatarImage.setImageResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarImage.setImageResource(R.drawable.package_list_package_default_icon);
                    }
                });
            }
        });
        nameText.setText(cardItem.nickname);
        phoneText.setText(cardItem.receiverTel);
        if (cardItem.disabled) {//不可修改时将按钮置为不可点击
            // In this branch no listener is installed afterwards, so a disabled card never changes
            // the item or posts events.
            statusRadioGroup.setOnCheckedChangeListener(null);//重置监听，防止setChecked引起的二次回调
            statusZeroRadio.setButtonDrawable(R.drawable.privacy_radio_disable_selector);
            statusOneRadio.setButtonDrawable(R.drawable.privacy_radio_disable_selector);
            // If authStatus is neither 0 nor 1, both buttons are set unchecked, and obtainStatus
            // will then report 1.
            statusZeroRadio.setChecked(cardItem.authStatus==0);
            statusOneRadio.setChecked(cardItem.authStatus==1);
            statusZeroRadio.setClickable(false);
            statusOneRadio.setClickable(false);
        } else {
            statusRadioGroup.setOnCheckedChangeListener(null);//重置监听，防止setChecked引起的二次回调
            statusZeroRadio.setButtonDrawable(R.drawable.privacy_radio_selector);
            statusOneRadio.setButtonDrawable(R.drawable.privacy_radio_selector);
            statusZeroRadio.setChecked(cardItem.authStatus==0);
            statusOneRadio.setChecked(cardItem.authStatus==1);
            statusZeroRadio.setClickable(true);
            statusOneRadio.setClickable(true);

            // The listener is attached only after the buttons have been set, so it reacts to later
            // check changes and not to this binding. It changes the caller's cardItem directly.
            statusRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Radio 1 maps to status 0 and radio 2 maps to status 1. Any other id leaves
                    // authStatus unchanged, but the event is still posted.
                    if (checkedId == R.id.handle_privacy_pkg_item_radio_1) {
                        cardItem.authStatus = 0;
                    } else if (checkedId == R.id.handle_privacy_pkg_item_radio_2) {
                        cardItem.authStatus = 1;
                    }
                    // The event has no payload, so subscribers must get the new status from the
                    // item itself or from obtainStatus.
                    EventBus.getDefault().post(new PrivacyAuthChangeEvent());
                }
            });
        }

    }


    public int obtainStatus(){
        // Returns 0 only while the first button is checked. Otherwise it returns 1, even when
        // neither button is checked.
        return statusZeroRadio.isChecked()?0:1;
    }

}
