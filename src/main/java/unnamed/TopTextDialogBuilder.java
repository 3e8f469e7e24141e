/*
 * Fluent builder for a text dialog with an optional top title: setters write fields of topTextDto,
 * a public typed view of the inherited dialogDto, and return this for chaining. createDialogDto
 * delegates to createTopTextDto, and createContentView supplies a GGTopDialogContentView, both for
 * the base builder. getCheckBoxStatus is the only method that reads state back, asking the
 * inherited contentView for its checkbox state. Each method apart from the constructor and
 * ipc$super first checks the static $ipChange hook and forwards to a patch when one is set.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTopTextDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTopDialogContentView;

public class TopTextDialogBuilder extends BaseDialogBuilder {

    /**
     * Public, so callers can also edit the dto directly; null unless the inherited dto is a
     * GuoguoTopTextDialogDto.
     */
    public GuoguoTopTextDialogDto topTextDto;

    // Hot-patch hook: when set, calls are forwarded to the patch.
    public static transient volatile IpChange $ipChange;

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The key matches ImgDialogBuilder3's createDialogDto, but each class reads its own
            // static hook, so a patch set here affects only this builder.
            return (GuoguoDialogBaseDto) ipChange.ipc$dispatch("4e1faf85", new Object[]{this});
        }
        // Going through createTopTextDto lets a patch on either method change which dto is built.
        return createTopTextDto();
    }

    public TopTextDialogBuilder(Context paramContext) {
        super(paramContext);
        // With any other dto type or null, topTextDto stays null; guarded setters then do nothing
        // and unguarded ones throw NullPointerException.
        if (!(this.dialogDto instanceof GuoguoTopTextDialogDto)) {
            return;
        }
        this.topTextDto = (GuoguoTopTextDialogDto) this.dialogDto;
    }

    public TopTextDialogBuilder setTitle(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("d5d7e2e1", new Object[]{this, paramString});
        }
        // Null-guarded: without a typed dto the title is dropped and this is still returned.
        if (this.topTextDto != null) {
            this.topTextDto.title = paramString;
        }
        return this;
    }

    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (GGBaseDialogContentView) ipChange.ipc$dispatch("c4cd0203", new Object[]{this});
        }
        // A new view built from the inherited mContext on every call.
        return new GGTopDialogContentView(this.mContext);
    }

    public TopTextDialogBuilder setContent(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("d7b13600", new Object[]{this, paramString});
        if (this.topTextDto != null)
            this.topTextDto.content = paramString;
        return this;
    }

    public boolean getCheckBoxStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return ((Boolean) ipChange.ipc$dispatch("276cfd76", new Object[]{this})).booleanValue();
        // instanceof is false for null, so a missing or differently typed contentView yields false
        // rather than throwing.
        if (this.contentView instanceof GGTextDialogContentView)
            return ((GGTextDialogContentView) this.contentView).getCheckBoxStatus();
        return false;
    }

    @NonNull
    public GuoguoTopTextDialogDto createTopTextDto() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (GuoguoTopTextDialogDto) ipChange.ipc$dispatch("3346879", new Object[]{this});
        // Each call creates a fresh dto; nothing is cached.
        return new GuoguoTopTextDialogDto();
    }

    public TopTextDialogBuilder setRichContent(CharSequence paramCharSequence) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("86a44e3b", new Object[]{this, paramCharSequence});
        // Stored as a CharSequence, so any spans on the text are kept with it.
        if (this.topTextDto != null)
            this.topTextDto.richContent = paramCharSequence;
        return this;
    }

    public TopTextDialogBuilder setSpannable(String paramString1, String paramString2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("10a48635", new Object[]{this, paramString1, paramString2});
        if (this.topTextDto != null) {
            // Text and URL are stored as a pair; setSpannableNoRouter writes the same two fields
            // plus noRouter, so the later call wins.
            this.topTextDto.spannableText = paramString1;
            this.topTextDto.spannableUrl = paramString2;
        }
        return this;
    }

    public TopTextDialogBuilder setSpannableNoRouter(String paramString1, String paramString2, boolean paramBoolean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("25ac4c8a", new Object[]{this, paramString1, paramString2, Boolean.valueOf(paramBoolean)});
        if (this.topTextDto != null) {
            this.topTextDto.spannableText = paramString1;
            this.topTextDto.spannableUrl = paramString2;
            this.topTextDto.noRouter = paramBoolean;
        }
        return this;
    }

    public TopTextDialogBuilder setContentTextColor(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("d98a891f", new Object[]{this, paramString});
        // The color is kept as the caller's string; no parsing or validation happens here.
        if (this.topTextDto != null)
            this.topTextDto.contentTextColor = paramString;
        return this;
    }

    public TopTextDialogBuilder setSpannableTextColor(int paramInt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("9d5df38c", new Object[]{this, new Integer(paramInt)});
        // The ARGB int is stored as an eight-digit uppercase hex string with a leading '#':
        // 0xFF00FF00 gives "#FF00FF00" and 0x00FF00 gives "#0000FF00", since negative ints print
        // as their unsigned 32-bit pattern and short values are zero-padded.
        if (this.topTextDto != null)
            this.topTextDto.spannableTextColor = String.format("#%08X", paramInt);
        return this;
    }

    public TopTextDialogBuilder setContentSize(int paramInt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("31a2628d", new Object[]{this, new Integer(paramInt)});
        // From here down the setters have no null guard: a null topTextDto makes setContentSize
        // and each later setter throw NullPointerException.
        this.topTextDto.contentSize = paramInt;
        return this;
    }

    public TopTextDialogBuilder setContentColor(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("db63dc3e", new Object[]{this, paramString});
        // contentColor is a separate field from the contentTextColor written by
        // setContentTextColor; each setter fills only its own.
        this.topTextDto.contentColor = paramString;
        return this;
    }

    public TopTextDialogBuilder setTitleColor(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("dd3d2f5d", new Object[]{this, paramString});
        this.topTextDto.titleColor = paramString;
        return this;
    }

    public TopTextDialogBuilder setGravity(int paramInt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("c5e6d18e", new Object[]{this, new Integer(paramInt)});
        this.topTextDto.gravity = paramInt;
        return this;
    }

    public TopTextDialogBuilder setTitleSize(float paramFloat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("f2fed864", new Object[]{this, new Float(paramFloat)});
        this.topTextDto.titleSize = paramFloat;
        return this;
    }

    public TopTextDialogBuilder setPadding(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("694e72cc", new Object[]{this, new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4)});
        // Arguments map in left, top, right, bottom order; all four are overwritten together.
        this.topTextDto.leftPadding = paramInt1;
        this.topTextDto.topPadding = paramInt2;
        this.topTextDto.rightPadding = paramInt3;
        this.topTextDto.bottomPadding = paramInt4;
        return this;
    }

    public TopTextDialogBuilder setTopTitle(String paramString, int paramInt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("c672cb32", new Object[]{this, paramString, new Integer(paramInt)});
        // Stores the top title text with an icon resource id in one step.
        this.topTextDto.topTitle = paramString;
        this.topTextDto.topIconResId = paramInt;
        return this;
    }

    public TopTextDialogBuilder setScrollHeight(int paramInt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (TopTextDialogBuilder) ipChange.ipc$dispatch("5a2b408f", new Object[]{this, new Integer(paramInt)});
        this.topTextDto.scrollHeight = paramInt;
        return this;
    }

    // Super-call bridge for the hot-patch runtime; no super methods are exposed.
    public static Object ipc$super(TopTextDialogBuilder builder, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        // Always throws, naming the key, its hash code and the "ky" label; for "foo" the hash
        // shown is 101574. A null key throws NullPointerException first.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "ky"));
    }
}
