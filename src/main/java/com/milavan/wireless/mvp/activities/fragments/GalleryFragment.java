/*
 * Shows every image in external MediaStore storage in a grid, newest row id first. When an image
 * is tapped, the fragment passes the image's file path and a fixed output file in the app cache to
 * another screen through the router. onCreate starts the cursor loader. onCreateView builds the
 * grid and its adapter. onLoadFinished feeds the cursor to that adapter and shows or hides the
 * empty-state image, so it relies on initView having already set both fields. A non-cancelled
 * result that comes back in onActivityResult is passed on to the hosting activity, which is then
 * finished.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.nativelib.module.UcropSoModule;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.CustomGalleryPresenter;
import com.milavan.wireless.mvp.view.ICustomGalleryView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.adapter.GalleryNewAdapter;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import java.io.File;
import java.util.HashMap;

import unnamed.StatisticsTracker;

public class GalleryFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ICustomGalleryView{
	/**
	 * When this holds an IpChange, each method hands its arguments to it under a fixed string key
	 * and skips its own body. When it is null, the instanceof check fails and the body below runs.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * The same id is used to start the loader in onCreate and to destroy it in onDestroyView.
	 */
	public static final int LOADER_ID = 1;
	public static final int REQUEST_CODE = 1000;
	private ImageView mImgNoMedia;
	private GalleryNewAdapter mGalleryAdapter;
	private GridView mGridGallery;
	private TitleBarView mTitleBar;

	public GalleryFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
			return;
		}
		super.onCreate(savedInstanceState);
		// Starts the MediaStore query as soon as the fragment is created. Its cursor arrives later
		// in onLoadFinished.
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}
	
	@Override
	public void onDestroyView() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
			return;
		}
		super.onDestroyView();
		// Stops the loader along with the view, so no more cursors reach the adapter bound to the
		// old grid.
		getLoaderManager().destroyLoader(LOADER_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
		}
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.gallery, container, false);
		initView(view);
		return view;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderID, Bundle arg1) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Loader)ipChange.ipc$dispatch("705835bd", new Object[]{this, new Integer(loaderID), arg1});
		}
		String[] projection = new String[]{MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		// There is no selection, so every image row is returned. Sorting by _ID descending puts
		// the largest id first; for ids 12, 40 and 7 the order is 40, 12, 7.
		return new CursorLoader(getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				null, null,
				MediaStore.Images.Media._ID+" desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("bc12f78e", new Object[]{this, loader, cursor});
			return;
		}
		// The row count may have changed, so the empty-state image is re-checked right after the
		// cursor is swapped in.
		mGalleryAdapter.swapCursor(cursor);
		checkImageStatus();
	}
	
	private void initView(View view) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("55b93576", new Object[]{this, view});
			return;
		}
		mTitleBar = (TitleBarView) view.findViewById(R.id.title_bar);
		mTitleBar.updateTitle(activity.getString(R.string.common_all_photo));
		mGridGallery = (GridView)view.findViewById(R.id.gridGallery);
		mGridGallery.setOnItemClickListener(this);
		// The adapter starts with no cursor and shows nothing until the first load finishes.
		mGalleryAdapter = new GalleryNewAdapter(getActivity(), R.layout.gallery_new_item, null);
		mGridGallery.setAdapter(mGalleryAdapter);
		
		mImgNoMedia = (ImageView)view.findViewById(R.id.imgNoMedia);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dafa70", new Object[]{this, parent, view, new Integer(position), new Long(id)});
			return;
		}
		CustomGallery item = mGalleryAdapter.getItem(position);
		Uri picInputUri = Uri.fromFile(new File(item.sdcardPath));
		// The output file name is fixed, so each pick targets the same cache file and overwrites
		// the previous output.
		Uri picOutputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "SampleCropImage.jpg"));
		Bundle data = new Bundle();
		data.putParcelable("picInputUri", picInputUri);
		data.putParcelable("picOutputUri", picOutputUri);
		if(getActivity() == null){
		    return;
        }
		// The route is opened only when the module reports it is prepared. If not, the tap only
		// sends the statistics event below.
		boolean isPrepare = UcropSoModule.isPrepared(getActivity().getApplication());
        if(isPrepare){ // SO 已加载完成，才跳转页面
            Router.from(getActivity()).withExtras(data).forResult(165).toUri("guoguo://go/crop_img");
        }
        // 监控
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ucrop", "ucrop");
		map.put("prepare", String.valueOf(isPrepare));
		StatisticsTracker.ctrlClick("Page_CNHome", "SoLoader", map);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 0 equals Activity.RESULT_CANCELED. Any other code, together with its data,
		// becomes the hosting activity's result, and that activity closes.
		if(resultCode != 0) {   // 当resultCode为0的时候，就不用通知
			getActivity().setResult(resultCode, data);
			getActivity().finish();
		}
	}
	
	private void checkImageStatus() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("aee5fd0c", new Object[]{this});
			return;
		}
		// isEmpty is also true before the first load, while the adapter still has no cursor.
		if (mGalleryAdapter.isEmpty()) {
            mImgNoMedia.setVisibility(View.VISIBLE);
        } else {
            mImgNoMedia.setVisibility(View.GONE);
        }
	}
	@Override
	public CustomGalleryPresenter getPresenter() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (CustomGalleryPresenter)ipChange.ipc$dispatch("f01b2c42", new Object[]{this});
		}
		// There is no presenter for this screen, so callers get null.
		return null;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// Nothing is released here beyond the dispatch check.
			ipChange.ipc$dispatch("e8c28cc3", new Object[]{this, arg0});
		}
	}
}
