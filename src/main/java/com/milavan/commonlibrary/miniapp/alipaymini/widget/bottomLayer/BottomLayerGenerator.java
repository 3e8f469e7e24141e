/*
 * Gives the bottom layer's child views their click behaviour. The close control dismisses the
 * layer through the LayerManager singleton. The action button opens a sheet dialog whose content
 * comes from Add2HomeSheetDialogContentGenerator. The generator is set on the shared
 * CNSheetDialogManager before show is called on that same instance.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import android.view.View;

import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.CNSheetDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.ISheetContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.SheetDialogListenerAdapter;
import com.milavan.wireless.R;

public class BottomLayerGenerator extends BaseLayerGenerator {

    @Override
    public View.OnClickListener getChildViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code branches on the clicked child's id, and an id that matches neither
                // control is ignored.
                int viewId = v.getId();
                if(viewId == R.id.bottom_layer_close) {
                    LayerManager.getInstance().dismissLayer(v.getContext());
                } else if(viewId == R.id.bottom_layer_action_button_layout) {

                    // Each click on the action button creates a new content generator, with its
                    // own child click listener.
                    ISheetContentGenerator<Add2HomeSheetDialogContentData> add2HomeSheetDialogContentGenerator = new Add2HomeSheetDialogContentGenerator();
                    add2HomeSheetDialogContentGenerator.setChildViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // neither sheet button triggers any action here
                            int childViewId = v.getId();
                            if(childViewId == R.id.add_2_home_button_yes) {

                            } else if(childViewId == R.id.add_2_home_button_cancel) {

                            }
                        }
                    });
                    CNSheetDialogManager.getInstance().setContentGenerator(add2HomeSheetDialogContentGenerator);
                    // The dialog is shown with the clicked view's context and a new
                    // SheetDialogListenerAdapter on each click.
                    CNSheetDialogManager.getInstance().show(v.getContext(), new SheetDialogListenerAdapter());
                }
            }
        };
    }
}
