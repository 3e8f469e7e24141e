package unnamed;

import android.app.Activity;

import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.milavan.wireless.weex.model.PickerViewResultModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * The picker dialog of the CNComponent plug-in: the hybrid picker showing the model's components
 * as its columns, each choice handed to the callback as a HybridResult.
 */
public class PickerController extends PopupWindowPicker {

    public PickerController(Activity activity, PickerModel model, final PickerResultCallback callback,
                            PickerDialog.OnOutsideCancelListener cancelListener) {
        super(activity, withColumns(model), new IPickerListener() {
            @Override
            public void onClick(Map<String, Object> params) {
            }

            @Override
            public void onClick(PickerViewResultModel model) {
                HybridResult result = new HybridResult();
                result.pickerKey = model.pickerKey;
                result.selectionChange = new ArrayList<String>();
                if (model.selectionChange != null) {
                    for (Integer index : model.selectionChange) {
                        result.selectionChange.add(String.valueOf(index));
                    }
                }
                result.didDone = model.didDone;
                result.didCancel = model.didCancel;
                callback.handle(result);
            }
        }, cancelListener);
    }

    public void update(PickerModel model) {
        setPickerModel(withColumns(model));
    }

    private static PickerModel withColumns(PickerModel model) {
        if (model != null && model.components != null) {
            model.pickerData = model.components;
        }
        return model;
    }
}
