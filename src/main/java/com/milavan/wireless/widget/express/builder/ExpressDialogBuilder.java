package com.milavan.wireless.widget.express.builder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.builder.GuoguoBaseDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.widget.express.dto.ExpressDialogDto;
import com.milavan.wireless.widget.express.view.ExpressDialogContentView;

public class ExpressDialogBuilder extends GuoguoBaseDialogBuilder {
    private ExpressDialogDto dialogDto3;

    /**
     * dialogDto comes from the base builder. If it is not an ExpressDialogDto, dialogDto3 stays
     * null and every setter below throws NullPointerException.
     */
    public ExpressDialogBuilder(Context context){
        super(context);
        if(!(dialogDto instanceof ExpressDialogDto))
            return;
        dialogDto3 = (ExpressDialogDto)dialogDto;
    }

    /**
     * Setters write into the shared dto and return this, so calls can be chained before build().
     */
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

    @NonNull
    @Override
    protected GuoguoDialogBaseDto createDto() {
        // This type is what the constructor's instanceof check expects.
        return new ExpressDialogDto();
    }

    @NonNull
    @Override
    protected GGBaseDialogContentView createContentView() {
        return new ExpressDialogContentView(mContext);
    }



}
