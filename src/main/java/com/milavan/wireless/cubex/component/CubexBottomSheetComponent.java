package com.milavan.wireless.cubex.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;

/**
 * Opens the card bottom sheet from other modules ("show": sceneName and data, over the action's
 * activity) and refreshes the sheet that is open ("refresh": data).
 */
public class CubexBottomSheetComponent implements IComponent {

    @Override
    public String getName() {
        return "CubexBottomSheetComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if ("show".equals(action.getActionName())) {
            Context context = action.getContext();
            if (context instanceof FragmentActivity) {
                String sceneName = action.getParamItem("sceneName");
                String data = action.getParamItem("data");
                CubeXBottomSheet.showDialog(((FragmentActivity) context).getSupportFragmentManager(), sceneName, data);
            }
        } else if ("refresh".equals(action.getActionName())) {
            if (CubeXBottomSheet.mCubeXBottomSheet != null) {
                String data = action.getParamItem("data");
                CubeXBottomSheet.mCubeXBottomSheet.refreshData(data);
            }
        }
        return false;
    }
}
