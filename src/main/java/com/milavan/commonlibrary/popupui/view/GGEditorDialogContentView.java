package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoEditorDialogDto;

/**
 * The text dialog with a line to type into under its content; getInput reads what was typed.
 */
public class GGEditorDialogContentView extends GGTextDialogContentView {

    // Set from getSubContentView, which runs in the base constructor: no initializer.
    private EditText mInputEt;

    public GGEditorDialogContentView(Context context) {
        super(context);
    }

    public GGEditorDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGEditorDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (dialogDto instanceof GuoguoEditorDialogDto) {
            mInputEt.setHint(((GuoguoEditorDialogDto) dialogDto).hint);
        }
    }

    @Override
    public View getSubContentView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(super.getSubContentView());
        mInputEt = new EditText(getContext());
        mInputEt.setSingleLine(true);
        container.addView(mInputEt);
        return container;
    }

    public String getInput() {
        return mInputEt.getText().toString();
    }
}
