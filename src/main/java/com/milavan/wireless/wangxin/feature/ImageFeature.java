/*
 * Lets the user pick one photo from the device and sends it as an image message. onClick asks for
 * storage permission. Once permission is granted, it opens ImageBucketActivity from the fragment
 * with the feature's id as the request code. onActivityResult later reads the chosen path,
 * measures the image and passes it to the presenter. A denial shows a toast, and the never-ask
 * case offers a dialog that opens the permission settings. As elsewhere, a set $ipChange takes
 * over each method through ipc$dispatch.
 */
package com.milavan.wireless.wangxin.feature;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mvp.activities.ImageBucketActivity;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.utils.ImageTools;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;

public class ImageFeature extends FeatureItem implements OnActivityResultListener {
    public static transient volatile IpChange $ipChange;

    public ImageFeature(Bitmap bitmap) {
        super(1, bitmap, "图 片");
    }

    @Override // com.milavan.wireless.wangxin.feature.FeatureItem
    public void onClick(final Fragment fragment, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("40e521d0", new Object[]{this, fragment, view});
        } else {
            // The builder only collects the rationale and the three outcome handlers; nothing is
            // requested until execute() at the end of the chain.
            PermissionUtil.requestPermissions(fragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).setRationale("“示例应用”想访问您的手机存储，为了选择您相册中的照片").onGranted(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bucket_mode", false);
                    bundle.putBoolean("show_camera", true);
                    // A limit of one keeps the result to a single path, which is all
                    // onActivityResult reads.
                    bundle.putInt("selection_limit_count", 1);
                    bundle.putInt("photo_file_size_limit", 8);
                    Intent intent = new Intent(fragment.getContext(), ImageBucketActivity.class);
                    intent.putExtras(bundle);
                    // Starting from the fragment, not its activity, has Android deliver the result
                    // to the fragment, tagged with getId() as the request code.
                    fragment.startActivityForResult(intent, ImageFeature.this.getId());
                }
            }).onDenied(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        ToastUtil.show(fragment.getActivity(), "请在设置中开启手机存储权限后再试");
                    }
                }
            }).onNeverAsk(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // The positive button calls gotoPermissionSetting for the activity; the
                        // negative button is given no listener.
                        new CustomDialog.Builder(fragment.getActivity()).setMessage("请在设置中开启手机存储权限后再试").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            public void onClick(DialogInterface dialogInterface, int i) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                } else {
                                    PermissionSettingUtil.gotoPermissionSetting(fragment.getActivity());
                                }
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                }
            }).execute();
        }
    }

    @Override // com.milavan.wireless.wangxin.feature.OnActivityResultListener
    public void onActivityResult(Context context, Intent intent, ChatSendContract.Presenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91dd94bb", new Object[]{this, context, intent, presenter});
        } else if (intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("all_path");
            if (stringArrayExtra != null && stringArrayExtra.length > 0) {
                try {
                    // A plain path such as /sdcard/a.jpg parses to a Uri whose getPath() is that
                    // same string, and that string is what the presenter receives.
                    Uri parse = Uri.parse(stringArrayExtra[0]);
                    // readBounds returns BitmapFactory.Options whose outWidth, outHeight and
                    // outMimeType are passed to sendImageMessage together with the path.
                    BitmapFactory.Options readBounds = ImageTools.readBounds(context, parse);
                    presenter.sendImageMessage(parse.getPath(), readBounds.outWidth, readBounds.outHeight, readBounds.outMimeType);
                } catch (Exception unused) {
                    Log.d("WangXin", "Failed to parse selected image path - " + stringArrayExtra[0]);
                }
            }
        }
    }

    // Hot-patch super dispatch; this class has no super calls to route.
    public static Object ipc$super(ImageFeature imageFeature, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        // Every name reaches this throw, so any routed super call fails with
        // InstantReloadException naming the string, its hash and this class.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/wangxin/feature/ImageFeature"));
    }
}
