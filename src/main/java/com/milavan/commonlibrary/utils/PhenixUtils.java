/*
 * Loads remote images into ImageViews and bitmap callbacks through the Phenix library. Most paths
 * first rewrite the URL with ImageStrategyDecider for the target size, often after dividing that
 * size by a density-based rate. init must run before any loader, because the static context and
 * cache size it stores are read on every request. Each view keeps its latest request in its tag,
 * and the earlier request's b() is called before a new one starts: the list path stores a bare
 * PhenixTicket there, and the other view loaders store a TicketHolder.
 */
package com.milavan.commonlibrary.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PhenixUtils {

    private static final String TAG = "PhenixUtils";
    /**
     * Set only by init; Phenix.a().a(mContext) and SystemUtil calls read it, so calls made before
     * init pass null.
     */
    private static Context mContext;
    /**
     * Compared against 10*1024*1024 in intoX and 25*1024*1024 in showImageWithScale to decide on
     * an extra 1.5 size reduction.
     */
    private static int maxPhenixMemCacheSize;

    public static void init(Application application, int phenixMemCacheSize) {
        mContext = application;
        maxPhenixMemCacheSize = phenixMemCacheSize;
    }

    /**
     * Halves the screen density once it reaches 2, so density 3.0 gives 1.5, while 2.0 or 1.5 give
     * 1.0. The result is never below 1.
     */
    public static float getCompressRate() {
        float density = SystemUtil.getDensity(mContext);
        if (density >= 2.0f) {
            return density / 2;
        }
        return 1.0f;
    }

    public static void showListOrRecyclerViewImageView(String imageUrl, ImageView imageView, int default_bg_id, int type) {
        // A recycled list cell still carries the previous request in its tag, so b() is called on
        // it before the new load replaces the tag.
        if (imageView.getTag() instanceof PhenixTicket) {
            ((PhenixTicket) imageView.getTag()).b();
        }
        //type=1 显示圆角图片，其它显示默认图片
        if (type == 1) {
            // type 1 takes the path that post-processes the bitmap; every other value uses the
            // plain view binding.
            getImageFilletBitmap(imageUrl, imageView, default_bg_id, type);
        } else {
            getImageDefBitmap(imageUrl, imageView, default_bg_id, type);
        }
    }


    // 默认情况图片
    private static void getImageDefBitmap(String imageUrl, final ImageView imageView, int default_bg_id, int type) {
        PhenixTicket ticket = Phenix.a()
                .a(mContext)
                .a(imageUrl)
                .a(android.R.drawable.ic_menu_rotate)
                .b(default_bg_id)
                .a(imageView);
        // Stored as the tag so the next call for this view finds it at the check in
        // showListOrRecyclerViewImageView.
        imageView.setTag(ticket);

    }

    // 带有圆角
    private static void getImageFilletBitmap(String imageUrl, final ImageView imageView, int default_bg_id, int type) {
        // Resets the view to the default resource first, so a reused cell does not keep showing
        // the previous image until the success callback replaces it.
        imageView.setImageResource(default_bg_id);
        PhenixTicket ticket = Phenix.a()
                .a(mContext)
                .a(imageUrl)
                .b(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        if (succPhenixEvent.a() != null) {
                            Bitmap bm = succPhenixEvent.a().getBitmap();
                            if (bm != null) {
                                // The view only changes on success with a non-null bitmap, and
                                // then it receives the BitmapUtil result rather than the raw
                                // bitmap.
                                imageView.setImageBitmap(BitmapUtil.getFilletCornerBitmap(bm));
                            }
                        }
                        return true;
                    }
                })
                .i();
        imageView.setTag(ticket);
    }


    /**
     * The target size comes from the measured parent view, but the image is loaded into imageView.
     */
    public static void showListImageView(String imageUrl, View parentView, ImageView imageView, int default_bg_id, int type) {
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.a("default");
        //给view 添加widthMeasureSpec 和 heightMeasureSpec
        ViewUtils.measureView(parentView);

        //获取view 的 width 和 height
        int viewWidth = parentView.getMeasuredWidth();
        // A dimension that still measures 0 is ignored by the size test below.
        int viewHeight = parentView.getMeasuredHeight();
        //给view添加 图片优化规则  viewWidth和viewHeight
        if ((viewWidth > 0 && viewWidth < 200) || (viewHeight > 0 && viewHeight < 200)) {
            // Same size rule as getImageDecideUrl: a side that is positive but under 200 chooses
            // this flag set.
            builder.b(true).c(false).a(false);
        } else {
            builder.b(true).c(true).a(true);
        }
        //根据view的宽高对图片url进行适配
        String loadUrl = ImageStrategyDecider.a(imageUrl, viewWidth, viewHeight, builder.a());
        showListOrRecyclerViewImageView(loadUrl, imageView, default_bg_id, type);
    }

    /**
     * 获取压缩的图片
     */
    public static String getImageDecideUrl(String url, int w, int h) {
        // The "default" builder is created fresh on every call, so no flags carry over between
        // calls.
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.a("default");

        //此处原始可指定是否用sdk中的压缩机制
        if ((w > 0 && w < 200) || (h > 0 && h < 200)) {
            builder.b(true).c(false).a(false);
        } else {
            builder.b(true).c(true).a(true);
        }
        return ImageStrategyDecider.a(url, w, h, builder.a());
    }

    public interface FinishLoadListener {
        public void onFinish();
    }

    /**
     * Mutable box kept in a view's tag so later requests can swap the ticket without replacing the
     * tag object.
     */
    public static class TicketHolder {
        PhenixTicket ticket;
    }

    /**
     * On the first call this creates the holder and sets it as the tag. On later calls it reuses
     * the holder and calls b() on the old ticket, so callers must assign holder.ticket right
     * after.
     */
    private static TicketHolder getAndInitHolder(ImageView view) {
        TicketHolder holder = null;
        if (view.getTag() != null) {
            holder = (TicketHolder) view.getTag();
            holder.ticket.b();
        } else {
            holder = new TicketHolder();
            view.setTag(holder);
        }
        return holder;
    }

    public static void showImage(String imageUrl, ImageView imageView) {
        // Passes null as the previous URL, so the comparison in showImageWithScale never skips
        // this load.
        showImageWithScale(imageUrl, null, imageView, getCompressRate());
    }

    /**
     * Returns the URL actually requested; passing it back as old on the next call skips reloading
     * the same URL.
     */
    public static String showImage(String url, String old, ImageView imageView) {
        return showImageWithScale(url, old, imageView, getCompressRate());
    }


    /**
     * Skips ImageStrategyDecider and loads the URL as given; only intoX caps the decoded size.
     */
    public static void showImageWithoutDecide(String imageUrl, final ImageView imageView, final FinishLoadListener listener) {
        TicketHolder holder = getAndInitHolder(imageView);
        PhenixCreator creator = Phenix.a().a(mContext).a(imageUrl);
        holder.ticket = intoX(creator, imageView, listener);
    }

    public interface BitmapSuccessListsener {
        void onFinish(Bitmap bitmap);
    }

    public interface IPhenixUtilsListener {
        void onSuccess(Bitmap bitmap);
    }

    /**
     * 支持获取bitmap
     */
    public static void getImageBitmap(String url, final BitmapSuccessListsener listsener) {
        Phenix.a()
                .a(mContext)
                .a(url)
                .a(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                        // Failures are swallowed here, so the listener is only called on success.
                        return true;
                    }
                })
                .b(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        if (succPhenixEvent.a() != null) {
                            Bitmap bm = succPhenixEvent.a().getBitmap();
                            if (bm != null && listsener != null) {
                                listsener.onFinish(bm);
                            }
                        }
                        return true;
                    }
                })
                .i();

    }


    private static PhenixTicket intoX(PhenixCreator creator, final ImageView imageView, final FinishLoadListener listener) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // A positive layout width wins; MATCH_PARENT or WRAP_CONTENT fall back to the current
        // width, which is 0 before layout, and a null lp gives 0.
        int viewWidth = lp == null ? 0 : lp.width > 0 ? lp.width : imageView.getWidth();
        int viewHeight = lp == null ? 0 : lp.height > 0 ? lp.height : imageView.getHeight();
        float r = getCompressRate();
        float sdkCompressRate = 1;
        //解决手机高密度，低资源问题
        if (SystemUtil.getDensity(imageView.getContext()) >= 2.0f && maxPhenixMemCacheSize <= 10 * 1024 * 1024) {
            sdkCompressRate = 3.0f / 2.0f;
        }

        // When either side rounds to 0, no cap is set and the request keeps the library's default
        // size.
        if ((int) (viewWidth / (r * sdkCompressRate)) > 0 && (int) (viewHeight / (r * sdkCompressRate)) > 0) {
            try {
                // Writes the creator's private mMaxBitmapSize by reflection; if the field is
                // absent, the exception is printed and the load goes ahead uncapped.
                Field field = creator.getClass().getDeclaredField("mMaxBitmapSize");
                field.setAccessible(true);
                field.set(creator,
                        new PhenixCreator.BitmapSize((int) (viewWidth / (r * sdkCompressRate)), (int) (viewHeight / (r * sdkCompressRate))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return creator.a(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                // The failure path also calls onFinish, so the listener hears about the end of the
                // request whether it succeeded or failed.
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
            }
        }).b(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (succPhenixEvent.a() != null) {
                    Bitmap bm = succPhenixEvent.a().getBitmap();
                    if (bm != null) {
                        if (listener != null) {
                            listener.onFinish();
                        }

                        imageView.setImageBitmap(bm);
                    }
                }
                return true;
            }
        }).i();
    }

    public static String showImageWithScale(String url, String old, ImageView imageView, float r) {
        if (url != null && imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // MATCH_PARENT (-1) divided by r 1.5 truncates to 0, which makes the next check fall
            // back to the measured width.
            int viewWidth = lp == null ? 0 : (int) (lp.width / r);
            int viewHeight = lp == null ? 0 : (int) (lp.height / r);
            if (viewWidth <= 0 && imageView.getWidth() > 0) {
                viewWidth = (int) (imageView.getWidth() / r);
            }
            if (viewHeight <= 0 && imageView.getHeight() > 0) {
                viewHeight = (int) (imageView.getHeight() / r);
            }
            float sdkCompressRate = 1;
            //解决手机高密度，低资源问题
            if (maxPhenixMemCacheSize <= 25 * 1024 * 1024 && Math.max(viewWidth, viewHeight) >= SystemUtil.dip2px(mContext, (float) 120)) {
                sdkCompressRate = 3.0f / 2.0f;
            }
            String loadUrl = getImageDecideUrl(url, (int) (viewWidth / sdkCompressRate), (int) (viewHeight / sdkCompressRate));
            // The holder and ticket are only touched when the URL changes, so the current ticket
            // keeps running for a repeated URL.
            if (!loadUrl.equals(old)) {
                TicketHolder holder = getAndInitHolder(imageView);
                holder.ticket = Phenix.a()
                        .a(mContext)
                        .a(loadUrl)
                        .a(imageView, r);
            }
            return loadUrl;
        } else {
            return null;
        }
    }

    public static void showImageWithPlaceholder(String original, ImageView imageView, int placeholder, int fallback) {
        if (original != null && imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Unlike showImageWithScale, the raw layout sizes are used with no density division,
            // and negative layout constants count as no size.
            String loadUrl = getImageDecideUrl(original, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
            TicketHolder holder = getAndInitHolder(imageView);
            // A zero resource id means the caller supplied none, and each combination picks the
            // matching builder chain.
            if (placeholder != 0 && fallback != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(placeholder).b(fallback).a(imageView);
            } else if (placeholder != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(placeholder).a(imageView);
            } else if (fallback != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).b(fallback).a(imageView);
            } else {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(imageView);
            }
        }

    }

    public static void showImageWithSize(String url, ImageView imageView, int w, int h, float r) {
        if (url != null && imageView != null) {
            // With r at or below 0 the sizes pass through unchanged, but r is still handed to
            // a(imageView, r).
            if (r > 0) {
                w = (int) (w / r);
                h = (int) (h / r);
            }
            String loadUrl = getImageDecideUrl(url, w, h);
            TicketHolder holder = getAndInitHolder(imageView);
            holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(imageView, r);
        }
    }

    public static void showImageWithPlaceholderSize(String original, ImageView imageView, int placeholder, int fallback, int w, int h) {
        if (original != null && imageView != null) {
            // The caller's w and h go to the decider as given, with no compression rate applied.
            String loadUrl = getImageDecideUrl(original, w, h);
            TicketHolder holder = getAndInitHolder(imageView);
            if (placeholder != 0 && fallback != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(placeholder).b(fallback).a(imageView);
            } else if (placeholder != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(placeholder).a(imageView);
            } else if (fallback != 0) {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).b(fallback).a(imageView);
            } else {
                holder.ticket = Phenix.a().a(mContext).a(loadUrl).a(imageView);
            }
        }

    }

    public static void getBitmapWithSize(final String original, final ImageView imageView, int w, int h, final IPhenixUtilsListener listener) {
        if (original != null && imageView != null) {
            String loadUrl = getImageDecideUrl(original, w, h);
            PhenixCreator phenixCreator = Phenix.a().a(mContext).a(loadUrl);
            try {
                // Calls PhenixCreator's private resetMaxSizeByView with the ImageView by
                // reflection. If that lookup or call throws, the request is never sent, because
                // i() runs inside the same try block.
                Method method = PhenixCreator.class.getDeclaredMethod("resetMaxSizeByView", new Class[]{View.class});
                method.setAccessible(true);
                method.invoke(phenixCreator, imageView);
                phenixCreator.b(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        if (succPhenixEvent.a() != null) {
                            Bitmap bm = succPhenixEvent.a().getBitmap();
                            if (bm != null) {
                                // The bitmap goes only to the listener; imageView is used for
                                // sizing and is never given the image here.
                                listener.onSuccess(bm);
                            }
                        }
                        return true;
                    }
                }).i();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
