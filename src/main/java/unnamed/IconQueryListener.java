/*
 * Turns the icon-list response into sheet content data, made from homeList plus the edit icon, and
 * shows the add-to-home dialog with DialogClickListener and DialogCancelListener wired to it. Each
 * way out without a dialog reports its own code: 102 for a wrong response type, 103 for an empty
 * list, 104 for a missing edit icon and 109 for a failed request. The fields are public and final
 * because the dialog and result listeners read sheetCallback and the presenter through this
 * object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.HandleSheetDialogCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.ISheetContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.LayerManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.ToastUtil;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IconQueryListener implements CNOpenMtopListener {
    public final Add2HomePresenter presenter;

    public final HandleSheetDialogCallback sheetCallback;
    public final Context context;
    public final String editIconKey;
    public final String appId;


    public IconQueryListener(Add2HomePresenter presenter, HandleSheetDialogCallback sheetCallback
            , Context context, String editIconKey, String appId) {
        this.presenter = presenter;
        this.sheetCallback = sheetCallback;
        this.context = context;
        this.editIconKey = editIconKey;
        this.appId = appId;
    }

    @Override
    public void success(IMTOPDataObject responseData) {
        if (null != responseData && responseData instanceof MtopMilavanGuoguoUserIconOpenRecommendListResponseData) {
            Log.d(Add2HomePresenter.TAG, "queryIconList getIconListData:api response " + JSON.toJSONString(responseData));
            MtopMilavanGuoguoUserIconOpenRecommendListResponseData data = (MtopMilavanGuoguoUserIconOpenRecommendListResponseData) responseData;

            Add2HomeSheetDialogContentData sheetDialogContentData = new Add2HomeSheetDialogContentData();
            Log.d(Add2HomePresenter.TAG, "queryIconList getIconListData: " + Add2HomeConfig.centerLinkUrl);
            // The response list itself is shared, not copied, so inserting the edit icon below
            // also changes data.homeList.
            sheetDialogContentData.iconModels = data.homeList;

            if (null != sheetDialogContentData.iconModels
                    && sheetDialogContentData.iconModels.size() > 0) {
                Add2HomeIconModel editIcon = data.editIcon;
                // Without an edit icon the layer is dismissed and code 104 is reported before any
                // dialog is built.
                if (editIcon == null) {
                    //底部半浮层消失
                    LayerManager.getInstance().dismissLayer(context);

                    if (null != sheetCallback) {
                        sheetCallback.failed(104, "\u5fc5\u8981\u6570\u636e\u4e3a\u7a7a", "104", "\u5fc5\u8981\u6570\u636e\u4e3a\u7a7a");
                    }

                    return;
                } else {
                    editIcon.edit = true;
                    editIcon.replace = true;
                }

                // Content type 1 is the append layout and 2 the replace layout.
                boolean addLast = data.addLast;
                if (addLast) {
                    sheetDialogContentData.sheetDialogContentType = 1;
                } else {
                    sheetDialogContentData.sheetDialogContentType = 2;
                }

                // In append mode the edit icon is inserted only if its key is not already in the
                // list, just before the last entry: [A, B, C] becomes [A, B, E, C].
                if (addLast && editIcon != null && !Add2HomePresenter.isModelAdded(presenter, sheetDialogContentData, editIcon)) {
                    if (sheetDialogContentData.iconModels.size() >= 1) {
                        sheetDialogContentData.iconModels.add(sheetDialogContentData.iconModels.size() - 1, editIcon);
                    } else {
                        sheetDialogContentData.iconModels.add(editIcon);
                    }

                    // Pre-chosen so the confirm button in DialogClickListener finds a chosen model
                    // without a user pick.
                    editIcon.chosen = true;
                }

                ISheetContentGenerator<Add2HomeSheetDialogContentData> sheetContentGenerator = new Add2HomeSheetDialogContentGenerator();
                // Falls back to appId only when editIconKey is empty.
                sheetDialogContentData.currentMiniOrH5Key = TextUtils.isEmpty(editIconKey) ? appId : editIconKey;
                sheetDialogContentData.currentIconName = editIcon.iconName;
                sheetDialogContentData.currentIconImgUrl = editIcon.iconImageUrl;

                sheetContentGenerator.setContentData(sheetDialogContentData);
                // The click listener gets both the built content and the raw response, and reads
                // the addLast flag from the response.
                sheetContentGenerator.setChildViewClickListener(new DialogClickListener(this, sheetDialogContentData, data, editIcon));
                Add2HomeDialogManager.getInstance().setContentGenerator(sheetContentGenerator);
                // The generator must be set on the dialog manager before showDialog so the dialog
                // renders this content.
                Add2HomeDialogManager.getInstance().showDialog(context, new DialogCancelListener(this));

                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "mini_add_2_home_dialog_show");
            } else {
                //底部半浮层消失
                LayerManager.getInstance().dismissLayer(context);

                // An empty or missing list dismisses the layer, shows a toast and reports code
                // 103.
                String tips = "\u7cfb\u7edf\u95ee\u9898\u6682\u65e0\u6cd5\u6dfb\u52a0\uff0c\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5";
                ToastUtil.show(context, tips);
                if (null != sheetCallback) {
                    sheetCallback.failed(103, tips, "103", tips);
                }
            }

        } else {
            // A response of the wrong type only logs and reports code 102; the layer stays and no
            // toast is shown.
            MilavanLog.i(Add2HomePresenter.TAG, "\u6570\u636e\u8fd4\u56de\u9519\u8bef");
            if (null != sheetCallback) {
                sheetCallback.failed(102, "\u6570\u636e\u8fd4\u56de\u9519\u8bef", "102", "\u6570\u636e\u8fd4\u56de\u9519\u8bef");
            }
        }
    }

    @Override
    public void failed(String errorMessage) {
        // The toast shows the server's message, while the callback gets code 109 with a fixed
        // message instead.
        StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_error");
        ToastUtil.show(context, errorMessage);
        if (null != sheetCallback) {
            sheetCallback.failed(109, "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", "109", "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        }
    }

}
