/*
 * Three-step progress header. The text and icon for each step come from styled XML attributes,
 * with a default style as fallback, and are applied once the layout is inflated.
 * setCurrentStepComplete then marks steps and the junctions between them as selected, and the
 * layout's drawables decide how selection looks.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class TakeOrderStepView extends RelativeLayout {

    private TextView firstStepView;
    private TextView secondStepView;
    private TextView thirdStepView;

    private ImageView firstJunctionView;
    private ImageView secondJunctionView;

    private String firstStepText;
    private String secondStepText;
    private String thirdStepText;

    private Drawable firstStepIcon;
    private Drawable secondStepIcon;
    private Drawable thirdStepIcon;


    public TakeOrderStepView(Context context) {
        this(context, null);
    }

    public TakeOrderStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOrderStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initView copies the text and icon fields read here into the views, so
        // reading the attributes afterwards would leave the steps blank.
        readStyledAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    private void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The last argument is the fallback style, used for any attribute that neither the XML nor
        // the defStyleAttr theme attribute supplies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.TakeOrderStepView, defStyleAttr, AppResources.StyleIds.PostmanTakeOrderStepStyle);
        firstStepText = typedArray.getString(AppResources.StyleableIds.TakeOrderStepView_first_step_text);
        secondStepText = typedArray.getString(AppResources.StyleableIds.TakeOrderStepView_second_step_text);
        thirdStepText = typedArray.getString(AppResources.StyleableIds.TakeOrderStepView_third_step_text);

        firstStepIcon = typedArray.getDrawable(AppResources.StyleableIds.TakeOrderStepView_first_step_icon);
        secondStepIcon = typedArray.getDrawable(AppResources.StyleableIds.TakeOrderStepView_second_step_icon);
        thirdStepIcon = typedArray.getDrawable(AppResources.StyleableIds.TakeOrderStepView_third_step_icon);
        // Recycling returns the TypedArray to the framework; its values are already copied into
        // fields, so it must not be read after this.
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.take_order_step_layout, this, true);
        firstStepView = (TextView) findViewById(AppResources.ViewIds.first_step_textview);
        secondStepView = (TextView) findViewById(AppResources.ViewIds.second_step_textview);
        thirdStepView = (TextView) findViewById(AppResources.ViewIds.third_step_textview);
        firstJunctionView = (ImageView) findViewById(AppResources.ViewIds.first_step_junction_imageview);
        secondJunctionView = (ImageView) findViewById(AppResources.ViewIds.second_step_junction_imageview);

        firstStepView.setText(firstStepText);
        secondStepView.setText(secondStepText);
        thirdStepView.setText(thirdStepText);

        // Each icon goes on the left of its text; a null icon, as when the attribute is absent,
        // leaves that side empty.
        firstStepView.setCompoundDrawablesWithIntrinsicBounds(firstStepIcon, null, null, null);
        // getDimension returns pixels as a float, truncated here by the int cast; the same padding
        // is applied to all three steps.
        firstStepView.setCompoundDrawablePadding((int) getResources().getDimension(AppResources.DimenIds.postman_take_order_step_textview_draw_padding));
        secondStepView.setCompoundDrawablesWithIntrinsicBounds(secondStepIcon, null, null, null);
        secondStepView.setCompoundDrawablePadding((int) getResources().getDimension(AppResources.DimenIds.postman_take_order_step_textview_draw_padding));
        thirdStepView.setCompoundDrawablesWithIntrinsicBounds(thirdStepIcon, null, null, null);
        thirdStepView.setCompoundDrawablePadding((int) getResources().getDimension(AppResources.DimenIds.postman_take_order_step_textview_draw_padding));
    }

    /**
     * 设置当前完成步骤
     */
    public void setCurrentStepComplete(int currentStepComplete) {
        // The checks are cumulative: 2 selects the first step, first junction, second step and
        // second junction, while 3 adds the third step, which has no junction after it.
        if (currentStepComplete >= 1) {
            firstStepView.setSelected(true);
            firstJunctionView.setSelected(true);
        }
        // Nothing is ever deselected, so calling 3 then 1 keeps all steps selected, and values of
        // 0 or less change nothing.
        if (currentStepComplete >= 2) {
            secondStepView.setSelected(true);
            secondJunctionView.setSelected(true);
        }
        // Because this is == rather than >=, a value such as 4 selects the first two steps and
        // junctions but not the third step.
        if (currentStepComplete == 3) {
            thirdStepView.setSelected(true);
        }
    }
}
