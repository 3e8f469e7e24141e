package unnamed;

import android.content.Context;

/**
 * The hybrid picker's dialog; a touch outside its views cancels it and tells the
 * OnOutsideCancelListener.
 */
public class PickerDialog extends com.milavan.wireless.components.hybrid.view.PickerDialog {

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnOutsideCancelListener extends OutsideCancelListener {
    }
}
