/*
 * Collects a dialog's title, recipient name, phone, area and address into an ExpressDialogDto and
 * gives the base builder an ExpressDialogContentView to show them. The constructor reads the
 * inherited dto, so the field setters only work when the superclass holds an ExpressDialogDto
 * there; newDialogDto supplies that type. Each setter returns this builder, so calls chain until
 * create builds the dialog.
 */
package com.milavan.wireless.widget.express.builder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.builder.GuoguoBaseDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.widget.express.dto.ExpressDialogDto;
import com.milavan.wireless.widget.express.view.ExpressDialogContentView;

public class ExpressDialogBuilder extends GuoguoBaseDialogBuilder {
    /**
     * Typed view of the inherited dto. It stays null when that dto is not an ExpressDialogDto, and
     * then every field setter below throws NullPointerException.
     */
    private ExpressDialogDto dialogDto3;

    public ExpressDialogBuilder(Context context){
        super(context);
        // The guarded cast means a dto of another type does not fail here; it only leaves the
        // typed field unset.
        if(!(dto instanceof ExpressDialogDto))
            return;
        dialogDto3 = (ExpressDialogDto)dto;
    }

    public ExpressDialogBuilder setDialogTitle(String title){
        dialogDto3.title = title;
        return this;
    }

    public ExpressDialogBuilder setRecipientName(String name){
        dialogDto3.name = name;
        return this;
    }

    public ExpressDialogBuilder setRecipientPhone(String phone){
        dialogDto3.phone = phone;
        return this;
    }

    public ExpressDialogBuilder setArea(String area){
        dialogDto3.area = area;
        return this;
    }

    public ExpressDialogBuilder setAddress(String address){
        dialogDto3.address = address;
        return this;
    }

    /**
     * The names the address recognition uses for the setters above; they return this builder so
     * the chain keeps its type.
     */
    public ExpressDialogBuilder setTitle(String title) {
        return setDialogTitle(title);
    }

    public ExpressDialogBuilder setName(String name) {
        return setRecipientName(name);
    }

    public ExpressDialogBuilder setPhone(String phone) {
        return setRecipientPhone(phone);
    }

    /** The image over the dialog's top edge. */
    public ExpressDialogBuilder setHeadImage(int headImageRes) {
        // Passes the resource to the inherited logo setter and returns this builder, not the base
        // type.
        setLogoRes(headImageRes);
        return this;
    }

    /**
     * Returns ExpressDialogBuilder instead of the base type, so a chain such as
     * setShowClose(true).setAddress(a) still compiles.
     */
    @Override
    public ExpressDialogBuilder setShowClose(boolean showClose) {
        super.setShowClose(showClose);
        return this;
    }

    @Override
    public ExpressDialogBuilder setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        super.setCloseListener(closeListener);
        return this;
    }

    @Override
    public ExpressDialogBuilder setPositiveButton(String buttonText, DialogButtonClickListener buttonListener) {
        super.setPositiveButton(buttonText, buttonListener);
        return this;
    }

    /** A new dialog for the address set on this builder. */
    public IGuoguoDialog create() {
        // Calls the inherited createDialog; this method only exposes it under a public name.
        return createDialog();
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto newDialogDto() {
        return new ExpressDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView newContentView() {
        // Built with the inherited mContext.
        return new ExpressDialogContentView(mContext);
    }



}
