/*
 * Handles the result of the append-icon request that DialogClickListener starts. A "true" result
 * shows a toast, posts a HomepageRefreshEvent on the default EventBus, reports success through the
 * sheetCallback of the originating IconQueryListener and then dismisses the dialog. Any other
 * result shows a toast and reports code 105, and a request failure reports 106 with the server's
 * message. The view gives the context for toasts and for dismissing the dialog.
 */
package unnamed;

import android.view.View;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddResponseData;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddLastListener implements CNOpenMtopListener {
    public final DialogClickListener dialogClickListener;
    public final View view;

    public AddLastListener(DialogClickListener dialogClickListener, View view) {
        this.dialogClickListener = dialogClickListener;
        this.view = view;
    }

    @Override
    public void success(IMTOPDataObject responseData) {
        // A null response, or one of another type, gets no toast and no callback.
        if (null != responseData
                && responseData instanceof MtopMilavanGuoguoUserIconOpenRecommendAddResponseData) {
            MtopMilavanGuoguoUserIconOpenRecommendAddResponseData add = (MtopMilavanGuoguoUserIconOpenRecommendAddResponseData) responseData;
            // Compared as a string, so a null or any value other than "true" counts as failure.
            if ("true".equals(add.result)) {
                String tips = "\u6dfb\u52a0\u6210\u529f";
                ToastUtil.show(view.getContext(), tips);
                HomepageRefreshEvent homepageRefreshEvent = new HomepageRefreshEvent();
                EventBus.getDefault().post(homepageRefreshEvent);

                // Reports success before dismissing the dialog, the reverse of the order in
                // ReplaceListener.
                if (null != dialogClickListener.listener.sheetCallback) {
                    dialogClickListener.listener.sheetCallback.success();
                }

                Add2HomeDialogManager.getInstance().dismissDialog(view.getContext());
            } else {
                String tips = "\u6dfb\u52a0\u5931\u8d25";
                ToastUtil.show(view.getContext(), tips);

                if (null != dialogClickListener.listener.sheetCallback) {
                    dialogClickListener.listener.sheetCallback.failed(105, tips, "105", tips);
                }
            }
        }
    }

    @Override
    public void failed(String errorMessage) {
        // Shows the request's error message to the user as it is.
        ToastUtil.show(view.getContext(), errorMessage);

        if (null != dialogClickListener.listener.sheetCallback) {
            dialogClickListener.listener.sheetCallback.failed(106, errorMessage, "106", errorMessage);
        }
    }

}
