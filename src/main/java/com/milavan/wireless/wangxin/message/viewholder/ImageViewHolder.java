/*
 * Renders an image chat message as a fixed-size thumbnail on the left or right side, and opens a
 * gallery route with the original image when it is tapped. The constructor fixes the thumbnail
 * width at a third of the screen and sets the shape ratio. Whichever init*View runs afterwards
 * inflates the image stub and sizes it, so bindModel relies on imageView already existing. Binding
 * first shows a placeholder, then starts an asynchronous thumbnail load, and uses the view tag to
 * drop results that arrive after the holder has been bound to another message.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;

public class ImageViewHolder extends UserViewHolder {

    /**
     * Thumbnail width in pixels, a third of the screen width; on a 1080-pixel-wide screen this is
     * 360.
     */
    private int viewWidth;

    /**
     * Never null: a null constructor argument falls back to WIDTH_EQUALITY_HEIGHT.
     */
    private final WidthHeightRatio ratio;

    /**
     * Picks the left or right variant of the placeholder and failure drawables.
     */
    private final ViewDirection currentDirection;

    private View layout;

    private ImageView imageView;

    public ImageViewHolder(View root,
                           ViewDirection direction,
                           WidthHeightRatio ratio,
                           ChatSendContract.Presenter presenter) {
        super(root, direction, presenter);
        this.currentDirection = direction;
        final DisplayMetrics displayMetrics = root.getResources().getDisplayMetrics();
        this.viewWidth = displayMetrics.widthPixels / 3;
        this.ratio = (ratio == null) ? WidthHeightRatio.WIDTH_EQUALITY_HEIGHT : ratio;
    }

    @Override
    public void initLeftView(View view) {
        layout = view.findViewById(R.id.left_content_layout);
        ViewStub stub = (ViewStub) view.findViewById(R.id.left_image_stub);
        // The stub is replaced by the inflated ImageView, which is kept as the target for every
        // later bind.
        imageView = (ImageView) stub.inflate();
        // FIT_START keeps the picture against the start edge on the left side, while the right
        // variant uses FIT_END.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // Clears the content layout's own background so nothing is drawn behind the picture.
        layout.setBackground(null);
        setImageViewLayout();
    }

    @Override
    public void initRightView(View view) {
        layout = view.findViewById(R.id.right_content_layout);
        ViewStub stub = (ViewStub) view.findViewById(R.id.right_image_stub);
        imageView = (ImageView) stub.inflate();
        imageView.setScaleType(ImageView.ScaleType.FIT_END);
        layout.setBackground(null);
        setImageViewLayout();
    }

    /**
     * Height is width divided by the ratio value: with width 360 and a ratio value of 1.5, height
     * is (int) 240.0 = 240. This must run after imageView is inflated because it reads the view's
     * layout params.
     */
    private void setImageViewLayout() {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = viewWidth;
        params.height = (int) ((float) viewWidth / ratio.getValue());
        imageView.setLayoutParams(params);
    }

    private void setDefaultImage() {
        setResourceImage(currentDirection == ViewDirection.Left ? R.drawable.aliwx_default_photo : R.drawable.aliwx_default_photo_right);
    }

    private void setFailImage() {
        setResourceImage(currentDirection == ViewDirection.Left ? R.drawable.aliwx_fail_photo_left : R.drawable.aliwx_fail_photo_right);
    }

    private void setResourceImage(int resourceId) {
        imageView.setImageResource(resourceId);
    }

    @Override
    public void bindModel(final YWMessage message) {
        if (message.getMessageBody() instanceof YWImageMessageBody) {
            // Until the new thumbnail arrives, the placeholder replaces whatever bitmap a previous
            // message left in this recycled view.
            setDefaultImage();
            YWImageMessageBody messageBody = (YWImageMessageBody) message.getMessageBody();
            String thumbUrl = messageBody.getContent(YWEnum.ShowImageResolutionType.THUMNAIL_IMAGE);
            MilavanLog.d("IMAGE_SIZE", message.getMsgId() + " width:" + messageBody.getWidth() + " height:" + messageBody.getHeight());
            if (!TextUtils.isEmpty(thumbUrl)) {
                if (thumbUrl.startsWith("/")) {
                    thumbUrl = "file://" + thumbUrl;
                }
                String imageUrl = messageBody.getContent(YWEnum.ShowImageResolutionType.ORIGINAL_IMAGE);
                if (imageUrl.startsWith("/")) {
                    imageUrl = "file://" + imageUrl;
                }
                final String finalImageUrl = imageUrl;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle data = new Bundle();
                        data.putString("image_url", finalImageUrl);
                        Router
                                .from(view.getContext())
                                .withExtras(data)
                                .toUri("guoguo://go/im_gallery");
                    }
                });
                // The tag records which thumbnail this holder currently expects, and the callbacks
                // compare against it so a late result for an earlier message is ignored.
                imageView.setTag(thumbUrl.hashCode());
                final String finalThumbUrl = thumbUrl;
                ImageLoaderSupport.on()
                        .loadImage(finalThumbUrl, new ILoadCallback() {
                            @Override
                            public void onCompleted(final Bitmap bitmap, final String imageUrl) {
                                // post queues the update on the view's UI thread, whatever thread
                                // the loader calls back on.
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Compares the hash of the URL the loader reports with the
                                        // boxed hash stored in the tag; a mismatch, or a tag
                                        // cleared to null, skips setting the bitmap.
                                        if (Integer.valueOf(imageUrl.hashCode()).equals(imageView.getTag())) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the captured thumbnail URL because the failure
                                        // callback receives no URL.
                                        if (Integer.valueOf(finalThumbUrl.hashCode()).equals(imageView.getTag())) {
                                            setFailImage();
                                        }
                                    }
                                });
                            }
                        });
            } else {
                // Clearing the tag stops pending callbacks from an earlier bind from matching, and
                // clearing the listener stops taps from opening the earlier image.
                imageView.setTag(null);
                imageView.setOnClickListener(null);
                setFailImage();
            }
        } else {
            // Bodies that are not image bodies get the same cleared state and failure picture as
            // an empty thumbnail URL.
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            setFailImage();
        }
    }
}
