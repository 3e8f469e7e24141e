/*
 * Configures an image dialog by writing title, text, link, privacy, image and layout options into
 * a GuoguoImgDialogDto through chained with-methods. The constructor casts the inherited dialogDto
 * to that type only when the instanceof check passes, and the setters that check imgDto skip their
 * write when it is null. Every with-method returns this. The two overrides at the end supply a new
 * GuoguoImgDialogDto and a GGImgDialogContentView for BaseDialogBuilder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGImgDialogContentView;

public class ImgDialogBuilder2 extends BaseDialogBuilder {

    /**
     * Typed reference to the inherited dialogDto; null when dialogDto is not a GuoguoImgDialogDto.
     */
    private GuoguoImgDialogDto imgDto;

    public ImgDialogBuilder2(Context context) {
        super(context);
        // A null or differently typed dialogDto fails this check, so imgDto is left null instead
        // of the cast throwing.
        if (!(dialogDto instanceof GuoguoImgDialogDto)) {
            return;
        }
        imgDto = (GuoguoImgDialogDto) dialogDto;
    }

    public ImgDialogBuilder2 withTitle(String title) {
        if (imgDto != null) {
            imgDto.title = title;
        }
        return this;
    }

    public ImgDialogBuilder2 withContent(String content) {
        if (imgDto != null) {
            imgDto.content = content;
        }
        return this;
    }

    public ImgDialogBuilder2 withRichContent(CharSequence richContent) {
        if (imgDto != null) {
            imgDto.richContent = richContent;
        }
        return this;
    }

    public ImgDialogBuilder2 withGravity(int gravity) {
        if (imgDto != null) {
            imgDto.gravity = gravity;
        }
        return this;
    }

    /**
     * Shares spannableText with withSpannableListener, so whichever of the two runs last sets the
     * link text.
     */
    public ImgDialogBuilder2 withSpannable(String spannableText, String spannableUrl) {
        if (imgDto != null) {
            imgDto.spannableText = spannableText;
            imgDto.spannableUrl = spannableUrl;
        }
        return this;
    }

    /**
     * The first argument goes to the privacy field, not to spannableText, so this leaves the link
     * text from withSpannable untouched.
     */
    public ImgDialogBuilder2 withPrivacy(String spannableText,String privacySpannable, String privacyUrl) {
        if (imgDto != null) {
            imgDto.privacy = spannableText;
            imgDto.privacySpannable = privacySpannable;
            imgDto.privacyUrl = privacyUrl;
        }
        return this;
    }


    /**
     * Replaces spannableText and sets a click listener, but leaves any spannableUrl from an
     * earlier withSpannable in place.
     */
    public ImgDialogBuilder2 withSpannableListener(String spannableText, View.OnClickListener mListener) {
        if (imgDto != null) {
            imgDto.spannableText = spannableText;
            imgDto.mListener = mListener;
        }
        return this;
    }

    /**
     * Changes only the URL; a width and height set earlier by withImageUrl stay on the DTO.
     */
    public ImgDialogBuilder2 withUrlOnly(String url) {
        if (imgDto != null) {
            imgDto.url = url;
        }
        return this;
    }

    public ImgDialogBuilder2 withScaleType(ImageView.ScaleType scaleType) {
        if (imgDto != null) {
            imgDto.scaleType = scaleType;
        }
        return this;
    }

    /**
     * Stores the URL with its width and height together, e.g. withImageUrl(u, 300, 200) sets
     * imageWidth 300 and imageHeight 200.
     */
    public ImgDialogBuilder2 withImageUrl(String url, int width, int height) {
        if (imgDto != null) {
            imgDto.url = url;
            imgDto.imageWidth = width;
            imgDto.imageHeight = height;
        }
        return this;
    }

    /**
     * Writes the same url, imageWidth and imageHeight fields as withImageUrl, so the later call
     * wins.
     */
    public ImgDialogBuilder2 withImageSizeOnly(String url, int width, int height) {
        if (imgDto != null) {
            imgDto.url = url;
            imgDto.imageWidth = width;
            imgDto.imageHeight = height;
        }
        return this;
    }

    public ImgDialogBuilder2 withResId(int resId) {
        if (imgDto != null) {
            imgDto.resId = resId;
        }
        return this;
    }

    /**
     * fitRedId is a field separate from resId; each setter writes only its own field.
     */
    public ImgDialogBuilder2 withFitRedId(int fitRedId) {
        if (imgDto != null) {
            imgDto.fitRedId = fitRedId;
        }
        return this;
    }

    public ImgDialogBuilder2 withLines(int lines) {
        if (imgDto != null) {
            imgDto.lines = lines;
        }
        return this;
    }

    public ImgDialogBuilder2 withShowClose(boolean showClose) {
        if (imgDto != null) {
            imgDto.showClose = showClose;
        }
        return this;
    }

    public ImgDialogBuilder2 withScrollHeight(int scrollHeight) {
        imgDto.scrollHeight = scrollHeight;
        return this;
    }

    /**
     * The new DTO is the type the constructor's instanceof check accepts.
     */
    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoImgDialogDto();
    }

    /**
     * Creates the image content view on the inherited mContext.
     */
    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGImgDialogContentView(mContext);
    }

}
