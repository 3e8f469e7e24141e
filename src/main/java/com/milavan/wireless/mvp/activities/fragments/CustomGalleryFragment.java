/*
 * Shows the device's external images in a grid so the user can tick photos within a count limit
 * and a size limit, then hands the chosen file paths back to the host activity. onCreate reads the
 * limit, the preselected photos and the size cap from the arguments, and setBucketId adds a folder
 * filter; both feed the query that onCreateLoader builds. The loader's cursor goes to the adapter,
 * which holds the selection state. Checkbox taps run through onItemCheckBoxClick and bus events
 * through onEvent, and both refresh the title-bar counter. Results leave through finishForResult
 * or, after a camera capture, through onActivityResult; either way the activity finishes with
 * RESULT_OK and the "all_path" and "all_image" extras.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.SelectionChangeEvent;
import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.CustomGalleryPresenter;
import com.milavan.wireless.mvp.view.ICustomGalleryView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.MediaTools;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.widget.adapter.GalleryAdapter;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class CustomGalleryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ICustomGalleryView {
    /**
     * When this static hook is set, methods that read it pass their receiver and arguments to
     * ipc$dispatch instead of running their own body, and return its value where they have one.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CustomGalleryFragment";
    /**
     * Sent with the camera intent in openCamera and matched in onActivityResult, so results for
     * other requests are ignored.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * The same id is passed to initLoader in onCreateView and to destroyLoader in onDestroyView.
     */
    public static final int LOADER_ID = 1;
    private CustomGalleryPresenter mPrsenter = new CustomGalleryPresenter();
    private GalleryAdapter mGalleryAdapter;
    private GridView mGridGallery;
    private ImageView mImgNoMedia;

    /**
     * Read from the "show_camera" argument in initView. When true, grid position 0 is the camera
     * tile and every photo position is shifted by one.
     */
    private boolean mIsShowCamera;
    /**
     * Set by setBucketId: true only when the limit passed in is exactly 1.
     */
    private boolean mIsSingleSelect;

    /**
     * Target file for a camera capture. Its path is saved under "image_file_path", so
     * onActivityResult can still find it after the fragment is recreated.
     */
    private File mImageFile;
    private ArrayList<CustomGallery> mSelectedPhotoes;
    private int mPhotoFileLimit; // unit: M
    /**
     * Byte form of mPhotoFileLimit, computed in onCreate: a limit of 5 gives 5 * 1024 * 1024 =
     * 5242880.
     */
    private long mPhotoFileLimitBit;
    /**
     * -1 means no folder filter. Any value above -1 limits the query to that BUCKET_ID and is also
     * forwarded to the preview screen.
     */
    private int mBucketId = -1;
    /**
     * 99 holds only when there are no arguments. getInt returns 0 for a missing key, and a limit
     * of 0 or below turns off the count check in onItemCheckBoxClick.
     */
    private int mLimitCount = 99;

    private TitleBarView mTitleBar;
    private TextView mSelectCountTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Restores the camera target saved by onSaveInstanceState, so a capture that finishes
        // after recreation still resolves to a file.
        if (null != savedInstanceState) {
            String imagePath = savedInstanceState.getString("image_file_path");
            if (null != imagePath) {
                mImageFile = new File(imagePath);
            }
        }
        Bundle args = getArguments();
        if (null != args) {
            // These arguments override the field defaults only when a Bundle was supplied.
            mLimitCount = args.getInt("selection_limit_count");
            mSelectedPhotoes = args.getParcelableArrayList("selected_photoes");
            mPhotoFileLimit = args.getInt("photo_file_size_limit");
            // Integer arithmetic that converts megabytes to bytes.
            mPhotoFileLimitBit = mPhotoFileLimit * 1024 * 1024;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored, and onCreate rebuilds the File from it.
        if (null != mImageFile) {
            outState.putString("image_file_path", mImageFile.getPath());
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
        // Matches the register call in onCreateView, so onEvent stops firing once the views are
        // gone.
        EventBus.getDefault().unregister(this);
        // Uses the same LOADER_ID that onCreateView passed to initLoader.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.gallery, container, false);
        mPrsenter.setView(this);
        // Must run before initLoader, because onLoadFinished uses mGalleryAdapter and mImgNoMedia,
        // which initView assigns.
        initView(rootView);
        // Subscribes this fragment so SelectionChangeEvent posts on the default bus reach onEvent.
        EventBus.getDefault().register(this);
        getLoaderManager().initLoader(LOADER_ID, null, this);
        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Loader) ipChange.ipc$dispatch("705835bd", new Object[]{this, new Integer(id), args});
        }
        String selection;
        String[] selectionArgs;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // For example, with mBucketId 7 the query becomes "bucket_id =?" with args {"7"}. With -1
        // there is no selection, so every external image is returned.
        if (mBucketId > -1) {
            selection = MediaStore.Images.Media.BUCKET_ID + " =?";
            selectionArgs = new String[] {String.valueOf(mBucketId)};
        } else {
            selection = null;
            selectionArgs = null;
        }
        // Rows are sorted by _ID with the highest first, and only the path, id and bucket name
        // columns are fetched.
        return new CursorLoader(getActivity(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                MediaStore.Images.Media._ID  + " desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bc12f78e", new Object[]{this, loader, cursor});
            return;
        }
        // The cursor is swapped in before checkImageStatus so the empty-state image reflects the
        // new rows.
        mGalleryAdapter.swapCursor(cursor);
        checkImageStatus();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e8c28cc3", new Object[]{this, loader});
        }
    }

    private void initView(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, v});
            return;
        }
        mTitleBar = (TitleBarView)v.findViewById(R.id.title_bar);
        mTitleBar.updateTitle(super.activity.getString(R.string.common_all_photo));

        // The right title-bar button is inflated on its own, and a tap anywhere in it returns the
        // current selection through finishForResult.
        View rightButtonViewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.photo_gallery_title_right_button, null);
        rightButtonViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishForResult();
            }
        });


        mSelectCountTextView = (TextView)rightButtonViewLayout.findViewById(R.id.select_count_textview);
        mTitleBar.setRightButtonView(rightButtonViewLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        mGridGallery = (GridView)v.findViewById(R.id.gridGallery);
        mGridGallery.setFastScrollEnabled(true);
        mGridGallery.setOnItemClickListener(this);
        // The adapter starts with a null cursor, and rows appear once onLoadFinished swaps one in.
        // setSelectedPhotoes seeds it with the photos passed in the arguments.
        mGalleryAdapter = new GalleryAdapter(getActivity(), R.layout.gallery_item, null);
        mGalleryAdapter.setSelectedPhotoes(mSelectedPhotoes);
        mGridGallery.setAdapter(mGalleryAdapter);

        Bundle args = getArguments();
        if (args != null) {
            mIsShowCamera = args.getBoolean("show_camera");
        }
        // The adapter has to know about the camera tile so that its cells line up with the
        // position shift in onItemClick.
        mGalleryAdapter.setIsShowCamera(mIsShowCamera);
        mGalleryAdapter.setOnCheckBoxClickListener(new GalleryAdapter.OnCheckBoxClickListener() {
            @Override
            public void onClick(View v, int position, CustomGallery item) {
                onItemCheckBoxClick(v, position, item);
            }
        });
        // Runs once the adapter is seeded, so the counter shows any preselected photos from the
        // start.
        changeTitle();

        mImgNoMedia = (ImageView)v.findViewById(R.id.imgNoMedia);
    }

    private void changeTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("70feed0f", new Object[]{this});
            return;
        }
        // With 0 selected the right button is hidden. With 3 selected it is shown and the counter
        // reads "3".
        int selectCount = mGalleryAdapter.getSelectCount();
        if(selectCount <= 0){
            mTitleBar.getRightBtn().setVisibility(View.GONE);
        }else{
            mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
            mSelectCountTextView.setText(String.valueOf(selectCount));
        }
    }

    /**
     * Takes effect only when onCreateLoader builds the query, so it must be called before
     * onCreateView reaches initLoader. A limit of 1 switches on single-select.
     */
    public void setBucketId(int bucketId, int limitCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8e96c50e", new Object[]{this, new Integer(bucketId), new Integer(limitCount)});
            return;
        }
        mBucketId = bucketId;
        mLimitCount = limitCount;
        if (1 == limitCount) {
            mIsSingleSelect = true;
        } else {
            mIsSingleSelect = false;
        }
    }

    /**
     * Same as {@link #setBucketId(int, int)}; the third argument is ignored.
     */
    public void setBucketId(int bucketId, int limitCount, String userType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("34660758", new Object[]{this, new Integer(bucketId), new Integer(limitCount), userType});
            return;
        }
        // Keeps the same state as the two-argument overload.
        mBucketId = bucketId;
        mLimitCount = limitCount;
        if (1 == limitCount) {
            mIsSingleSelect = true;
        } else {
            mIsSingleSelect = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dafa70", new Object[]{this, adapterView, view, new Integer(position), new Long(l)});
            return;
        }
        // With the camera tile shown, a tap on grid cell 4 opens photo index 3 in the preview.
        if (mIsShowCamera) {
            if (position == 0) {
                openCamera();
                return;
            }
            position--;
        }
        // The preview receives the tapped index, the adapter's current selection, the limit and,
        // when a filter is set, the bucket id.
        Bundle args = new Bundle();
        args.putInt("current_photo_index", position);
        args.putParcelableArrayList("selected_photoes", mGalleryAdapter.getSelected());
        args.putInt("selection_limit_count", mLimitCount);
        if (mBucketId > -1) {
            args.putInt("bucket_id", mBucketId);
        }

        // Navigates through Router to the route URI, with the Bundle above as its extras.
        Router.from(getActivity())
                .withExtras(args)
                .toUri("http://app.example/photo_gallery");
    }

    private void openCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4aa95b16", new Object[]{this});
            return;
        }
        // The file is created before the camera is launched, so its path can be saved and read
        // back when the result arrives.
        mImageFile = FileUtil.createImageFile(AppConstants.IMAGE_DIR);
        MediaTools.startCameraActivity(getActivity(), mImageFile, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Cancelled captures and other request codes do nothing, and the gallery stays open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = mImageFile.getPath();

                MediaTools.asyncPhoto2Gallery(getActivity(), filePath);
                ArrayList<CustomGallery> images = new ArrayList<CustomGallery>();
                CustomGallery item = new CustomGallery();
                item.sdcardPath = filePath;
                images.add(item);
                // The result carries the same two extras as finishForResult, but with only the
                // captured photo, so the caller reads one format for both exits.
                String[] all_path = {filePath};

                Intent data2 = new Intent();
                data2.putExtra("all_path", all_path);
                data2.putExtra("all_image", images);
                getActivity().setResult(Activity.RESULT_OK, data2);
                getActivity().finish();
            }
        }
    }
    private void onItemCheckBoxClick(View v, int position, CustomGallery item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beba7f8b", new Object[]{this, v, new Integer(position), item});
            return;
        }
        // For example, with a limit of 9 and 9 already selected, ticking a tenth unselected photo
        // clears its checkbox and shows a toast built from limited_count + 9 + piece. Unticking a
        // selected photo is still allowed, because its isSeleted is true.
        int selectCount = mGalleryAdapter.getSelectCount();
        if (mLimitCount > 0 && selectCount >= mLimitCount && item.isSeleted == false) {
            ((GalleryAdapter.ViewHolder)v.getTag()).checkBox.setChecked(false);
            String toastMsg = ServiceLocator.instance.getEnv2().getApplication().getResources().getString(R.string.limited_count)
                    + mLimitCount
                    + ServiceLocator.instance.getEnv2().getApplication().getResources().getString(R.string.piece);

            ToastUtil.show(getActivity(), toastMsg);
            changeTitle();
            return;
        }

        File file = new File(item.sdcardPath);
        // File.length returns 0 for a path that does not exist, so such an entry passes the size
        // check.
        long length = file.length();

        // This check applies only when a cap is set. For example, with a 5 MB cap a 6 MB file has
        // its checkbox cleared and the item's state left unchanged.
        if(needCheckFileLength() && (length > mPhotoFileLimitBit)) {
            ((GalleryAdapter.ViewHolder)v.getTag()).checkBox.setChecked(false);
            showToast(activity.getString(R.string.photo_file_too_big, mPhotoFileLimit));
            return;
        }

        // The flag flips and the adapter selection updates only after both checks pass.
        item.isSeleted = !item.isSeleted;
        mGalleryAdapter.changeSelection(item);
        changeTitle();
    }

    private boolean needCheckFileLength() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("32221bf", new Object[]{this})).booleanValue();
        }
        // True only for a positive megabyte cap. A cap of 0, which is also what getInt gives when
        // the argument is missing, skips the size check.
        return !(mPhotoFileLimit <= 0);
    }

    public void onEvent(SelectionChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d29a47df", new Object[]{this, event});
            return;
        }
        // Applies a selection change posted on the default bus, then redraws the grid so the
        // checkboxes match the adapter's state.
        mGalleryAdapter.changeSelection(event.gallery);
        mGalleryAdapter.notifyDataSetChanged();
        changeTitle();
    }

    private void checkImageStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("aee5fd0c", new Object[]{this});
            return;
        }
        // Called after every cursor swap, so the no-media image tracks whether the adapter
        // currently has any rows.
        if (mGalleryAdapter.isEmpty()) {
            mImgNoMedia.setVisibility(View.VISIBLE);
        } else {
            mImgNoMedia.setVisibility(View.GONE);
        }
    }

    @Override
    public CustomGalleryPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CustomGalleryPresenter) ipChange.ipc$dispatch("f01b2c42", new Object[]{this});
        }
        return mPrsenter;
    }

    private void finishForResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f90a1fa", new Object[]{this});
            return;
        }
        ArrayList<CustomGallery> selected = mGalleryAdapter.getSelected();
        // With a null selection the method returns without setting a result, and the screen stays
        // open.
        if(null == selected)
            return;
        // The paths array is index-aligned with the selected list: with two selected items,
        // all_path[0] and all_path[1] hold their paths in the same order.
        String all_path[] = new String[selected.size()];

        for (int i = 0; i < all_path.length; i++) {
            all_path[i] = selected.get(i).sdcardPath;
        }

        Intent data = new Intent();
        data.putExtra("all_path", all_path);
        data.putExtra("all_image", selected);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
