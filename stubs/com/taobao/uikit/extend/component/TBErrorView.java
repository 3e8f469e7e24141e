/* Stand-in for the maker's UI kit error view: an icon, a title and subtitle, and a left and a right
 * button, in a plain vertical layout. The icon url is kept (no image network here); the error
 * record is kept and its code shown under the subtitle. */
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.component.error.Error;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBErrorView extends LinearLayout {

    public enum ButtonType {
        BUTTON_LEFT,
        BUTTON_RIGHT
    }

    private TUrlImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView errorCodeView;
    private Button leftButton;
    private Button rightButton;
    private String iconUrl;
    private Error error;

    public TBErrorView(Context context) {
        super(context);
        init(context);
    }

    public TBErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new TUrlImageView(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        errorCodeView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = new Button(context);
        rightButton = new Button(context);
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(iconView);
        addView(titleView);
        addView(subTitleView);
        addView(errorCodeView);
        addView(buttons);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setIconUrl(String url) {
        this.iconUrl = url;
        iconView.setImageUrl(url);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setError(Error error) {
        this.error = error;
        errorCodeView.setText(error != null && error.errorCode != null ? error.errorCode : "");
    }

    public Error getError() {
        return error;
    }

    private Button button(ButtonType type) {
        return type == ButtonType.BUTTON_LEFT ? leftButton : rightButton;
    }

    public void setButton(ButtonType type, String text, View.OnClickListener listener) {
        Button button = button(type);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setButtonVisibility(ButtonType type, int visibility) {
        button(type).setVisibility(visibility);
    }
}
