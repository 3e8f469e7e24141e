/*
 * Lets a chat user pick a photo from the device gallery and send it as an image message. A click
 * first requests external storage permission, then opens the system picker from the conversation
 * fragment using this item's id as the request code. When the picker returns, onActivityResult
 * reads the image's dimensions and MIME type, turns the returned Uri into a file path with
 * getRealPathFromURI, and hands all four values to the context's message sender.
 */
package com.milavan.wireless.im.ui.feature;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.support.strategy.ImageStrategy;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;
import com.milavan.wireless.im.util.FileUtil;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;

public class ImageFeature extends FeatureItem implements OnActivityResultListener {

    /**
     * The first FeatureItem argument is fixed at 1, so only the icon comes from the caller
     * (ImageFeatureCreator passes the album drawable).
     */
    public ImageFeature(Bitmap bitmap) {
        super(1, bitmap, "图 片");
    }

    @Override
    public void onClick(final FeatureContext context, View v) {

        // Each permission outcome gets its own callback: granted opens the picker, a plain denial
        // shows a toast, and "never ask again" offers a dialog whose positive button opens the
        // permission settings screen.
        PermissionUtil.with(context.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setRationale("“示例应用”想访问您的手机存储，为了选择您相册中的照片")
                .onGranted(new Runnable() {
                       @Override
                       public void run() {
                           // Even with permission granted, the picker is opened only when storage
                           // is writable; otherwise the user just sees a toast.
                           if (FileUtil.isSDStorageWritable()) {
                               Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 用户可以从这里选择照片

                               // Starting from the fragment rather than the activity sends the
                               // result to that fragment's onActivityResult.
                               context.getFragment().startActivityForResult(intent, getId());

                               IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-photos");
                           } else {
                               Toast.makeText(context.getContext(), "请插入sd卡", Toast.LENGTH_SHORT).show();
                           }
                       }
                   }
                )
                .onDenied(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(context.getContext(), "请在设置中开启手机存储权限后再试", Toast.LENGTH_SHORT).show();
                       }
                   }
                )
                .onNeverAskAgain(new Runnable() {
                       @Override
                       public void run() {
                           new CustomDialog.Builder(context.getContext())
                                   .setMessage("请在设置中开启手机存储权限后再试")
                                   .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           PermissionSettingUtil.gotoPermissionSetting(context.getContext());
                                       }
                                   })
                                   .setNegativeButton("取消", null)
                                   .create()
                                   .show();
                       }
                   }
                )
                .execute();
    }

    @Override
    public void onActivityResult(int requestCode, FeatureContext context, Intent data) {

        // A cancelled pick can return no Intent, and the Uri below would then be unavailable, so
        // nothing is sent.
        if (data == null) {
            return;
        }

        // Only requestCode -1 leads to a message; any other value returns without sending.
        if (requestCode == -1) {
            // 获取选择照片的数据视图
            Uri uriImg = data.getData();

            // Width, height and MIME type are taken from the options that ImageStrategy reads for
            // this Uri and are sent with the path.
            BitmapFactory.Options options = ImageStrategy.getInstance().readBounds(context.getContext(), uriImg);

            int width = options.outWidth;
            int height = options.outHeight;
            String imageType = options.outMimeType;

            // 获取照片路径
            String path = getRealPathFromURI(context.getContext(), uriImg);
            context.getMessageSender().sendImageMessage(path, width, height, imageType);
        }
    }

    /**
     * 通过Uri获取路径
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the DATA column of the picked image so the message can
        // reference a file path.
        Cursor cursor = context.getContentResolver().query(
                contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            // The DATA value is used only when the cursor has a first row and the column exists;
            // otherwise the Uri's own path is returned, e.g. an empty cursor yields
            // contentUri.getPath().
            String str = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
            return str;
        } else {
            return contentUri.getPath();
        }
    }

}
