/*
 * Specializes the base builder for a dialog with an image and text. Its factories supply a
 * GuoguoImgDialogDto and a GGImgDialogContentView. The constructor keeps a typed reference,
 * imgDto, to the same dto object so the extra setters can fill the title, content, link, image and
 * line-limit fields. Each setter writes only when imgDto is non-null and returns this for
 * chaining. The values reach the screen when createDialog hands the dto to the view.
 */
package com.milavan.commonlibrary.popupui.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGImgDialogContentView;

/**
 * 类说明：图文dialog类
 */
public class GuoguoImgDialogBuilder extends GuoguoBaseDialogBuilder{

    /**
     * This class has its own static hook, separate from the base class's, and it guards only the
     * methods declared here.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The same object as the inherited dto. It is null only if newDialogDto returns some other
     * type, for example from an override.
     */
    private GuoguoImgDialogDto imgDto;

    /**
     * super has already run both factories, so dto exists here. The instanceof check leaves imgDto
     * null instead of throwing ClassCastException.
     */
    public GuoguoImgDialogBuilder(Context context){
        super(context);
        if (!(dto instanceof GuoguoImgDialogDto)){
            return;
        }
        imgDto = (GuoguoImgDialogDto) dto;
    }

    /**
     * 标题内容
     */
    public GuoguoImgDialogBuilder setTitle(String title){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("31c3050f", new Object[]{this, title});
        }
        // When imgDto is null, the call changes nothing and still returns this.
        if (imgDto!=null){
            imgDto.title = title;
        }
        return this;
    }

    /**
     * 描述内容
     */
    public GuoguoImgDialogBuilder setContent(String content){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("941e1bee", new Object[]{this, content});
        }
        if (imgDto!=null){
            imgDto.content = content;
        }
        return this;
    }

    /**
     * 链接文本及链接地址
     */
    public GuoguoImgDialogBuilder setSpannable(String text, String link) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("ac332f63", new Object[]{this, text ,link});
        }
        if (imgDto!=null){
            // Text and URL are always stored as a pair.
            imgDto.spannableText = text;
            imgDto.spannableUrl = link;
        }
        return this;
    }

    public GuoguoImgDialogBuilder setSpannableListener(String text, View.OnClickListener listener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("63318fc4", new Object[]{this, text ,listener});
        }
        if (imgDto!=null){
            // This writes the same spannableText as setSpannable, so calling both keeps the later
            // text while the URL and the listener both stay stored.
            imgDto.spannableText = text;
            imgDto.mListener = listener;
        }
        return this;
    }
    /**
     * 图片地址
     */
    public GuoguoImgDialogBuilder setUrl(String url){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("f67932cd", new Object[]{this, url});
        }
        if (imgDto!=null){
            imgDto.url = url;
        }
        return this;
    }

    /**
     * 图片res id
     */
    public GuoguoImgDialogBuilder setImgLogoRes(int logoRes){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("a7ce3f46", new Object[]{this, new Integer(logoRes)});
        }
        if (imgDto!=null){
            // Writes through imgDto, not through the base setLogoRes.
            imgDto.logoRes = logoRes;
        }
        return this;
    }

    /**
     * 限制最大行数
     */
    public GuoguoImgDialogBuilder setLines(int lines){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("8af9f287", new Object[]{this, new Integer(lines)});
        }
        if (imgDto!=null){
            // Stored as given, with no range check here.
            imgDto.lines = lines;
        }
        return this;
    }
    /**
     * 是否显示关闭按钮
     */
    public GuoguoImgDialogBuilder setImgShowClose(boolean showClose){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoImgDialogBuilder) $ipChange.ipc$dispatch("be1ef6a9", new Object[]{this, new Boolean(showClose)});
        }
        if (imgDto!=null){
            // Written through the typed imgDto reference, not through the base setShowClose.
            imgDto.showClose = showClose;
        }
        return this;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto newDialogDto() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoDialogBaseDto) $ipChange.ipc$dispatch("b3617f0a", new Object[]{this});
        }
        // Runs inside the base constructor, before imgDto is assigned.
        return new GuoguoImgDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView newContentView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GGBaseDialogContentView) $ipChange.ipc$dispatch("e0d90448", new Object[]{this});
        }
        // mContext is already set by the base constructor when this runs.
        return new GGImgDialogContentView(mContext);
    }

    /**
     * Always throws InstantReloadException with the method name, its hash code and this class's
     * path, so it never returns a value.
     */
    public static Object ipc$super(GuoguoImgDialogBuilder builder, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/commonlibrary/popupui/builder/GuoguoImgDialogBuilder"));
    }

}
