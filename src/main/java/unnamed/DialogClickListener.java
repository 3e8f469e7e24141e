/*
 * Handles the confirm and cancel buttons of the add-to-home sheet dialog. Confirm needs a chosen
 * icon in data.iconModels, then, depending on response.addLast, either appends editIcon or
 * replaces the chosen icon with it. AddLastListener or ReplaceListener handles the result and
 * reaches sheetCallback through this object's listener field. Cancel dismisses the dialog and
 * reports code 90.
 */
package unnamed;

import android.view.View;

import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api.AddIconApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api.ReplaceIconApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListResponseData;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;

public class DialogClickListener implements View.OnClickListener {
    public final IconQueryListener listener;
    public final Add2HomeSheetDialogContentData data;
    public final MtopMilavanGuoguoUserIconOpenRecommendListResponseData response;
    public final Add2HomeIconModel editIcon;

    public DialogClickListener(IconQueryListener listener, Add2HomeSheetDialogContentData sheetDialogContentData
            , MtopMilavanGuoguoUserIconOpenRecommendListResponseData data, Add2HomeIconModel editIcon) {
        this.listener = listener;
        this.data = sheetDialogContentData;
        this.response = data;
        this.editIcon = editIcon;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.add_2_home_button_yes) {
            Add2HomeIconModel replacedModel = null;
            // The first chosen model wins; in append mode IconQueryListener pre-chooses editIcon
            // when it inserts it, so this finds that icon unless an earlier model is already
            // chosen.
            for (Add2HomeIconModel model : data.iconModels) {
                if (model.chosen) {
                    replacedModel = model;
                    break;
                }
            }

            // With nothing chosen, only a toast is shown; the dialog stays open and sheetCallback
            // is not called.
            if (replacedModel == null) {
                ToastUtil.show(v.getContext(), "\u672a\u9009\u4e2d\u53ef\u66ff\u6362\u7684\u5165\u53e3");
                return;
            }

            // Branches on the raw response flag; IconQueryListener sets sheetDialogContentType
            // from the same flag, so the two always agree.
            if (response.addLast) {
                //追加入口
                AddIconApi requester = new AddIconApi();
                requester.setListener(new AddLastListener(this, v));
                // Append sends only the edit icon's key; the chosen model serves only as the
                // presence check above.
                requester.addIcon("milavan_miniapp", editIcon.iconKey);
                StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_add_last");

            } else {
                //替换入口
                ReplaceIconApi replaceToHomeRequester = new ReplaceIconApi();
                replaceToHomeRequester.setListener(new ReplaceListener(this, v));
                // Sends the new icon's key first and then the key of the icon it replaces.
                replaceToHomeRequester.replaceIcon("milavan_miniapp", editIcon.iconKey, replacedModel.iconKey);

                StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_replace");
            }
        } else if (viewId == R.id.add_2_home_button_cancel) {
            Add2HomeDialogManager.getInstance().dismissDialog(v.getContext());
            StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_cancel");

            // Code 90 marks the cancel button; cancelling the dialog itself reports 91 through
            // DialogCancelListener.
            if (listener.sheetCallback != null)
                listener.sheetCallback.failed(90, "\u7528\u6237\u53d6\u6d88", "90", "\u7528\u6237\u53d6\u6d88");
        }
    }
}
