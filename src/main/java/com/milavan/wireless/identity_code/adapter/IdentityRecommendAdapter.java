/*
 * Shows a list of skin records from a query response, each as one image. Binding a row with a
 * non-empty slidingUrl asks ImageLoaderFacade for the picture. The load callback turns the bitmap
 * into a fixed-width bottom strip through getShowBitmap, which scales it, calls cropBitmapBottom
 * and rounds it. It then hands the image-view update to UIThreadUtil.runOnUiThread. The list is
 * held by reference and swapped by the constructor or updateData, and each of them calls
 * notifyDataSetChanged.
 */
package com.milavan.wireless.identity_code.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.identity_code.response.MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityRecommendAdapter extends RecyclerView.Adapter<IdentityRecommendAdapter.RecommendViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData> mList;

    public IdentityRecommendAdapter(List<MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void updateData(List<MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_skin, parent, false);
        RecommendViewHolder holder = new RecommendViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {
        // The RecyclerView only binds positions below getItemCount, so mList is non-null and the
        // index is in range here.
        final MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData item = mList.get(position);
        if(!StringUtil.isEmpty(item.slidingUrl)){
            ImageLoaderFacade.getInstance().loadImage(item.slidingUrl, new ILoadCallback() {

                @Override
                public void onCompleted(Bitmap d, String imageUrl) {
                    // getShowBitmap reads the size and copies pixels from this bitmap, so null or
                    // recycled results are dropped before any work is done.
                    if (d != null && !d.isRecycled()) {
                        // The scale, crop and rounding run in the loader callback, and only the
                        // finished bitmap is passed to the UI-thread runnable.
                        final Bitmap showBitmap = getShowBitmap(d);
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getShowBitmap returns null when any step threw, and the image
                                // view is then left as it was.
                                if (null != showBitmap) {
                                    holder.mIvSkin.setImageBitmap(showBitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
            holder.mIvSkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Scales the source to the pixel width DensityUtil.dp2px gives for 243, keeps the bottom
     * dp2px(140) rows, and rounds them with radius dp2px(9) and CornerType.TOP. For example, if
     * those give 729, 420 and 27, a 1080x1920 source gets ratio 0.675, is scaled to 729x1296, and
     * keeps rows 876 to 1295. Any exception is reported to MonitorManager and logged, and null is
     * returned.
     */
    public Bitmap getShowBitmap(Bitmap originBitmap) {
        try {

            int originWidth = originBitmap.getWidth();
            int originHeight = originBitmap.getHeight();

            // The ratio comes from the width alone and is applied to both axes, so the aspect
            // ratio is kept. Multiplying by 1.0f forces float division, because integer division
            // would give 0 for any source wider than the target.
            float ratio = DensityUtil.dp2px(MilavanApplication.getInstance().getApplicationContext(), 243) * 1.0f / originWidth;

            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);

            // Passing true asks Bitmap.createBitmap to filter while scaling.
            Bitmap scaledBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originWidth, originHeight, matrix, true);

            Bitmap croppedBitmap = cropBitmapBottom(scaledBitmap, DensityUtil.dp2px(MilavanApplication.getInstance().getApplicationContext(), 140));

            return RoundBitmapTransformation.roundCorners(croppedBitmap, DensityUtil.dp2px(MilavanApplication.getInstance().getApplicationContext(), 9), RoundBitmapTransformation.CornerType.TOP);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getShowBitmap", e, map);
            MilavanLog.e("IdentityRecommendAdapter", e.getLocalizedMessage());
            return null;
        }
    }

    // Keeps the bottom cutSize rows, or the whole bitmap if it is not taller than that.
    public Bitmap cropBitmapBottom(Bitmap bitmap, int cutSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int expectWidth = width;
        int expectHeight = cutSize;
        int x = 0;
        int y = 0;

        // With height 1296 and cutSize 420, y becomes 876 and 420 rows are kept. With height 300,
        // or exactly 420, the else branch keeps y at 0 and uses the full height.
        if (height - cutSize > 0) {
            x = 0;
            y = height - cutSize;
        } else {
            expectHeight = height;
        }

        // In both branches y + expectHeight equals the bitmap height, so the region stays inside
        // the source as createBitmap requires.
        return Bitmap.createBitmap(bitmap, x, y, expectWidth, expectHeight);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the skin image view once per inflated row.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvSkin;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            mIvSkin = (ImageView) itemView.findViewById(R.id.iv_recommend_skin);
        }
    }
}
