/*
 * Fills a GuoguoFullImageDialogDto through chained setters and supplies the matching DTO and
 * content view to BaseDialogBuilder. The constructor keeps a typed reference to the inherited
 * dialogDto only when it is a GuoguoFullImageDialogDto. Each with-method writes into that
 * reference when it is set, does nothing otherwise, and returns this so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoFullImageDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGFullImgDialogContentView;

public class FullImageDialogBuilder2 extends BaseDialogBuilder {
    /**
     * Typed view of the inherited dialogDto; it stays null when dialogDto has another type, and
     * every setter below then becomes a no-op.
     */
    private GuoguoFullImageDialogDto fullImageDto;

    public FullImageDialogBuilder2(Context context) {
        super(context);
        // instanceof is false for null as well as for other DTO types, so the early return keeps
        // the cast below from throwing ClassCastException.
        if (!(dialogDto instanceof GuoguoFullImageDialogDto)) {
            return;
        }
        fullImageDto = (GuoguoFullImageDialogDto) dialogDto;
    }


    /**
     * Stores a bitmap already in memory on the DTO, for example new
     * FullImageDialogBuilder2(ctx).withLocalBitmap(bmp).withResId(id).
     */
    public FullImageDialogBuilder2 withLocalBitmap(Bitmap localBitmap) {
        if (fullImageDto != null) {
            fullImageDto.localBitmap = localBitmap;
        }
        return this;
    }

    public FullImageDialogBuilder2 withFullImgClickListener(View.OnClickListener fullImgClickListener) {
        if (fullImageDto != null) {
            fullImageDto.fullImgClickListener = fullImgClickListener;
        }
        return this;
    }


    public FullImageDialogBuilder2 withUrl(String url) {
        if (fullImageDto != null) {
            fullImageDto.url = url;
        }
        return this;
    }

    /**
     * Sets the URL and the image width and height in one call; a later withUrl replaces only the
     * URL and keeps these sizes.
     */
    public FullImageDialogBuilder2 withImage(String url, int width, int height) {
        if (fullImageDto != null) {
            fullImageDto.url = url;
            fullImageDto.imageWidth = width;
            fullImageDto.imageHeight = height;
        }
        return this;
    }

    /**
     * Writes the same three fields as withImage, so whichever of the two runs last wins.
     */
    public FullImageDialogBuilder2 withImageSize(String url, int width, int height) {
        if (fullImageDto != null) {
            fullImageDto.url = url;
            fullImageDto.imageWidth = width;
            fullImageDto.imageHeight = height;
        }
        return this;
    }

    public FullImageDialogBuilder2 withResId(int resId) {
        if (fullImageDto != null) {
            fullImageDto.resId = resId;
        }
        return this;
    }

    public FullImageDialogBuilder2 withTitleDes(String titleDesText, String titleDesUrl) {
        if (fullImageDto != null) {
            fullImageDto.titleDesText = titleDesText;
            fullImageDto.titleDesUrl = titleDesUrl;
        }
        return this;
    }


    /**
     * The fresh DTO is the type the constructor's instanceof check accepts.
     */
    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoFullImageDialogDto();
    }

    /**
     * Builds the full-image content view on mContext, inherited from BaseDialogBuilder.
     */
    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGFullImgDialogContentView(mContext);
    }
}
