/*
 * Renders a share card (background image, optional logo, text and a bottom strip that starts
 * hidden) and can export it as a PNG file. shareBitmap drives the export: checkStoragePermission
 * gates on storage access, then captureViewBitmap snapshots the card and saveBitmapToFile writes
 * it through CNExtranalStorageUtil. The resulting file, or null, is handed back through
 * ShareBitmapCallback. Images load asynchronously through loadImageInto, which falls back to a
 * placeholder resource.
 */
package com.milavan.wireless.widget.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;

import java.io.File;
import java.util.UUID;

import unnamed.TextDialogBuilder;

/**
 * The card must be laid out with a nonzero size before shareBitmap is called, because the snapshot
 * uses the view's current width and height.
 */
@TryCatchMonitor( moduleName = "QueryPackage" )
public class PackagePrivacyCardView extends FrameLayout {

  private static final String TAG = "PackagePrivacyCardView";

  /**
   * Used only to inflate the layout; the export path reads getContext() instead.
   */
  private final Context mContext;

  private ImageView ivIcon;
  private ImageView ivBg;
  private LinearLayout layoutBottom;
  private TextView tvBottom;
  private TextView tvContent;


  public PackagePrivacyCardView(@NonNull Context context) {
    this(context, null);
  }

  public PackagePrivacyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All constructors end here. The layout is inflated and the children bound before the setters
   * run, because the setters dereference those views. The default state is logo shown and bottom
   * strip hidden.
   */
  public PackagePrivacyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    LayoutInflater.from(mContext).inflate(R.layout.package_privacy_card_view_layout, this);
    initViews();
    setLogoImageVisibility(true);
    setBottomVisibility(false);
  }

  private void initViews() {
    ivIcon = findViewById(R.id.package_privacy_card_view_iv_icon);
    layoutBottom = findViewById(R.id.package_privacy_card_view_layout_bottom);
    tvBottom = findViewById(R.id.package_privacy_card_view_layout_bottom_tv);
    ivBg = findViewById(R.id.package_privacy_card_view_iv_bg);
    tvContent = findViewById(R.id.package_privacy_card_view_tv_content);
  }

  /**
   * A null or empty URL shows the default background at once, without calling the loader.
   */
  public void setBgImage (String imageUrl) {
    loadImageInto(ivBg, imageUrl, R.drawable.package_privacy_card_default_bg);
  }

  public void setContent (String text) {
    tvContent.setText(text);
  }

  public void setBottomContent (String text) {
    tvBottom.setText(text);
  }

  public void setLogoImageVisibility (boolean show) {
    ivIcon.setVisibility(show ? VISIBLE: GONE);
  }

  public void setBottomVisibility (boolean show) {
    layoutBottom.setVisibility(show ? VISIBLE: GONE);
  }

  /**
   * Returns null when the view is null or not VISIBLE. A width or height of 0, as before layout,
   * makes Bitmap.createBitmap throw, and the catch turns that into null. RGB_565 keeps no alpha
   * channel.
   */
  private Bitmap generateViewBitmap (View v) {
    Bitmap bmp = null;
    if (null == v || v.getVisibility() != VISIBLE) {
      return bmp;
    }

    try {
      bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);

      Canvas canvas = new Canvas(bmp);
      // The drawing cache is enabled only for this copy and destroyed right after, so the view
      // does not hold a cached bitmap.
      v.setDrawingCacheEnabled(true);
      v.buildDrawingCache();
      canvas.drawBitmap(v.getDrawingCache(), 0, 0, new Paint());
      v.setDrawingCacheEnabled(false);
      v.destroyDrawingCache();
    } catch (Throwable e) {
      if (bmp != null) {
        bmp.recycle();
        bmp = null;
      }
      v.setDrawingCacheEnabled(false);
      v.destroyDrawingCache();
      TryCatchExceptionHandler.process( e,"com/milavan/wireless/widget/view/PackagePrivacyCardView","","generateViewBitmap",0);
    }
    return bmp;
  }


  /**
   * A null callback makes this a no-op. Otherwise the callback receives the file, or null when
   * there is no context, the snapshot is null or saving throws. If storage permission is refused,
   * the callback is never invoked.
   */
  public void shareBitmap(ShareBitmapCallback callback) {
    if (callback == null) {return;}
    final Context context = getContext();
    if (context ==  null) {
      callback.onShareBitmapReturn(null);
      return;
    }
    checkStoragePermission(context, new PermissionGrantedCallBack() {
      @Override
      public void onGranted() {
        Bitmap bitmap = captureViewBitmap(PackagePrivacyCardView.this, PackagePrivacyCardView.this);
        if (bitmap != null) {
          File imgFile;
          try {
            imgFile = PackagePrivacyCardView.this.saveBitmapToFile(context, bitmap);
            callback.onShareBitmapReturn(imgFile);
            return;
          } catch (Throwable e) {
            MilavanLog.e(TAG, "saveBitmapToFile error!", e);
          }
        }
        callback.onShareBitmapReturn(null);
      }
    });

  }

  /**
   * If WRITE_EXTERNAL_STORAGE is already granted (0 is PERMISSION_GRANTED), the callback runs
   * synchronously. Otherwise read and write are both requested, and only the granted branch
   * reaches the callback. Denial shows a toast, and permanent denial offers a dialog that opens
   * the permission settings.
   */
  public void checkStoragePermission(final Context context, final PermissionGrantedCallBack grantedCallback) {
    if (context == null) {return;}
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
      grantedCallback.onGranted();
    } else {
      PermissionRequest.create(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).onDenied(new Runnable() {
        public void run() {
          ToastUtil.show(context, "请在设置中开启手机存储权限后再试");
        }
      }).onGranted(new Runnable() {
        public void run() {
          grantedCallback.onGranted();
        }
      }).onPermanentlyDenied(new Runnable() {
        public void run() {
          // Shows the dialog for a non-Activity context, or for an Activity that is neither
          // destroyed nor finishing.
          if (!(context instanceof Activity) || !((Activity)context).isDestroyed() && !((Activity)context).isFinishing()) {
            new TextDialogBuilder(context)
                .withContent("请在设置中开启手机存储权限后再试")
                .setCancelable(false)
                .setMainButton("去设置", new DialogButtonClickListener() {
                  public void click() {
                    PermissionRationUtil.gotoPermissionSetting(context);
                  }
                })
                .setMinorButton("取消", null)
                .buildDialog().show();
          }
        }
      }).execute();
    }

  }

  /**
   * Returns null if either argument is null, and storage errors propagate to the caller. When
   * random names are off, every export reuses share_card_temp.png.
   */
  public File saveBitmapToFile(Context context, Bitmap bitmap) throws Exception{
    File imgFile = null;
    if (bitmap != null && context != null) {
      String fileName = CNExtranalStorageUtil.isShareFileNameWithRandom() ? "share_card_temp_" + UUID.randomUUID() + ".png" : "share_card_temp.png";
      imgFile = CNExtranalStorageUtil.saveMilavanSharePicture(context, "packagePrivacyCard", fileName, bitmap);
    }
    return imgFile;
  }

  /**
   * A placeholderResId of 0 means the image is cleared instead of showing a placeholder. Loader
   * results are posted to the UI thread, and a null or recycled bitmap is handled like a failure.
   */
  public void loadImageInto(final ImageView imageView, String imgUrl, final int placeholderResId) {
    if (TextUtils.isEmpty(imgUrl)) {
      if (placeholderResId == 0) {
        imageView.setImageBitmap(null);
      } else {
        imageView.setImageResource(placeholderResId);
      }
      return;
    }

    ImageLoaderFacade.getInstance().loadImage(imgUrl, new ILoadCallback() {
      public void onCompleted(final Bitmap bitmap, String url) {
        UIThreadUtil.runOnUiThread(new Runnable() {
          public void run() {
            if (bitmap != null && !bitmap.isRecycled()) {
              imageView.setImageBitmap(bitmap);
            } else if (placeholderResId == 0) {
              imageView.setImageBitmap(null);
            } else {
              imageView.setImageResource(placeholderResId);
            }

          }
        });
      }

      public void onFailed(Throwable e) {
        UIThreadUtil.runOnUiThread(new Runnable() {
          public void run() {
            if (placeholderResId == 0) {
              imageView.setImageBitmap(null);
            } else {
              imageView.setImageResource(placeholderResId);
            }

          }
        });
      }
    });
  }

  public interface ShareBitmapCallback {
    void onShareBitmapReturn(File fileDir);
  }

  private interface PermissionGrantedCallBack {
    void onGranted();
  }

  /**
   * Static bridge to the private generateViewBitmap, called from the anonymous permission callback
   * in shareBitmap.
   */
  public static Bitmap captureViewBitmap(PackagePrivacyCardView instance, View view) {
    return instance.generateViewBitmap(view);
  }

}
