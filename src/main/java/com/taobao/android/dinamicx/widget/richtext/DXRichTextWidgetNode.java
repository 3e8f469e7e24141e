/*
 * Lays out and draws a block of rich text built from child text and image span nodes, and posts
 * tap, long-tap, link-click and long-press events from its view. Attribute setters keyed by the
 * PROP_ ids fill plain fields. Each onMeasure pass pushes those fields into one RichTextRenderer,
 * rebuilds the span list from the visible children, and measures with it. onRenderView then hands
 * that same renderer to the DXNativeRichText view. The expanded flag picks collapsedLines or
 * expandedLines as the line limit, and toggleExpanded flips it. A view has one click listener and
 * one long-click listener, and each is shared by two event kinds, so boolean flags record which
 * events are already bound.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXEnvironment;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DXScaleUtil;
import com.taobao.android.dinamicx.config.DXConfigCenter;
import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;
import com.taobao.android.dinamicx.expression.event.DXRichTextLinkEvent;
import com.taobao.android.dinamicx.expression.event.DXRichTextPressEvent;
import com.taobao.android.dinamicx.view.richtext.DXNativeRichText;
import com.taobao.android.dinamicx.view.richtext.RichTextRenderer;
import com.taobao.android.dinamicx.view.richtext.node.RichText;
import com.taobao.android.dinamicx.view.richtext.node.RichTextImageSpan;
import com.taobao.android.dinamicx.view.richtext.node.RichTextSpan;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNodeBase;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class DXRichTextWidgetNode extends DXWidgetNodeBase {

    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Filled lazily by the constructor with 12 dip converted to pixels. It stays 0 while no
     * application context exists, and each later construction tries again. Because it is static,
     * the first computed value is shared by every instance.
     */
    public static int DEFAULT_TEXT_SIZE = 0;
    /**
     * Copied into effectiveMaxLines by the constructor. updateRichTextRenderer replaces that value
     * from collapsedLines or expandedLines before the first measure uses it.
     */
    public static int defaultMaxLines = 1;

    /**
     * Ignores its argument and returns a fresh node with constructor defaults. Builder below does
     * the same.
     */
    @Override
    public DXWidgetNode build(Object obj) {
        return new DXRichTextWidgetNode();
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object object) {
            return new DXRichTextWidgetNode();
        }
    }

    /**
     * Attribute keys matched by the onSet*Attribute and getDefaultValueFor*Attr methods. They are
     * opaque ids and are only compared for equality.
     */
    public static final long PROP_SPACING = -3256835378505648333L;
    public static final long PROP_ADAPTIVE_SIZE = 4822617398935994384L;
    public static final long PROP_BASELINE = 1445754069157927243L;
    public static final long PROP_ALIGN_START = -7904255114002670305L;
    public static final long PROP_COLLAPSED_HEIGHT = 4761283217210504855L;
    public static final long PROP_FONT = 34149272427L;
    public static final long PROP_BOLD = 9423384817756195L;
    public static final int BASELINE_AUTO = 0;
    public static final int BASELINE_TOP = 1;
    public static final int BASELINE_BOTTOM = 2;

    /**
     * textOverflow is forwarded to the renderer without any mapping, so these values reach it
     * unchanged.
     */
    public static final int OVERFLOW_NONE = 0;
    public static final int OVERFLOW_CLIP = 1;
    public static final int OVERFLOW_ELLIPSIS = 2;
    public static final int OVERFLOW_FADE = 3;
    public static final int OVERFLOW_MARQUEE = 4;

    /**
     * resolveWrapMode forwards these four values, and any other stored value becomes WRAP_NONE.
     */
    public static final int WRAP_NONE = 0;
    public static final int WRAP_WORD = 1;
    public static final int WRAP_CHAR = 2;
    public static final int WRAP_BREAK_ALL = 3;

    public static final int CLIP_NONE = 0;
    public static final int CLIP_START = 1;
    public static final int CLIP_END = 2;

    /**
     * resolveGravity forwards only GRAVITY_START and GRAVITY_CENTER. GRAVITY_END and any other
     * value reach the renderer as 0.
     */
    public static final int GRAVITY_NONE = 0;
    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_END = 3;

    public static final long PROP_ITALIC = 3527554185889034042L;
    public static final long PROP_MAX_LINES = 1650157837879951391L;
    public static final long PROP_LINE_HEIGHT = 6086495633913771275L;
    public static final long PROP_LINE_SPACING = -2369181291898902408L;
    public static final long PROP_LINK = 35873943762L;
    public static final long PROP_MAX_HEIGHT = -2628143228636041048L;
    public static final long PROP_TEXT_INDENT = 4685059187929305417L;
    public static final long PROP_MAX_WIDTH = 4685059378591825230L;
    public static final long PROP_LINK_CLICK = 9859228430928305L;
    public static final long PROP_LONG_PRESS = 5176476879387311985L;
    public static final long PROP_DATA = 19050239308914L;
    public static final long PROP_SHADOW_COLOR = -7272671779511765872L;
    public static final long PROP_SHADOW_OFFSET = -946588628814454279L;
    public static final long PROP_SHADOW_RADIUS = -946376925464026374L;
    public static final long PROP_TEXT_OVERFLOW = -5920401438808043356L;
    public static final long PROP_CLIP_MODE = -5902081368050436426L;
    public static final long PROP_TEXT_COLOR = 5737767606580872653L;
    public static final long PROP_TEXT_GRAVITY = -1564827143683948874L;
    public static final long PROP_TEXT_SIZE = 6751005219504497256L;
    public static final long PROP_MAX_LINES_OVERRIDE = 2436253123551448787L;
    public static final long PROP_WRAP_MODE = 2437398193491227877L;
    public static final long PROP_LETTER_SPACING = 7645877425838446932L;
    public static final long PROP_COLLAPSED_LINES = 8720999726396813958L;
    public static final long PROP_EXPANDED = 2355535793353806417L;
    public static final long PROP_EXPANDED_LINES = 5091055928078111125L;

    public static final CharSequence ELLIPSIS = "\u2026";

    private int baseline = BASELINE_AUTO;
    /**
     * Written by the PROP_COLLAPSED_HEIGHT double attribute or by setFontSize, and truncated to
     * int when passed to the renderer.
     */
    private double fontSize;
    private String font;
    private boolean isBold;
    private boolean italic;
    /**
     * Sent to the renderer as the max-lines mode, not as a line count. The constructor starts it
     * at -1, and buildRichText sets it to 3 while a collapsed truncate span is present.
     */
    private int maxLines = 0;
    /**
     * -1 here and in lineSpacing matches what getDefaultValueForDoubleAttr reports for both
     * attributes.
     */
    private double lineHeight = -1;
    private double lineSpacing = -1;
    private String link;
    /**
     * Integer.MAX_VALUE imposes no bound until an attribute sets a smaller one. The same holds for
     * maxWidth.
     */
    private int maxHeight = Integer.MAX_VALUE;
    private int maxWidth = Integer.MAX_VALUE;
    private String data;
    private int shadowColor;
    /**
     * Read as [x, y] by updateRichTextRenderer. onClone makes both nodes share the same JSONArray
     * object.
     */
    private JSONArray shadowOffsets;
    private double shadowRadius;
    private int textOverflow;
    private int clipMode = 0;
    /**
     * Nullable. A null color skips setTextColor, so the renderer keeps whatever color it already
     * had.
     */
    private Integer textColor = DEFAULT_TEXT_COLOR;
    private int textGravity = 0;
    private int textSize;
    /**
     * Null is forwarded to the renderer as is.
     */
    private Integer maxLinesOverride;
    private int wrapMode = 0;
    private double letterSpacing;
    private boolean expanded;
    private int collapsedLines;
    private int expandedLines;

    private boolean adaptiveSize = true;

    /**
     * Created on the first measure and reused by later passes. onRenderView gives this same object
     * to the view, and onClone does not copy it.
     */
    private RichTextRenderer richTextRenderer;
    /**
     * 是否注册了带 data 的长按事件, 长按时通过 DXRichTextPressEvent 传出 data.
     */
    private boolean hasLongPressData;
    /**
     * link 点击和 tap 事件共用同一个点击监听器, 以下标记记录已注册的事件.
     */
    private boolean hasTapListener;
    private boolean hasLongTapListener;
    private boolean hasLinkClick;
    /**
     * The line limit actually sent to the renderer, recomputed on every measure. It is
     * expandedLines or collapsedLines, and 0 or less becomes Integer.MAX_VALUE.
     */
    private int effectiveMaxLines;

    public DXRichTextWidgetNode() {
        if (DEFAULT_TEXT_SIZE == 0 && DXEnvironment.getApplicationContext() != null) {
            DEFAULT_TEXT_SIZE = DimensionUtils.dip2px(DXEnvironment.getApplicationContext(), 12.0f);
        }
        textSize = DEFAULT_TEXT_SIZE;
        // Overrides the field initializer of 0.
        maxLines = -1;
        textGravity = GRAVITY_NONE;
        effectiveMaxLines = defaultMaxLines;
    }

    /**
     * Runs the base class copy first, then copies every styling field from an older node of the
     * same class. A null node or a node of another type returns before super.onClone is called.
     * The renderer and the listener flags are not copied, so the clone builds a fresh renderer on
     * its first measure.
     */
    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isUpdate) {
        if (oldWidgetNode == null || !(oldWidgetNode instanceof DXRichTextWidgetNode)) {
            return;
        }

        super.onClone(oldWidgetNode, isUpdate);

        DXRichTextWidgetNode oldRichTextNode = (DXRichTextWidgetNode) oldWidgetNode;
        this.baseline = oldRichTextNode.baseline;
        this.fontSize = oldRichTextNode.fontSize;
        this.font = oldRichTextNode.font;
        this.isBold = oldRichTextNode.isBold;
        this.italic = oldRichTextNode.italic;
        this.maxLines = oldRichTextNode.maxLines;
        this.lineHeight = oldRichTextNode.lineHeight;
        this.lineSpacing = oldRichTextNode.lineSpacing;
        this.link = oldRichTextNode.link;
        this.maxHeight = oldRichTextNode.maxHeight;
        this.effectiveMaxLines = oldRichTextNode.effectiveMaxLines;
        this.maxWidth = oldRichTextNode.maxWidth;
        this.data = oldRichTextNode.data;
        this.shadowColor = oldRichTextNode.shadowColor;
        // Reference copy, so both nodes now point at one JSONArray.
        this.shadowOffsets = oldRichTextNode.shadowOffsets;
        this.shadowRadius = oldRichTextNode.shadowRadius;
        this.textOverflow = oldRichTextNode.textOverflow;
        this.clipMode = oldRichTextNode.clipMode;
        this.textColor = oldRichTextNode.textColor;
        this.textGravity = oldRichTextNode.textGravity;
        this.textSize = oldRichTextNode.textSize;
        this.maxLinesOverride = oldRichTextNode.maxLinesOverride;
        this.wrapMode = oldRichTextNode.wrapMode;
        this.letterSpacing = oldRichTextNode.letterSpacing;
        this.expanded = oldRichTextNode.expanded;
        this.collapsedLines = oldRichTextNode.collapsedLines;
        this.expandedLines = oldRichTextNode.expandedLines;
        this.adaptiveSize = oldRichTextNode.adaptiveSize;
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXNativeRichText(context);
    }

    /**
     * Uses the renderer that onMeasure built. A view of any other type is left untouched.
     */
    @Override
    protected void onRenderView(Context context, View view) {
        if (!(view instanceof DXNativeRichText)) {
            return;
        }

        ((DXNativeRichText) view).setRichTextRender(this.richTextRenderer);
    }

    /**
     * Each branch installs a listener that also serves the partner event if that event was bound
     * earlier. Example: binding tap first installs a tap-only listener. Binding link click later
     * sees hasTapListener and replaces it with one that posts the link event and then the tap.
     * Binding in the opposite order ends with the same combined listener. Nothing in this class
     * clears the flags.
     */
    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        // Link click is bound only when link is non-empty at bind time. Otherwise the id falls
        // through to the base class.
        if (eventId == PROP_LINK_CLICK && !TextUtils.isEmpty(link)) {
            hasLinkClick = true;
            if (hasTapListener) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkEvent();
                        onTap();
                    }
                });

            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkEvent();
                    }
                });
            }
        } else if (eventId == PROP_LONG_PRESS && !TextUtils.isEmpty(data)) {
            hasLongPressData = true;
            if (hasLongTapListener) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongPress();
                        onLongTap();
                        // Returning true consumes the long click.
                        return true;
                    }
                });
            } else {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongPress();
                        return true;
                    }
                });
            }
        } else if (eventId == 18903999933159L) {
            // tap 事件
            hasTapListener = true;
            if (!hasLinkClick) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTap();
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkEvent();
                        onTap();
                    }
                });
            }
        } else if (eventId == -6544685697300501093L) {
            // long tap 事件
            hasLongTapListener = true;
            if (!hasLongPressData) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongTap();
                        return true;
                    }
                });
            } else {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongPress();
                        onLongTap();
                        return true;
                    }
                });
            }
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public boolean rendersChildrenItself() {
        return true;
    }

    /**
     * Runs span sizes and this node's own textSize through DXScaleUtil when adaptiveSize is on.
     * Text sizes are changed in place, so the scaled value replaces the stored one.
     */
    @Override
    public void onApplyTextScale() {
        DXRuntimeContext runtimeContext = getDXRuntimeContext();
        List<DXWidgetNode> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            DXWidgetNode child = children.get(i);
            // Children with visibility 2 are skipped, as buildRichText also skips them. Image
            // spans are skipped because they are not DXRichTextSpanWidgetNode.
            if (child.getVisibility() == 2 ||
                    !(child instanceof DXRichTextSpanWidgetNode)) {
                continue;
            }

            DXRichTextSpanWidgetNode spanWidgetNode = (DXRichTextSpanWidgetNode) child;
            // Sizes of 0 or below are left unchanged.
            if (adaptiveSize && spanWidgetNode.isTextScaleEnabled() && spanWidgetNode.getTextSize() > 0) {
                spanWidgetNode.setTextSize((int) DXScaleUtil.scale(runtimeContext,
                        spanWidgetNode.getTextSize()));
            }

            // The applied flag becomes adaptiveSize && isTextScaleEnabled(), set the same way
            // whether or not the size was positive.
            spanWidgetNode.setTextScaleApplied(adaptiveSize && spanWidgetNode.isTextScaleEnabled());
        }

        // Unlike the span loop, this step also needs a non-null runtime context and the engine
        // config's scale switch.
        if (adaptiveSize && runtimeContext != null
                && runtimeContext.getEngineContext().getEngineConfig().isScaleEnabled()) {
            textSize = (int) DXScaleUtil.scale(runtimeContext, textSize);
        }
    }

    /**
     * Reapplies all fields and rebuilds the spans before every measure, so attribute changes and
     * toggleExpanded take effect here. A null measure result falls back to the base class
     * measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateRichTextRenderer();
        RichTextRenderer.RichTextMeasure measure = richTextRenderer.measure(widthMeasureSpec, heightMeasureSpec);
        if (measure == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        this.setMeasuredDimension(measure.getWidth(), measure.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSetListAttribute(long propertyId, JSONArray value) {
        if (propertyId == PROP_SHADOW_OFFSET) {
            shadowOffsets = value;
        } else {
            super.onSetListAttribute(propertyId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long propertyId, String value) {
        if (propertyId == PROP_FONT) {
            font = value;
        } else if (propertyId == PROP_LINK) {
            link = value;
        } else if (propertyId == PROP_DATA) {
            data = value;
        } else {
            super.onSetStringAttribute(propertyId, value);
        }
    }

    @Override
    protected void onSetDoubleAttribute(long propertyId, double value) {
        // The PROP_COLLAPSED_HEIGHT value is stored in fontSize.
        if (propertyId == PROP_COLLAPSED_HEIGHT) {
            this.fontSize = value;
        } else if (propertyId == PROP_LINE_HEIGHT) {
            this.lineHeight = value;
        } else if (propertyId == PROP_LINE_SPACING) {
            this.lineSpacing = value;
        } else if (propertyId == PROP_SHADOW_RADIUS) {
            this.shadowRadius = value;
        } else if (propertyId == PROP_LETTER_SPACING) {
            this.letterSpacing = value;
        } else {
            super.onSetDoubleAttribute(propertyId, value);
        }
    }

    @Override
    public void onSetIntAttribute(long propertyId, int value) {
        if (propertyId == PROP_BASELINE) {
            this.baseline = value;
        } else if (propertyId == PROP_COLLAPSED_LINES) {
            this.collapsedLines = value;
        } else if (propertyId == PROP_EXPANDED) {
            // Boolean attributes arrive as ints, and any non-zero value means true. The same
            // applies to bold, italic and adaptiveSize.
            this.expanded = value != 0;
        } else if (propertyId == PROP_EXPANDED_LINES) {
            this.expandedLines = value;
        } else if (propertyId == PROP_BOLD) {
            this.isBold = value != 0;
        } else if (propertyId == PROP_ITALIC) {
            this.italic = value != 0;
        } else if (propertyId == PROP_MAX_LINES) {
            this.maxLines = value;
        } else if (propertyId == PROP_MAX_HEIGHT) {
            this.maxHeight = value;
        } else if (propertyId == PROP_MAX_WIDTH) {
            this.maxWidth = value;
        } else if (propertyId == PROP_SHADOW_COLOR) {
            this.shadowColor = value;
        } else if (propertyId == PROP_TEXT_OVERFLOW) {
            this.textOverflow = value;
        } else if (propertyId == PROP_CLIP_MODE) {
            this.clipMode = value;
        } else if (propertyId == PROP_TEXT_COLOR) {
            this.textColor = value;
        } else if (propertyId == PROP_TEXT_GRAVITY) {
            this.textGravity = value;
        } else if (propertyId == PROP_TEXT_SIZE) {
            this.textSize = value;
        } else if (propertyId == PROP_MAX_LINES_OVERRIDE) {
            this.maxLinesOverride = value;
        } else if (propertyId == PROP_WRAP_MODE) {
            this.wrapMode = value;
        } else if (propertyId == PROP_ADAPTIVE_SIZE) {
            this.adaptiveSize = value != 0;
        } else {
            super.onSetIntAttribute(propertyId, value);
        }
    }

    @Override
    public double getDefaultValueForDoubleAttr(long propertyId) {
        if (propertyId == PROP_LINE_HEIGHT) {
            return -1;
        } else if (propertyId == PROP_LINE_SPACING) {
            return -1;
        }
        return super.getDefaultValueForDoubleAttr(propertyId);
    }

    @Override
    public int getDefaultValueForIntAttr(long propertyId) {
        if (propertyId == PROP_BASELINE) {
            return BASELINE_AUTO;
        } else if (propertyId == PROP_ALIGN_START) {
            return BASELINE_AUTO;
        } else if (propertyId == PROP_MAX_LINES) {
            // The reported default is 0, while the constructor starts the field at -1.
            return 0;
        } else if (propertyId == PROP_CLIP_MODE) {
            return CLIP_NONE;
        } else if (propertyId == PROP_WRAP_MODE) {
            return WRAP_NONE;
        } else if (propertyId == PROP_TEXT_COLOR) {
            return DEFAULT_TEXT_COLOR;
        } else if (propertyId == PROP_ADAPTIVE_SIZE) {
            return 1;
        } else if (propertyId == PROP_TEXT_SIZE) {
            return DEFAULT_TEXT_SIZE;
        } else {
            return super.getDefaultValueForIntAttr(propertyId);
        }
    }

    /**
     * Pushes every field into one reused renderer, then finishes by installing a freshly built
     * span list.
     */
    private void updateRichTextRenderer() {
        if (richTextRenderer == null) {
            richTextRenderer = new RichTextRenderer();
        }
        // Example: with collapsedLines 2 and expandedLines 0, the collapsed state gives 2. The
        // expanded state gives 0, which becomes Integer.MAX_VALUE, meaning no line limit.
        effectiveMaxLines = expanded ? expandedLines : collapsedLines;
        if (effectiveMaxLines <= 0) {
            effectiveMaxLines = Integer.MAX_VALUE;
        }
        richTextRenderer.setBorderColor(getBorderColor());
        // A negative border width is clamped to 0.
        richTextRenderer.setBorderWidth(Math.max(getBorderWidth(), 0));
        richTextRenderer.setContext(getDXRuntimeContext().getContext());
        richTextRenderer.setCornerRadius(getCornerRadius());
        richTextRenderer.setFontSize((int) fontSize);
        // The custom font name reaches the renderer only when the config center allows custom
        // typefaces for "richtext". Otherwise null is passed.
        richTextRenderer.setFont(DXConfigCenter.isUseCustomFontTypeface("richtext") ? font : null);
        richTextRenderer.setBold(isBold);
        richTextRenderer.setItalic(italic);
        richTextRenderer.setDirection(getDirection());
        richTextRenderer.setLetterSpacing((float) letterSpacing);
        // maxLines goes in as the mode and effectiveMaxLines as the count. buildRichText may
        // override the mode further down.
        richTextRenderer.setMaxLinesMode(maxLines);
        richTextRenderer.setMaxLines(effectiveMaxLines);
        richTextRenderer.setMaxWidth(maxWidth);
        richTextRenderer.setMaxHeight(maxHeight);
        richTextRenderer.setMaxLinesOverride(maxLinesOverride);
        richTextRenderer.setWrapMode(resolveWrapMode());
        richTextRenderer.setTextOverflow(textOverflow);
        richTextRenderer.setClipMode(resolveClipMode());
        richTextRenderer.setPaddingLeft(getPaddingLeft());
        richTextRenderer.setPaddingRight(getPaddingRight());
        richTextRenderer.setPaddingBottom(getPaddingBottom());
        richTextRenderer.setPaddingTop(getPaddingTop());
        richTextRenderer.setTextGravity(resolveGravity());
        richTextRenderer.setBaselineMode(resolveBaselineMode());
        richTextRenderer.setLineHeight((float) lineHeight);
        richTextRenderer.setLineSpacing((float) lineSpacing);

        // A size of 0 or below leaves the renderer's current text size in place.
        if (textSize > 0) {
            richTextRenderer.setTextSize(textSize);
        }
        if (textColor != null) {
            int parsedTextColor = resolveColor("textColor", 0, textColor);
            richTextRenderer.setTextColor(parsedTextColor);
        }

        // Element 0 is x and element 1 is y. A shorter array leaves the missing offset at the
        // renderer's previous value.
        if (shadowOffsets != null) {
            if (shadowOffsets.size() >= 1) {
                richTextRenderer.setShadowOffsetX(shadowOffsets.getFloat(0));
            }
            if (shadowOffsets.size() >= 2) {
                richTextRenderer.setShadowOffsetY(shadowOffsets.getFloat(1));
            }
        }
        richTextRenderer.setShadowRadius((float) shadowRadius);
        richTextRenderer.setShadowColor(shadowColor);

        // This step must come last. Building the spans can set the truncate text and switch the
        // max-lines mode to 3, which overrides the setMaxLinesMode call above. A null result,
        // meaning no usable spans, is still passed on.
        RichText renderText = buildRichText();
        richTextRenderer.setRichText(renderText);
    }

    /**
     * Turns visible children into renderer nodes in child order and skips any null result. Text
     * spans come from buildTextSpan and image spans from buildImageSpan(true). It also collects
     * the text of the text spans for accessibility. It returns null when no content node was
     * produced, even if a truncate span was found.
     */
    private RichText buildRichText() {
        StringBuilder sb = new StringBuilder();
        List listRichTextNodes = new ArrayList<>();
        List<DXWidgetNode> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            DXWidgetNode child = children.get(i);
            if (child.getVisibility() == 2) {
                continue;
            }
            if (child instanceof DXRichTextSpanWidgetNode) {
                DXRichTextSpanWidgetNode spanWidgetNode = (DXRichTextSpanWidgetNode) child;
                RichTextSpan richTextSpan = spanWidgetNode.buildTextSpan();
                if (richTextSpan == null) {
                    continue;
                }
                // A truncate span never becomes content. While collapsed, it becomes the
                // renderer's truncate text and the mode is set to 3 in both the field and the
                // renderer. While expanded, it is dropped. The field keeps 3 afterwards, so later
                // passes also send 3 from updateRichTextRenderer.
                if (spanWidgetNode.isTruncateText()) {
                    if (!expanded) {
                        RichText richText = new RichText();
                        richText.add(richTextSpan);
                        richTextRenderer.setTruncateText(richText.renderText());
                        maxLines = 3;
                        richTextRenderer.setMaxLinesMode(3);
                    }
                } else {
                    listRichTextNodes.add(richTextSpan);
                }
                // Truncate span text is appended here as well. Image spans add nothing to the
                // accessibility text.
                sb.append(richTextSpan.getText());
            } else if (child instanceof DXImageSpanWidgetNode) {
                DXImageSpanWidgetNode spanWidgetNode = (DXImageSpanWidgetNode) child;
                RichTextImageSpan richTextImageSpan = spanWidgetNode.buildImageSpan(true);
                if (richTextImageSpan == null) {
                    continue;
                }
                listRichTextNodes.add(richTextImageSpan);
            }
        }
        if (listRichTextNodes.isEmpty()) {
            return null;
        }
        RichText richText = new RichText();
        richText.addAll(listRichTextNodes);
        // Only a build that finds no accessibility text sets it. Later builds keep the first value
        // even if the spans change.
        if (getAccessibilityText() == null) {
            setAccessibilityText(sb.toString());
        }
        return richText;
    }

    /**
     * Forwards BASELINE_TOP and BASELINE_BOTTOM. BASELINE_AUTO and any unknown value become 0.
     */
    private int resolveBaselineMode() {
        if (baseline == BASELINE_AUTO) {
            return 0;
        } else if (baseline == BASELINE_BOTTOM) {
            return 2;
        } else if (baseline == BASELINE_TOP) {
            return 1;
        }
        return 0;
    }

    private int resolveWrapMode() {
        if (wrapMode == WRAP_WORD) {
            return 1;
        } else if (wrapMode == WRAP_BREAK_ALL) {
            return 3;
        } else if (wrapMode == WRAP_CHAR) {
            return 2;
        }
        return 0;
    }

    /**
     * Forwards 1, 2 and 3. Any other value, including negatives, becomes 0.
     */
    private int resolveClipMode() {
        if (clipMode == 1) {
            return 1;
        } else if (clipMode == 3) {
            return 3;
        } else if (clipMode == 2) {
            return 2;
        }
        return 0;
    }

    private int resolveGravity() {
        if (textGravity == 1) {
            return 1;
        } else if (textGravity == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Posts the generic tap event under the id that onBindEvent matches for tap binding.
     */
    private void onTap() {
        postEvent(new DXExpressionEvent(18903999933159L));
    }

    /**
     * Reads link when the click happens, not when the listener was bound.
     */
    private void dispatchLinkEvent() {
        DXRichTextLinkEvent linkEvent = new DXRichTextLinkEvent(PROP_LINK_CLICK);
        linkEvent.setLink(link);
        postEvent(linkEvent);
    }

    private void onLongTap() {
        postEvent(new DXExpressionEvent(-6544685697300501093L));
    }

    /**
     * Reads data when the press happens, so a later setData changes what is posted.
     */
    private void onLongPress() {
        DXRichTextPressEvent longPressEvent = new DXRichTextPressEvent(PROP_LONG_PRESS);
        longPressEvent.setData(this.data);
        postEvent(longPressEvent);
    }

    public int getBaseline() {
        return baseline;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public double getFontSize() {
        return fontSize;
    }

    /**
     * Truncated to int when handed to the renderer on the next measure.
     */
    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * This is the mode value. buildRichText overwrites it with 3 when a collapsed truncate span is
     * present.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public double getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(double lineHeight) {
        this.lineHeight = lineHeight;
    }

    public double getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public JSONArray getShadowOffsets() {
        return shadowOffsets;
    }

    /**
     * Stores the array reference. Later edits to the array show up on the next measure.
     */
    public void setShadowOffsets(JSONArray shadowOffsets) {
        this.shadowOffsets = shadowOffsets;
    }

    public double getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getTextOverflow() {
        return textOverflow;
    }

    public void setTextOverflow(int textOverflow) {
        this.textOverflow = textOverflow;
    }

    public int getClipMode() {
        return clipMode;
    }

    public void setClipMode(int clipMode) {
        this.clipMode = clipMode;
    }

    public Integer getTextColor() {
        return textColor;
    }

    /**
     * Null makes the next measure skip setting a text color.
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Applied on the next measure only if positive. onApplyTextScale may rescale this value in
     * place.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Integer getMaxLinesOverride() {
        return maxLinesOverride;
    }

    public void setMaxLinesOverride(Integer maxLinesOverride) {
        this.maxLinesOverride = maxLinesOverride;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int wrapMode) {
        this.wrapMode = wrapMode;
    }

    public double getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(double letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public RichTextRenderer getRichTextRender() {
        return richTextRenderer;
    }

    /**
     * A renderer set here is not replaced. The next updateRichTextRenderer call reuses it and
     * reconfigures it.
     */
    public void setRichTextRender(RichTextRenderer richTextRenderer) {
        this.richTextRenderer = richTextRenderer;
    }

    /**
     * Returns 0 until the first measure creates a renderer. After that it returns the renderer's
     * line count.
     */
    public int getRenderLines() {
        if (richTextRenderer == null) {
            return 0;
        }
        return richTextRenderer.getLineCount();
    }

    /**
     * Only changes the flag; the new line limit takes effect on the next measure. Toggling is
     * refused when both limits are equal. Collapsing is also refused when the rendered line count
     * already equals expandedLines. Example: with collapsed 2, expanded 5 and 5 rendered lines,
     * toggleExpanded(false) returns false. It can return true even when the node is already in the
     * requested state.
     */
    public boolean toggleExpanded(boolean expanded) {
        boolean canToggle = false;
        if (expandedLines != collapsedLines) {
            canToggle = true;
        }
        if (!expanded && expandedLines == getRenderLines()) {
            canToggle = false;
        }
        if (canToggle) {
            this.expanded = expanded;
        }
        return canToggle;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    /**
     * 0 or less means no limit once updateRichTextRenderer resolves it.
     */
    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
    }

    public int getExpandedLines() {
        return expandedLines;
    }

    /**
     * 0 or less means no limit while expanded, as with collapsedLines.
     */
    public void setExpandedLines(int expandedLines) {
        this.expandedLines = expandedLines;
    }
}
