/*
 * Handles the result of the replace-icon request that DialogClickListener starts. A "true" result
 * shows a toast, posts a HomepageRefreshEvent on the default EventBus, dismisses the dialog and
 * then reports success through the sheetCallback that the originating IconQueryListener holds. Any
 * other result shows a toast and reports code 107, and a request failure reports 108 with the
 * server's message. A null response or one of another type is dropped with no callback.
 */
package unnamed;

import android.view.View;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReplaceListener implements CNOpenMtopListener {
    public final DialogClickListener dialogClickListener;
    public final View view;

    public ReplaceListener(DialogClickListener dialogClickListener, View view) {
        this.dialogClickListener = dialogClickListener;
        this.view = view;
    }

    @Override
    public void success(IMTOPDataObject responseData) {
        if (null != responseData
                && responseData instanceof MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData) {
            MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData replace = (MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData) responseData;
            // Compared as a string, so a null or any value other than "true" counts as failure.
            if ("true".equals(replace.result)) {
                String tips = "\u66ff\u6362\u6210\u529f";
                ToastUtil.show(view.getContext(), tips);

                HomepageRefreshEvent homepageRefreshEvent = new HomepageRefreshEvent();
                EventBus.getDefault().post(homepageRefreshEvent);

                // The dialog is dismissed before success is reported, the reverse of the order in
                // AddLastListener.
                Add2HomeDialogManager.getInstance().dismissDialog(view.getContext());

                if (null != dialogClickListener.listener.sheetCallback) {
                    dialogClickListener.listener.sheetCallback.success();
                }

            } else {
                String tips = "\u66ff\u6362\u5931\u8d25";
                // On a failed replace the dialog stays open, so the user can pick another icon and
                // confirm again.
                ToastUtil.show(view.getContext(), tips);

                if (null != dialogClickListener.listener.sheetCallback) {
                    dialogClickListener.listener.sheetCallback.failed(107, tips, "107", tips);
                }
            }
        }
    }

    @Override
    public void failed(String errorMessage) {
        // The server's message is shown as the toast and also passed as both message fields of the
        // failure callback.
        ToastUtil.show(view.getContext(), errorMessage);

        if (null != dialogClickListener.listener.sheetCallback) {
            dialogClickListener.listener.sheetCallback.failed(108, errorMessage, "108", errorMessage);
        }
    }
}
