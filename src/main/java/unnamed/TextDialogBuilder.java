/*
 * Collects text-dialog settings in a GuoguoTextDialogDto through chained with-methods, and pairs
 * it with a GGTextDialogContentView. The constructor keeps the inherited dialogDto in textDto only
 * when it is a GuoguoTextDialogDto; the first group of setters skips the write while textDto is
 * null. The field is public, and ScrollTextDialogBuilder writes into it directly.
 * getCheckBoxStatus reads the checkbox state from the content view, not from the DTO.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;

public class TextDialogBuilder extends BaseDialogBuilder {

    /**
     * Typed view of the inherited dialogDto; null when dialogDto is not a GuoguoTextDialogDto.
     */
    public GuoguoTextDialogDto textDto;

    public TextDialogBuilder(Context context) {
        super(context);
        // Null or another DTO type fails instanceof, so the early return leaves textDto null
        // rather than casting.
        if (!(dialogDto instanceof GuoguoTextDialogDto)) {
            return;
        }
        textDto = (GuoguoTextDialogDto) dialogDto;
    }

    public TextDialogBuilder withTitle(String title) {
        if (textDto != null) {
            textDto.title = title;
        }
        return this;
    }

    public TextDialogBuilder withContent(String content) {
        if (textDto != null) {
            textDto.content = content;
        }
        return this;
    }

    public TextDialogBuilder withRichContent(CharSequence richContent) {
        if (textDto != null) {
            textDto.richContent = richContent;
        }
        return this;
    }

    public TextDialogBuilder withSpannable(String spannableText, String spannableUrl) {
        if (textDto != null) {
            textDto.spannableText = spannableText;
            textDto.spannableUrl = spannableUrl;
        }
        return this;
    }

    /**
     * Same as withSpannable, but it also stores the noRouter flag on the DTO.
     */
    public TextDialogBuilder withSpannableNoRouter(String spannableText, String spannableUrl, boolean isNoRouter) {
        if (textDto != null) {
            textDto.spannableText = spannableText;
            textDto.spannableUrl = spannableUrl;
            textDto.noRouter = isNoRouter;
        }
        return this;
    }

    /**
     * contentTextColor is a field separate from contentColor, which withContentColor sets.
     */
    public TextDialogBuilder withContentTextColor(String contentTextColor) {
        if (textDto != null) {
            textDto.contentTextColor = contentTextColor;
        }
        return this;
    }

    /**
     * An int color becomes an eight-digit ARGB hex string: 0xFF3366CC gives "#FF3366CC", and
     * 0x336699 is padded to "#00336699", since %08X keeps leading zeros and prints negative ints
     * as unsigned hex.
     */
    public TextDialogBuilder withSpannableTextColor(int spannableTextColor) {
        if (textDto != null) {
            textDto.spannableTextColor = String.format("#%08X", spannableTextColor);
        }
        return this;
    }

    public TextDialogBuilder withContentSize(int contentSize) {
        textDto.contentSize = contentSize;
        return this;
    }

    public TextDialogBuilder withContentColor(String contentColor) {
        textDto.contentColor = contentColor;
        return this;
    }

    public TextDialogBuilder withTitleColor(String titleColor) {
        textDto.titleColor = titleColor;
        return this;
    }


    public TextDialogBuilder withGravity(int gravity) {
        textDto.gravity = gravity;
        return this;
    }


    public TextDialogBuilder withTitleSize(float size) {
        textDto.titleSize = size;
        return this;
    }

    /**
     * Arguments are stored in left, top, right, bottom order.
     */
    public TextDialogBuilder withPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        textDto.leftPadding = leftPadding;
        textDto.topPadding = topPadding;
        textDto.rightPadding = rightPadding;
        textDto.bottomPadding = bottomPadding;
        return this;
    }

    /**
     * 支持checkbox配置
     * */
    public TextDialogBuilder withCheckbox(String checkboxText, boolean checked) {
        // checked is stored on the DTO, while getCheckBoxStatus reads the live state from the
        // content view rather than from this field.
        textDto.checkboxText = checkboxText;
        textDto.checked = checked;
        return this;
    }

    public TextDialogBuilder withScrollHeight(int scroll) {
        textDto.scrollHeight = scroll;
        return this;
    }

    /**
     * Asks the inherited contentView for its checkbox state; false is returned both when the box
     * is unchecked and when contentView is null or another view type.
     */
    public boolean getCheckBoxStatus() {
        if (contentView instanceof GGTextDialogContentView) {
            return ((GGTextDialogContentView) contentView).getCheckBoxStatus();
        }
        return false;
    }

    /**
     * The new DTO matches the constructor's instanceof check, so textDto gets set.
     */
    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoTextDialogDto();
    }

    /**
     * Creates the text content view that getCheckBoxStatus later queries.
     */
    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGTextDialogContentView(mContext);
    }
}
