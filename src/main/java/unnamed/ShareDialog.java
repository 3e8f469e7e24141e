/*
 * Builds the share password dialog in onCreate in a fixed order. The layout is inflated, initView
 * binds the child views to fields, initData fills them from the response and wires the buttons,
 * and centerUserImage adjusts the avatar. initData and centerUserImage read the fields initView
 * sets, so that order must stay. The response passed to the constructor is the only data source.
 * Apart from constructors, each method forwards to ipc$dispatch when the static $ipChange hook is
 * set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordResponse;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * Dialog that shows a share password's MtopTaobaoSharepasswordQuerypasswordResponse: sender avatar
 * and nick, alert title and message, a guide image, a join button that routes to linkUrl, and a close button.
 */
public class ShareDialog extends Dialog {

    public static transient volatile IpChange $ipChange;
    /**
     * May be null. initData and centerUserImage then return early, so the views stay as inflated
     * and neither button gets a listener.
     */
    private MtopTaobaoSharepasswordQuerypasswordResponse shareInfo;
    private AnyImageView userImage;
    private TextView userNameView;
    private TextView alertTitleView;
    private TextView alertMsgView;
    private ImageView guideImage;
    private TextView joinButton;
    private ImageView closeButtonImage;

    /**
     * Static accessor the join listener uses to read shareInfo at click time.
     */
    public static MtopTaobaoSharepasswordQuerypasswordResponse getShareInfo(ShareDialog shareDialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? shareDialog.shareInfo : (MtopTaobaoSharepasswordQuerypasswordResponse) ipChange.ipc$dispatch("eede73e5", new Object[]{shareDialog});
    }

    public ShareDialog(@NonNull Context context, int themeResId, MtopTaobaoSharepasswordQuerypasswordResponse shareInfo) {
        super(context, themeResId);
        this.shareInfo = shareInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.taokouling_custom_dialog);
            initView();
            initData();
            centerUserImage();
            return;
        }
        ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
    }

    private void centerUserImage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The avatar is centred only when a response exists and both the sender nick and the
            // alert title are empty.
            if (shareInfo == null || !TextUtils.isEmpty(shareInfo.senderNick) || !TextUtils.isEmpty(shareInfo.alertTitle)) {
                return;
            }
            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) userImage.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                userImage.requestLayout();
            }
        } else {
            ipChange.ipc$dispatch("9ceacffd", new Object[]{this});
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The casts assume the view types declared in taokouling_custom_dialog; a mismatched
            // type throws ClassCastException here.
            userImage = (AnyImageView) findViewById(R.id.share_user_img);
            userNameView = (TextView) findViewById(R.id.share_user_name);
            alertTitleView = (TextView) findViewById(R.id.share_alert_title);
            alertMsgView = (TextView) findViewById(R.id.share_alert_msg);
            guideImage = (ImageView) findViewById(R.id.share_group_guide_img);
            joinButton = (TextView) findViewById(R.id.share_group_join_button);
            closeButtonImage = (ImageView) findViewById(R.id.share_custom_dialog_close_img);
            return;
        }
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MtopTaobaoSharepasswordQuerypasswordResponse shareInfo = this.shareInfo;
            if (shareInfo == null) {
                return;
            }
            // getIconUrl returns null for an empty sender id.
            userImage.setImageURI(getIconUrl(shareInfo.senderUserId));
            userNameView.setText(this.shareInfo.senderNick);
            alertTitleView.setText(this.shareInfo.alertTitle);
            alertMsgView.setText(this.shareInfo.alertMsg);
            joinButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // linkUrl is read when the button is clicked, not when the listener is
                        // set, and the dialog dismisses after routing.
                        Router.from(ShareDialog.this.getContext()).toUri(getShareInfo(ShareDialog.this).linkUrl);
                        ShareDialog.this.dismiss();
                        return;
                    }
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                }
            });
            closeButtonImage.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ShareDialog.this.dismiss();
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                }
            });
            // The guide image loads asynchronously, so it can appear after the dialog is already
            // showing.
            loadImage(guideImage, this.shareInfo.imageURL);
            if (TextUtils.isEmpty(this.shareInfo.buttonText)) {
                // A fixed default label is used when the response has no button text.
                joinButton.setText("\u7acb\u5373\u52a0\u5165");
            } else {
                joinButton.setText(this.shareInfo.buttonText);
            }
        } else {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        }
    }

    public void loadImage(final ImageView imageView, String imageURL) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Pixel value converted from 180 dp, used as both requested width and height.
            final int size2 = DensityUtil.dip2px(getContext(), 180.0f);
            // The loader receives whatever b.a returns for imageURL and this square size.
            ImageLoaderFacade.getInstance().loadImage(com.taobao.tao.util.b.a(imageURL, Integer.valueOf(size2), Integer.valueOf(size2), null), new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                // Holds the loaded bitmap so the view update can run later on the UI thread.
                public class ShowBitmapRunnable implements Runnable {
                    public static transient volatile IpChange $ipChange;
                    final Bitmap bitmap;

                    ShowBitmapRunnable(Bitmap bitmap) {
                        this.bitmap = bitmap;
                    }

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Bitmap bitmap = this.bitmap;
                            // A null bitmap leaves the image view unchanged.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                return;
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onCompleted(Bitmap bitmap, String url) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The callback thread is not assumed to be the UI thread, so the view
                        // update is posted there.
                        UIThreadUtil.runOnUiThread(new ShowBitmapRunnable(bitmap));
                    } else {
                        ipChange2.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                    }
                }

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onFailed(Throwable error) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("36700252", new Object[]{this, error});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("ad5ed370", new Object[]{this, imageView, imageURL});
        }
    }

    private String getIconUrl(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6ab4802f", new Object[]{this, userId});
        } else if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            return "http://avatar.example/avatar/getAvatar.do?userId=" + userId + "&width=80&height=80&type=sns";
        }
    }
}
