/*
 * Deprecated text-dialog builder that reuses every TextDialogBuilder setter but returns a
 * GGScrollTextDialogContentView. withScrollHeight is routed through withScrollHeightLegacy, which
 * writes textDto.scrollHeight.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGScrollTextDialogContentView;

@Deprecated
public class ScrollTextDialogBuilder extends TextDialogBuilder {

    /**
     * Callers holding a TextDialogBuilder reference reach the legacy setter, and the returned
     * object is still this builder.
     */
    @Override
    public TextDialogBuilder withScrollHeight(int scroll) {
        return withScrollHeightLegacy(scroll);
    }

    public ScrollTextDialogBuilder(Context context) {
        super(context);
    }

    public ScrollTextDialogBuilder withScrollHeightLegacy(int height) {
        textDto.scrollHeight = height;
        return this;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoTextDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGScrollTextDialogContentView(mContext);
    }
}
