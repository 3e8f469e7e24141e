/*
 * Specializes the base builder for a text-only dialog. Its factories supply a GuoguoTextDialogDto
 * and a GGTextDialogContentView. The constructor keeps textDto as a typed reference to the same
 * dto, and the setters fill title and content text, a link, colour strings, content size, gravity
 * and padding. The text and link setters write only when textDto is non-null. The styling setters
 * from setContentSize on write to it directly. createDialog later passes the filled dto to the
 * view.
 */
package com.milavan.commonlibrary.popupui.builder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;

/**
 * 类说明：文本dialog类
 */
public class GuoguoTextDialogBuilder extends GuoguoBaseDialogBuilder {

    /**
     * This class has its own static hook, and it guards only the methods declared here.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The same object as the inherited dto. It is non-null whenever newDialogDto returns a
     * GuoguoTextDialogDto, as this class's own factory does.
     */
    private GuoguoTextDialogDto textDto;

    /**
     * The factories have already run inside super. The type check leaves textDto null instead of
     * throwing on a cast.
     */
    public GuoguoTextDialogBuilder(Context context) {
        super(context);
        if (!(dto instanceof GuoguoTextDialogDto)) {
            return;
        }
        textDto = (GuoguoTextDialogDto) dto;
    }

    /**
     * 标题内容
     */
    public GuoguoTextDialogBuilder setTitle(String title) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("e4b7c076", new Object[]{this, title});
        }
        // When textDto is null, the call changes nothing and still returns this.
        if (textDto != null) {
            textDto.title = title;
        }
        return this;
    }

    /**
     * 描述内容
     */
    public GuoguoTextDialogBuilder setContent(String content) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("cdbf8577", new Object[]{this, content});
        }
        if (textDto != null) {
            textDto.content = content;
        }
        return this;
    }

    /**
     * 链接文本及链接地址
     */
    public GuoguoTextDialogBuilder setSpannable(String text, String link) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("6b50ee5e", new Object[]{this, text , link});
        }
        if (textDto != null) {
            // Text and URL are stored together; neither is validated here.
            textDto.spannableText = text;
            textDto.spannableUrl = link;
        }
        return this;
    }

    public GuoguoTextDialogBuilder setSpannableTextColor(String color) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("b6c74a78", new Object[]{this, color});
        }
        if (textDto != null) {
            // Stored as an unparsed string; the content view decides how to read it.
            textDto.spannableTextColor = color;
        }
        return this;
    }


    public GuoguoTextDialogBuilder setContentSize(int size) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("272acd10", new Object[]{this, new Integer(size)});
        }
        // Unlike the setters above, this writes without a null check, so it relies on textDto
        // having been assigned in the constructor.
        textDto.contentSize = size;
        return this;
    }

    /**
     * 描述内容color
     */
    public GuoguoTextDialogBuilder setContentColor(String color) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("9fcf0f79", new Object[]{this, color});
        }
        // Stored as given, as a string.
        textDto.contentColor = color;
        return this;
    }

    /**
     * 标题内容color
     */
    public GuoguoTextDialogBuilder setTitleColor(String color) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("88d6d47a", new Object[]{this, color});
        }
        // Same direct write as setContentColor.
        textDto.titleColor = color;
        return this;
    }

    public GuoguoTextDialogBuilder setGravity(int gravity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("a97581ef", new Object[]{this, new Integer(gravity)});
        }
        // Stored as a raw int and passed to the view unchanged.
        textDto.gravity = gravity;
        return this;
    }

    /**
     * padding
     */
    public GuoguoTextDialogBuilder setPadding(int left, int top, int right, int bottom) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoTextDialogBuilder) $ipChange.ipc$dispatch("b6c618df", new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        }
        // The four values are stored in left, top, right, bottom order, with no unit conversion
        // here.
        textDto.leftPadding = left;
        textDto.topPadding = top;
        textDto.rightPadding = right;
        textDto.bottomPadding = bottom;
        return this;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto newDialogDto() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoDialogBaseDto) $ipChange.ipc$dispatch("b3617f0a", new Object[]{this});
        }
        // Runs inside the base constructor, before textDto is assigned.
        return new GuoguoTextDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView newContentView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GGBaseDialogContentView) $ipChange.ipc$dispatch("e0d90448", new Object[]{this});
        }
        // mContext is already set when the base constructor calls this.
        return new GGTextDialogContentView(mContext);
    }

    /**
     * Always throws InstantReloadException naming the method, its hash code and this class's path;
     * it never returns normally.
     */
    public static Object ipc$super(GuoguoTextDialogBuilder builder, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/commonlibrary/popupui/builder/GuoguoTextDialogBuilder"));
    }
}
