/*
 * Specialises the base builder for a dialog whose DTO carries a title, plain or rich content text,
 * an inline link, an image URL with a size, a content resource id, or a caller-supplied View with
 * layout params. The constructor caches the DTO under its concrete type. Each setter writes one
 * group of fields into it and returns this for chaining. The base buildDialog later passes the
 * filled DTO to the custom content view. Most setters skip the write when the cached DTO is
 * missing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGCustomContentView;

/**
 * Url,图片和View三种样式<br />
 */
public class ImgDialogBuilder extends BaseDialogBuilder {

    /**
     * Same object as dialogDto, cast once so the setters can reach the image-specific fields; null
     * if the factory returned another DTO type.
     */
    private GuoguoImgDialogDto imgDialogDto;

    public ImgDialogBuilder(Context context) {
        super(context);
        if (!(dialogDto instanceof GuoguoImgDialogDto)) {
            return;
        }
        imgDialogDto = (GuoguoImgDialogDto)dialogDto;
    }

    /**
     * 设置富文本标题
     */
    public ImgDialogBuilder setSpannableTitle(CharSequence title) {
        if (imgDialogDto != null) {
            imgDialogDto.spannableTitle = title;
        }
        return this;
    }

    public ImgDialogBuilder setTitle(String title) {
        if (imgDialogDto != null) {
            imgDialogDto.title = title;
        }
        return this;

    }

    /**
     * Together with setContentSize and setGravity, this writes without the null guard the other
     * setters use, so these three need imgDialogDto to be non-null.
     */
    public ImgDialogBuilder setTitleSize(float titleSize) {
        imgDialogDto.titleSize = titleSize;
        return this;
    }

    public ImgDialogBuilder setContentSize(int contentSize) {
        imgDialogDto.contentSize = contentSize;
        return this;
    }

    /**content 内容文字位置**/
    public ImgDialogBuilder setGravity(int gravity) {
        imgDialogDto.gravity = gravity;
        return this;
    }

    /**设置富文本*/
    public ImgDialogBuilder setRichContent(CharSequence richContent) {
        if (imgDialogDto != null) {
            imgDialogDto.richContent = richContent;
        }
        return this;
    }

    /**
     * Shares spannableText with setSpannableClickLink, so the text from the later call wins. The
     * URL and the listener sit in separate fields, so both can end up set.
     */
    public ImgDialogBuilder setSpannableLink(String spannableText, String spannableUrl) {
        if (imgDialogDto != null) {
            imgDialogDto.spannableText = spannableText;
            imgDialogDto.spannableUrl = spannableUrl;
        }
        return this;
    }

    public ImgDialogBuilder setSpannableClickLink(String spannableText, View.OnClickListener mListener) {
        if (imgDialogDto != null) {
            imgDialogDto.spannableText = spannableText;
            imgDialogDto.mListener = mListener;
        }
        return this;
    }

    /**
     * setUrl, setImage and setImageSized all write the same url field; the two image variants also
     * set width and height.
     */
    public ImgDialogBuilder setUrl(String url) {
        if (imgDialogDto != null) {
            imgDialogDto.url = url;
        }
        return this;

    }

    public ImgDialogBuilder setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        if (imgDialogDto != null) {
            imgDialogDto.contentView = contentView;
            imgDialogDto.layoutParams = layoutParams;
        }
        return this;
    }

    public ImgDialogBuilder setImage(String url, int imageWidth, int imageHeight) {
        if (imgDialogDto != null) {
            imgDialogDto.url = url;
            imgDialogDto.imageWidth = imageWidth;
            imgDialogDto.imageHeight = imageHeight;
        }
        return this;

    }

    public ImgDialogBuilder setImageSized(String url, int imageWidth, int imageHeight) {
        if (imgDialogDto != null) {
            imgDialogDto.url = url;
            imgDialogDto.imageWidth = imageWidth;
            imgDialogDto.imageHeight = imageHeight;
        }
        return this;

    }

    public ImgDialogBuilder setContentRes(int resId) {
        if (imgDialogDto != null) {
            imgDialogDto.resId = resId;
        }
        return this;
    }

    public ImgDialogBuilder setLines(int lines) {
        if (imgDialogDto != null) {
            imgDialogDto.lines = lines;
        }
        return this;
    }

    /**
     * Writes the same showClose field as the base setShowClose, but behind the null check.
     */
    public ImgDialogBuilder setCloseVisible(boolean visible) {
        if (imgDialogDto != null) {
            imgDialogDto.showClose = visible;
        }
        return this;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoImgDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        // Can use mContext because the base constructor assigns it before calling this factory.
        return new GGCustomContentView(mContext);
    }
}
