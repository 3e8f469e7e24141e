package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.milavan.wireless.cabinet.presentation.view.widget.SlideShowCellView;

import java.util.List;

/**
 * The pictures of a cabinet cell, one page each, over the screen; a tap on it closes it.
 */
public class CellPicturePopup extends PopupWindow {

    public CellPicturePopup(Context context, List<String> picUrls) {
        super(context);
        SlideShowCellView slideShowView = new SlideShowCellView(context);
        slideShowView.setDatas(picUrls);
        slideShowView.setCloseListener(new SlideShowCellView.CloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        setContentView(slideShowView);
        // A background lets touches outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(true);
    }
}
