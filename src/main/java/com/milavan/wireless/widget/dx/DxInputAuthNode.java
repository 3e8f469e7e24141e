/*
 * Configures a DxInputAuthView from template attributes and reports the view's text edits back to
 * the template as a text-input event. Attributes arrive through three typed setters: f for
 * strings, a for doubles, and i for ints, with nonzero ints also standing for true booleans. All
 * attribute fields are copied across node instances by a(DXWidgetNode, boolean) and pushed to the
 * view in one setData call inside f(Context, View). The eZ, fK and fJ overrides return defaults
 * that equal the field initializers, so a default changed in one place must also be changed in the
 * other.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.milavan.wireless.widget.view.DxInputAuthView;
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.DimensionUtils;

public class DxInputAuthNode extends DXWidgetNode {
    public static final long KEY_AUTH_SIZE = 1174194927788566101L;
    public static final long KEY_AUTH_TYPE = 1174194932421969500L;
    public static final long KEY_SHOW_CURSOR = 5743701056053318581L;
    public static final long KEY_MAX_LENGTH = 4627049887258838750L;
    public static final long KEY_CURSOR_WIDTH = 2871734283840427996L;
    public static final long KEY_PADDING_DP = 2918141925262597440L;
    public static final long KEY_HEIGHT_DP = 8843691918338971194L;
    public static final long KEY_IS_ERROR = 4954175945041353837L;
    public static final long KEY_BORDER_WIDTH = 1559074567740945179L;
    public static final long KEY_BORDER_RADIUS = 5645757079865709610L;
    public static final long KEY_DIVIDER_ALPHA = 1561930288876627484L;
    public static final long KEY_ITEM_SPACING = -878305314910232799L;
    public static final long KEY_TEXT_SIZE = 3817200613911911419L;
    public static final long KEY_CHAR_COUNT = -4715435519310835906L;
    public static final long KEY_NORMAL_TEXT_COLOR = 1291960931130884668L;
    public static final long EVENT_TEXT_INPUT = 5288679823228297259L;
    public static final long KEY_BOLD = 1115071712595005713L;
    public static final long KEY_CODE_LENGTH = 7691290720905352559L;
    public static final long KEY_GAP_WIDTH = 5819786165099664168L;
    public static final long KEY_DIM_ALPHA = 5821094461436708393L;
    public static final long KEY_HINT_TEXT = 1675538150673624637L;
    public static final long KEY_INPUT_MASK = 780380143905506372L;
    public static final long KEY_TEXT = 38178040921L;
    public static final long KEY_UNUSED_F = 2201064001105213022L;
    public static final long KEY_HINT_COLOR = 6999133953294856301L;

    /**
     * Int fields without an initializer start at 0, and fJ has no case for them, so their default
     * comes from super.fJ.
     */
    private int  authSize  = 2;
    private int  authType  = 1;
    private boolean showCursor  = false;
    private int  maxLength;
    private int  cursorWidth;
    /**
     * Of all the size attributes, only paddingDp and heightDp are converted from dp to pixels in
     * f(Context, View); the rest are passed through unchanged.
     */
    private double paddingDp  = 6.0D;
    private double heightDp  = 48.0D;
    private boolean isError  = false;
    private int  borderWidth;
    private int  borderRadius;
    private double dividerAlpha  = 0.5D;
    private double itemSpacing  = 8.0D;
    private double textSize  = 18.0D;
    private int  charCount;
    private int  normalTextColor;
    private boolean bold  = false;
    private int  codeLength;
    private int  gapWidth;
    private double dimAlpha  = 0.5D;
    /**
     * Empty strings here match what eZ returns for these keys.
     */
    private String hintText  = "";
    private String inputMask  = "";
    private String text  = "";
    private int  hintColor;

    @Override
    public DXWidgetNode build(Object o) {
        return new DxInputAuthNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // A node of another type, or null, is ignored completely, including the super call.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DxInputAuthNode)) {
            return;
        }
        super.a(dxWidgetNode, b);
        // Each attribute field needs its own line here; a field left out would keep its
        // initializer value in this node after the copy.
        this.authSize = ((DxInputAuthNode) dxWidgetNode).authSize;
        this.authType = ((DxInputAuthNode) dxWidgetNode).authType;
        this.showCursor = ((DxInputAuthNode) dxWidgetNode).showCursor;
        this.maxLength = ((DxInputAuthNode) dxWidgetNode).maxLength;
        this.cursorWidth = ((DxInputAuthNode) dxWidgetNode).cursorWidth;
        this.paddingDp = ((DxInputAuthNode) dxWidgetNode).paddingDp;
        this.heightDp = ((DxInputAuthNode) dxWidgetNode).heightDp;
        this.isError = ((DxInputAuthNode) dxWidgetNode).isError;
        this.borderWidth = ((DxInputAuthNode) dxWidgetNode).borderWidth;
        this.borderRadius = ((DxInputAuthNode) dxWidgetNode).borderRadius;
        this.dividerAlpha = ((DxInputAuthNode) dxWidgetNode).dividerAlpha;
        this.itemSpacing = ((DxInputAuthNode) dxWidgetNode).itemSpacing;
        this.textSize = ((DxInputAuthNode) dxWidgetNode).textSize;
        this.charCount = ((DxInputAuthNode) dxWidgetNode).charCount;
        this.normalTextColor = ((DxInputAuthNode) dxWidgetNode).normalTextColor;
        this.bold = ((DxInputAuthNode) dxWidgetNode).bold;
        this.codeLength = ((DxInputAuthNode) dxWidgetNode).codeLength;
        this.gapWidth = ((DxInputAuthNode) dxWidgetNode).gapWidth;
        this.dimAlpha = ((DxInputAuthNode) dxWidgetNode).dimAlpha;
        this.hintColor = ((DxInputAuthNode) dxWidgetNode).hintColor;
        this.hintText = ((DxInputAuthNode) dxWidgetNode).hintText;
        this.inputMask = ((DxInputAuthNode) dxWidgetNode).inputMask;
        this.text = ((DxInputAuthNode) dxWidgetNode).text;
    }

    @Override
    public View cP(Context context) {
        return new DxInputAuthView(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        if (view instanceof DxInputAuthView) {
            DxInputAuthView mAut = (DxInputAuthView) view;
            // setData takes its arguments by position, so this order must follow the parameter
            // order of setData; the two literal zeros fill positions that no attribute sets, and
            // only padding and height go through DimensionUtils.dp2px.
            mAut.setData(authSize, authType, hintText, inputMask,
                DimensionUtils.dp2px(context, (float) paddingDp), DimensionUtils.dp2px(context, (float) heightDp),
                0, 0, showCursor, normalTextColor, cursorWidth, textSize, charCount, itemSpacing,
                maxLength, dividerAlpha, borderWidth, borderRadius, bold, text, hintColor, codeLength, gapWidth, dimAlpha);
            // One event object is created per bind and reused for every edit; setText overwrites
            // its text before each hand-off.
            final DXTextInputEvent event = new DXTextInputEvent(EVENT_TEXT_INPUT);
            // setError is called only when the attribute is true.
            if (isError) {
                mAut.setError();
            }
            // A new listener is set on every bind, capturing this bind's event object.
            mAut.setOnFinishListener(new DxInputAuthView.OnFinishListener() {
                @Override
                public void inputFinish(String value) {
                }

                @Override
                public void onTextChange(String text) {

                }

                @Override
                public void onTextChange(Editable editable) {
                    // Of the three callbacks, only this Editable overload reports anything: it
                    // stores the editable in the shared event and passes the event to e.
                    event.setText(editable);
                    e(event);
                }
            });

        }
    }

    @Override
    public void a(Context context, View view, long i) {
        super.a(context, view, i);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void f(long key, String value) {
        // Only these three string keys are kept by this node; any other key goes to super.f
        // unchanged.
        if (key == KEY_HINT_TEXT) {
            this.hintText = value;
        } else if (key == KEY_INPUT_MASK) {
            this.inputMask = value;
        } else if (key == KEY_TEXT) {
            this.text = value;
        } else {
            super.f(key, value);
        }
    }

    @Override
    public void a(long key, double value) {
        // Double attributes are stored as given, with no range check; an unknown key falls through
        // to super.a.
        if (key == KEY_PADDING_DP) {
            this.paddingDp = value;
        } else if (key == KEY_HEIGHT_DP) {
            this.heightDp = value;
        } else if (key == KEY_DIVIDER_ALPHA) {
            this.dividerAlpha = value;
        } else if (key == KEY_ITEM_SPACING) {
            this.itemSpacing = value;
        } else if (key == KEY_TEXT_SIZE) {
            this.textSize = value;
        } else if (key == KEY_DIM_ALPHA) {
            this.dimAlpha = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    public void i(long key, int value) {
        // Int attributes also carry the three booleans. For example, KEY_BOLD with 2 sets bold to
        // true, and 0 sets it to false.
        if (key == KEY_AUTH_SIZE) {
            this.authSize = value;
        } else if (key == KEY_AUTH_TYPE) {
            this.authType = value;
        } else if (key == KEY_SHOW_CURSOR) {
            this.showCursor = value != 0;
        } else if (key == KEY_MAX_LENGTH) {
            this.maxLength = value;
        } else if (key == KEY_CURSOR_WIDTH) {
            this.cursorWidth = value;
        } else if (key == KEY_IS_ERROR) {
            this.isError = value != 0;
        } else if (key == KEY_BORDER_WIDTH) {
            this.borderWidth = value;
        } else if (key == KEY_BORDER_RADIUS) {
            this.borderRadius = value;
        } else if (key == KEY_CHAR_COUNT) {
            this.charCount = value;
        } else if (key == KEY_NORMAL_TEXT_COLOR) {
            this.normalTextColor = value;
        } else if (key == KEY_BOLD) {
            this.bold = value != 0;
        } else if (key == KEY_CODE_LENGTH) {
            this.codeLength = value;
        } else if (key == KEY_GAP_WIDTH) {
            this.gapWidth = value;
        } else if (key == KEY_HINT_COLOR) {
            this.hintColor = value;
        } else {
            super.i(key, value);
        }
    }

    // Default values for string attributes
    @Override
    public String eZ(long l) {
        // Each value here must equal the matching field initializer, which is also an empty
        // string.
        if (l == KEY_HINT_TEXT) {
            return "";
        } else if (l == KEY_INPUT_MASK) {
            return "";
        } else if (l == KEY_TEXT) {
            return "";
        } else {
            return super.eZ(l);
        }
    }

    // Default values for double attributes
    @Override
    public double fK(long l) {
        // These numbers repeat the initializers of paddingDp, heightDp, dividerAlpha, itemSpacing,
        // textSize and dimAlpha; both must change together.
        if (l == KEY_PADDING_DP) {
            return 6.0D;
        } else if (l == KEY_HEIGHT_DP) {
            return 48.0D;
        } else if (l == KEY_DIVIDER_ALPHA) {
            return 0.5D;
        } else if (l == KEY_ITEM_SPACING) {
            return 8.0D;
        } else if (l == KEY_TEXT_SIZE) {
            return 18.0D;
        } else if (l == KEY_DIM_ALPHA) {
            return 0.5D;
        } else {
            return super.fK(l);
        }
    }

    // Default values for int attributes
    @Override
    public int fJ(long l) {
        // Only five int keys get a local default; the three boolean keys report 0, matching their
        // false initializers, and keys such as KEY_MAX_LENGTH or KEY_CODE_LENGTH fall through to
        // super.fJ.
        if (l == KEY_AUTH_SIZE) {
            return 2;
        } else if (l == KEY_AUTH_TYPE) {
            return 1;
        } else if (l == KEY_SHOW_CURSOR) {
            return 0;
        } else if (l == KEY_IS_ERROR) {
            return 0;
        } else if (l == KEY_BOLD) {
            return 0;
        }
        return super.fJ(l);
    }

    /**
     * Each build call returns a new node with the initializer defaults and ignores its argument.
     */
    public static class InputAuthNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DxInputAuthNode();
        }
    }

}
