/*
 * Builds the photo-album picker. A background thread reads all images sorted by bucket id and
 * turns the first row of each bucket into a PhotoBucket. It then runs a second query per bucket to
 * fetch that album's newest image path, name and image count. Albums named DCIM or Camera are
 * moved to the front of the list, and the finished list is handed to the presenter.
 * onQueryDataEventSuccess binds a list to the grid through BucketAdapter and computes the width of
 * each cell. Tapping an album forwards its PhotoBucket to the host activity, but only when that
 * host is an ImageBucketActivity.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mvp.activities.ImageBucketActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.BucketPresenter;
import com.milavan.wireless.mvp.view.IImageBucketView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相簿 Fragment
 */
public class ImageBucketFragment extends BaseFragment implements IImageBucketView {
    public static transient volatile IpChange $ipChange;

    private GridView mGridView;
    /**
     * Created in the constructor. It is attached to this view in onCreateView before initView
     * starts the background load that reports back to it.
     */
    private BucketPresenter mPrsenter;
    private TitleBarView mTitleBar;

    /**
     * Set only when the host is an ImageBucketActivity, and the cast assumes that activity
     * implements this interface. For any other host it stays null and taps do nothing.
     */
    private OnItemSelectListener itemSelectListener;

    public ImageBucketFragment() {
        mPrsenter = new BucketPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f4e949d", new Object[]{this, activity});
            return;
        }
        super.onAttach(activity);
        if(activity instanceof ImageBucketActivity){
            itemSelectListener = (OnItemSelectListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.gallery_bucket, container, false);
        // Attaching before initView ensures the presenter already has its view when the loading
        // thread calls onBucketsLoaded.
        mPrsenter.attachView(this);
        initView(view);
        return view;
    }

