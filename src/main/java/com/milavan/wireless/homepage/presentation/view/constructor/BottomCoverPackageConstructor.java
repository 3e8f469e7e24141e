package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.NotifyGuideDialog2;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;

/**
 * Builds the notification guide as a bottom cover that shows the package the user is following
 * ("bottomCoverWithPacakge"): its product image, the title and the text. Confirming opens the
 * guide's link; cancelling reports the close.
 */
public class BottomCoverPackageConstructor extends BaseNotifyDialogProvider {

    @Override
    public INotifyDialog createDialog(final Activity activity, final NotifyGuideEntity entity) {
        if (entity == null || entity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        // The package's own image comes first; the guide's image stands in when it has none.
        String imageUrl = !TextUtils.isEmpty(entity.alertData.productImageURL)
                ? entity.alertData.productImageURL : entity.alertData.imageUrl;
        NotifyGuideDialog2 dialog = new NotifyGuideDialog2.Builder(activity)
                .setImageUrl(imageUrl)
                .setTitle(entity.alertData.title)
                .setMessage(entity.alertData.subtitle)
                .setPositiveButton(entity.alertData.sureButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleSure(activity, entity.alertData.sureButtonURL, entity);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        handleCancel(entity);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create();
        notifyDialog = new NotifyDialogWrapper(dialog);
        return notifyDialog;
    }
}