    private void initView(View view){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, view});
            return;
        }
        mTitleBar = (TitleBarView) view.findViewById(R.id.title_bar);
        mTitleBar.setTitleRes(R.string.pick_photo_files);

        mGridView = (GridView) view.findViewById(R.id.grid_bucket);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dafa70", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }

                // getItemAtPosition goes through BucketAdapter.getItem, which returns the
                // PhotoBucket at that index.
                PhotoBucket bucket = (PhotoBucket) mGridView.getItemAtPosition(position);
                if(null != bucket && null != itemSelectListener){
                    itemSelectListener.onItemSelected(bucket);
                }
            }
        });
        initBucket();
    }

    private void initBucket() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7918f6a1", new Object[]{this});
            return;
        }
        // Both queries run on this new thread instead of the main thread. getActivity is checked
        // before each query because the fragment may be detached by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                String[] projection = new String[] {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                // No selection; every image row is read and the rows are grouped into albums below.
                String orderBy = MediaStore.Images.Media.BUCKET_ID + " desc ";
                Cursor cursor = null;
                ArrayList<PhotoBucket> list = new ArrayList<PhotoBucket>();
                try {
                    Activity activity = getActivity();
                    if (activity == null) {
                        // Returning here or after a null cursor skips onBucketsLoaded, so no list
                        // is delivered at all in those cases.
                        return;
                    }
                    cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
                    if (cursor == null) {
                        return;
                    }
                    // Column indexes follow the projection order: 0 bucket id, 1 bucket name.
                    // Rows arrive one per image, sorted by bucket, so only the first row of each
                    // bucket is turned into an album.
                    boolean hasPrevBucket = false;
                    int prevBucketId = 0;
                    while (!cursor.isClosed() && cursor.moveToNext()) {
                        int bucket_Id = cursor.getInt(0);
                        // Example: bucket ids 7, 7, 3 arriving in that order. The first 7 creates
                        // an album, the second 7 is skipped, and 3 starts a new album.
                        if (hasPrevBucket && bucket_Id == prevBucketId) {
                            continue;
                        }
                        hasPrevBucket = true;
                        prevBucketId = bucket_Id;
                        PhotoBucket bucket = new PhotoBucket();
                        String bucket_display_name = cursor.getString(1);
                        // This runs one extra query per bucket. A bucket whose query finds no
                        // rows, or that runs after the fragment is detached, is left out of the
                        // list.
                        PhotoBucket lastImage = getLastImagePath(bucket_Id);
                        if (null != lastImage) {
                            bucket.setId(bucket_Id);
                            bucket.setName(lastImage.getName());
                            bucket.setImagePath(lastImage.getImagePath());
                            bucket.setCount(lastImage.getCount());
                            // Inserting at index 0 reverses the order among matching albums.
                            // Camera, Screenshots, DCIM read in that order yields DCIM, Camera,
                            // Screenshots.
                            if ("DCIM".equals(bucket_display_name) || "Camera".equals(bucket_display_name)) {
                                list.add(0, bucket);
                            }else {
                                list.add(bucket);
                            }
                        }
                    }
                } finally {
                    // The finally block closes the cursor even on the early returns above or when
                    // the query throws.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // This is called on the background thread, not the main thread.
                mPrsenter.onBucketsLoaded(list);
            }
        }).start();
    }

    /**
     * Returns the most recently modified image of the bucket with its album name and image count,
     * or null when the fragment is detached or the bucket has no rows.
     */
    private PhotoBucket getLastImagePath(int bucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PhotoBucket)ipChange.ipc$dispatch("57c0fecd", new Object[]{this, new Integer(bucketId)});
        }
        String[] projection;
        PhotoBucket bucket;
        projection = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // The bucket id is bound as a selection argument rather than concatenated into the query
        // text.
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = { String.valueOf(bucketId) };
        // Newest first, so the row at moveToFirst is the album's most recently modified image.
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = null;
        try{
            if (getActivity() == null){
                return null;
            }
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, orderBy);
            if (cursor == null) {
                return null;
            }
            if (cursor.isClosed()) {
                return null;
            }
            if (cursor.moveToFirst()) {
                bucket = new PhotoBucket();
                String image_Path = cursor.getString(0);
                String bucket_display_name = cursor.getString(1);
                bucket.setImagePath(image_Path);
                bucket.setName(bucket_display_name);
                // The cursor holds one row per image in this bucket, so its row count is the
                // album's image count.
                bucket.setCount(cursor.getCount());
            } else {
                return null;
            }
        }finally{
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return bucket;
    }

    @Override
    public void onQueryDataEventSuccess(ArrayList<PhotoBucket> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("265e3de7", new Object[]{this, dataList});
            return;
        }
        // Each call builds a new adapter around the given list and replaces whatever the grid
        // showed before.
        BucketAdapter bucketAdapter = new BucketAdapter(getActivity(), dataList);
        mGridView.setAdapter(bucketAdapter);
        // The dimension is read in pixels and counted twice below, once for each side.
        int gridParentPadding = ServiceLocator.instance.getEnv2().getApplication().getResources().getDimensionPixelSize(R.dimen.e_text_size_24);
        int maxCount = 3;
        // A width of 0 means the grid has not been laid out yet, so the screen width is used
        // instead.
        int parentWidth = mGridView.getWidth() <= 0 ? ServiceLocator.instance.getEnv2().getApplication().getResources().getDisplayMetrics().widthPixels : mGridView.getWidth();
        // Splits the free width into three columns. For example, 1080 px wide, no grid padding and
        // a dimension of 24 px gives (1080 - 0 - 0 - 48) / 3 = 344 px per cell.
        bucketAdapter.setParentFreeHorSpace((parentWidth - mGridView.getPaddingLeft() -mGridView.getPaddingRight()- (gridParentPadding << 1)) / maxCount);
    }

    @Override
    public BucketPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BucketPresenter)ipChange.ipc$dispatch("f01b2c80", new Object[]{this});
        }
        return mPrsenter;
    }

    /**
     * Adapter over a fixed list of albums. Each cell shows the album's newest image and "name
     * (count)". The square image size is derived from the width given through
     * setParentFreeHorSpace.
     */
    public static class BucketAdapter extends BaseAdapter{
        public static transient volatile IpChange $ipChange;

        private List<PhotoBucket> list;
        private Context mContext;
        /**
         * -1 means the image size has not been computed yet. It is computed once, from the first
         * unmeasured cell, and reused for every later cell.
         */
        private int mImgW = -1;
        /**
         * Stays 0 until setParentFreeHorSpace is called. If getView runs before that, the image
         * size is derived from 0.
         */
        private int mItemWidth;
        public BucketAdapter(Context context, List<PhotoBucket> list){
            this.list = list;
            mContext = context;
        }

        public void setParentFreeHorSpace(int onePageHorSpace){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2117a769", new Object[]{this, new Integer(onePageHorSpace)});
                return;
            }
            mItemWidth = onePageHorSpace;
        }
        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
            }
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("8bc6621f", new Object[]{this, new Integer(i)});
            }
            return getBucket(i);
        }

        public PhotoBucket getBucket(int i){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhotoBucket)ipChange.ipc$dispatch("9059c51f", new Object[]{this, new Integer(i)});
            }
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("19b1c34c", new Object[]{this, new Integer(i)})).longValue();
            }
            PhotoBucket bucket = getBucket(i);
            if(null != bucket){
               // The item id is the MediaStore bucket id, not the list index.
               return bucket.getId();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (View)ipChange.ipc$dispatch("277ed392", new Object[]{this, new Integer(position), convertView, parent});
            }
            ImageHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gallert_bucket_item, null);
                holder = new ImageHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.bucket_thumbnail);
                holder.textView = (TextView)convertView.findViewById(R.id.bucket_name);
                convertView.setTag(holder);
            }else{
                holder = (ImageHolder)convertView.getTag();
            }

            // Only views that have not been measured are resized. A recycled view that was already
            // laid out keeps its size.
            if(holder.imageView.getMeasuredWidth() <= 0){
                if(-1 == mImgW){
                    // Example: a 344 px cell with 8 px padding on each side gives a 328 px square
                    // image.
                    mImgW = mItemWidth-holder.imageView.getPaddingLeft()-holder.imageView.getPaddingRight();
                }
                ViewGroup.LayoutParams pm = holder.imageView.getLayoutParams();
                pm.width = pm.height = mImgW;
            }

            PhotoBucket bucket = list.get(position);
            String bucketName = bucket.getName();
            int count = bucket.getCount();
            // A null name shows empty text. Otherwise the text reads, for example, "Camera (52)".
            holder.textView.setText(bucketName == null ? "" : bucketName+" ("+count+")");
            AnyImageViewParam uri = new AnyImageViewParam();
            // With an empty path no URI is set, so the placeholder drawable set below is what
            // appears.
            if (!TextUtils.isEmpty(bucket.getImagePath())){
                uri.setImageURI(Uri.fromFile(new File(bucket.getImagePath())));
            }
            uri.setPlaceholderImage(R.drawable.widget_default_pic);
            uri.setFailureImage(R.drawable.widget_default_pic);

            ImageLoaderFacade.getInstance().loadImage4(holder.imageView, uri);
            return convertView;
        }
    }

    /**
     * Implemented by the host activity to receive the album the user tapped.
     */
    public interface OnItemSelectListener{
        public void onItemSelected(PhotoBucket bucket);
    }

    /**
     * Caches the two child views of a cell in its tag, so recycled cells skip findViewById.
     */
    public static class ImageHolder {
        public ImageView imageView;
        public TextView textView;

        private ImageHolder() {}
    }
}
