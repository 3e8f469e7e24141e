/*
 * Shows recommended couriers for a user and location and lets the user pick at most one, handing
 * the pick to a registered listener on confirm. onViewCreated reads an ExtraParam from the
 * arguments and asks the presenter for couriers, and the presenter answers through
 * onGetRecommendCouriersSuccess or onGetRecommendCouriersEmpty. Couriers in serverdCourierList are
 * built by hand into a single list header, while distanceCourierList rows come from an adapter
 * below a group header. Both kinds of rows go through handleCourierChoose, which keeps
 * mChooseCourier, the check icon on the avatars and the adapter's chosen courier in step.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierListEntity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.io.Serializable;
import java.util.List;

import unnamed.AppResources.ColorIds;
import unnamed.AppResources.DrawableIds;
import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.StringIds;
import unnamed.AppResources.ViewIds;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.adapter.RecommendDistanceCourierAdapter;
import unnamed.FragmentNavigator;
import com.milavan.wireless.postman.presentation.presenter.PostmanChoosePresent;
import com.milavan.wireless.postman.presentation.view.IPostmanChooseView;
import unnamed.SpmTracker;

/**
 * 修改配送员列表页
 */
public class PostmanChooseFragment extends BaseFragment implements IPostmanChooseView {
	
	/**
	 * These views are looked up in initView, so they stay null until onCreateView has run.
	 */
	TitleBarView mTitleBar;
	ListView mPostmanListView;
	Button mConfirmButton;
	
	/**
	 * Bound to this fragment in onCreate and returned from getPresenter.
	 */
	private PostmanChoosePresent mPresent = new PostmanChoosePresent();
	
	/**
	 * The chosen courier, or null when none is chosen. It starts as the chosenCourier from the
	 * arguments, is changed by handleCourierChoose and is passed to the listener on confirm; rows
	 * compare against it with equals.
	 */
	private RecommendCourierEntity mChooseCourier;
	
	/**
	 * Arguments key; its value must be an ExtraParam, because onViewCreated casts it to that type.
	 */
	public static final String EXTRA_PARAM = "extra_param";
	
	/**
	 * Stays null unless distanceCourierList is non-empty, which is why handleCourierChoose checks
	 * it.
	 */
	private RecommendDistanceCourierAdapter mAdapter;
	
	/**
	 * Set through setOnChooseListener and cleared in onDestroyView, so a confirm can reach the
	 * listener only while the view exists.
	 */
	private CourierChooseListener mOnChooseListener;
	
	/**
	 * Serializable so that it can be stored in the arguments Bundle under EXTRA_PARAM.
	 */
	public static class ExtraParam implements Serializable {
		public String userId;
		public CNGeoLocation2D location2D;
		public boolean openLocation;
		public RecommendCourierEntity chosenCourier;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is bound here, before onViewCreated starts the request whose answer the
        // presenter delivers to this fragment.
        mPresent.setView(this);
    }
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = super.onCreateView(inflater, container, savedInstanceState);
		initView(mContentView);
		return mContentView;
	}
	
	private View mContentView;
	
	private void initView(View view) {
		mTitleBar = (TitleBarView) view.findViewById(ViewIds.title_bar);
		mPostmanListView = (ListView) view.findViewById(ViewIds.postman_list_view);
		mConfirmButton = (Button) view.findViewById(ViewIds.confirm_button);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mTitleBar.setTitle(StringIds.postman_choose_title);
		mTitleBar.setLeftButtonVisible(true);
		mTitleBar.setLeftClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Going back pops the fragment without calling the listener, so the caller keeps
				// its earlier choice.
				FragmentNavigator.popBack(getFragmentManager(), PostmanChooseFragment.this);
			}
		});
		
		Bundle bundle = getArguments();
		// Without arguments the screen goes straight to the empty state and the presenter is never
		// asked.
		if (bundle != null && bundle.containsKey(EXTRA_PARAM)) {	//做个保护
			ExtraParam extraParam = (ExtraParam) bundle.get(EXTRA_PARAM);
			// The preselection is stored before the request, so the rows built from the answer can
			// mark it.
			mChooseCourier = extraParam.chosenCourier;
			mPresent.getRecommendCouriers(extraParam.userId, extraParam.location2D, extraParam.openLocation);
		} else {
			onGetRecommendCouriersEmpty();
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		SpmTracker.updateSpmPage(this.activity, "a312p.8026549");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mOnChooseListener = null;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.postman_choose_layout;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresent;
	}

	@Override
    public void onGetRecommendCouriersSuccess(final RecommendCourierListEntity entity) {
		
		// The empty state is used only when both lists are null or empty; one non-empty list is
		// enough to build the screen.
		if ((entity.distanceCourierList == null || entity.distanceCourierList.size() == 0)
				&& (entity.serverdCourierList == null || entity.serverdCourierList.size() == 0)) {
			onGetRecommendCouriersEmpty();
			return;
		}
		
		if (entity.serverdCourierList != null && entity.serverdCourierList.size() > 0) {
			View headView = createServerdCouriersHeadView(entity.serverdCourierList);
			// The header is added as not selectable, so it is not a clickable list item; its own
			// rows carry their own click listeners.
			mPostmanListView.addHeaderView(headView, null, false);
			mPostmanListView.setAdapter(null);
		}
		
		if (entity.distanceCourierList != null && entity.distanceCourierList.size() > 0) {
			View groupHeaderView = View.inflate(getActivity(), LayoutIds.recommend_courier_list_group_item, null);
			// The group header is also not selectable, so tapping it does nothing.
			mPostmanListView.addHeaderView(groupHeaderView, null, false);
			mAdapter = new RecommendDistanceCourierAdapter(getActivity(), entity.distanceCourierList);
			mAdapter.setChosenCourier(mChooseCourier);
			mPostmanListView.setAdapter(mAdapter);
			mPostmanListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Header positions report an id of -1 from the wrapping adapter ListView uses
					// once headers exist, so only adapter rows reach handleCourierChoose.
					if ((int) id >= 0) {
						ImageView avatarImageView = (ImageView) view.findViewById(ViewIds.avatar_image_view);
						handleCourierChoose(avatarImageView);
					}
				}
			});
		}
		
		// Set only on this path; in the empty state the button is hidden instead.
		mConfirmButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SpmTracker.updateSpmUrl("a312p.8026549.1.1");
				if (mOnChooseListener != null) {
					// Passes null when the user has cleared the choice.
					mOnChooseListener.onCourierChosen(mChooseCourier);
				}
				FragmentNavigator.popBack(getFragmentManager(), PostmanChooseFragment.this);
			}
		});
		
	}
	
	@Override
    public void onGetRecommendCouriersEmpty() {
		// getEmptyView adds a new view to the list's parent each time it is called.
		mPostmanListView.setEmptyView(getEmptyView());
		mConfirmButton.setVisibility(View.GONE);
	}
	
	@Override
    public void showProgress(boolean active) {
        showProgressMask(active);
    }
	
	public void setOnChooseListener(CourierChooseListener listener) {
		this.mOnChooseListener = listener;
	}
	
	public interface CourierChooseListener {
		public void onCourierChosen(RecommendCourierEntity chooseCourier);
	}
	
	private View getEmptyView() {
		// The empty layout is added next to the list in the list's parent, so the list can show it
		// in its own place.
		View emptyView = View.inflate(getActivity(), LayoutIds.postman_choose_empty_layout, null);
		((ViewGroup)mPostmanListView.getParent()).addView(emptyView);
		return emptyView;
	}
	
	/**
	 * Builds a vertical LinearLayout with one row and one 1-pixel divider per courier, so the
	 * whole list becomes a single header view.
	 */
	private View createServerdCouriersHeadView(List<RecommendCourierEntity> entities) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		for (RecommendCourierEntity entity : entities) {
			View view = View.inflate(getActivity(), LayoutIds.recommend_courier_list_item, null);
			ImageView avatarImageView = (ImageView) view.findViewById(ViewIds.avatar_image_view);
			TextView nameTextView = (TextView) view.findViewById(ViewIds.name_text_view);
			TextView serverCountTextView = (TextView) view.findViewById(ViewIds.server_count_text_view);
			TextView distanceTextView = (TextView) view.findViewById(ViewIds.distance_text_view);
			
			// The tag maps an avatar back to its courier for handleCourierChoose and for
			// findViewWithTag.
			avatarImageView.setTag(entity);
			nameTextView.setText(entity.name);
			// The preselected courier's avatar gets the check icon when the row is built.
			if (entity.equals(mChooseCourier)) {
				avatarImageView.setImageResource(DrawableIds.courier_choose_ico);
			}
			
			if (entity.serverdCount > 0) {
				String countStr = String.valueOf(entity.serverdCount);
				String secondLineText = String.format(getString(StringIds.postman_server_count_tips), countStr);
				// For a formatted text such as "served 12 times" with count 12, indexOfNumber is 7
				// and endIndex is 9, so only "12" is coloured.
				int indexOfNumber = secondLineText.indexOf(countStr);
				int endIndex = indexOfNumber + countStr.length();
				
				SpannableStringBuilder spannableString = new SpannableStringBuilder(secondLineText);
				// Fully opaque orange given as an ARGB value.
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF7700);
				spannableString.setSpan(colorSpan, indexOfNumber, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
				serverCountTextView.setText(spannableString);
			}
			
			// A distance of 0 shows an empty field rather than a zero distance.
			if (entity.distance == 0) {
				distanceTextView.setText("");
			} else {
				distanceTextView.setText(String.format(getString(StringIds.postman_choose_distance_unit), String.valueOf(entity.distance)));
			}
			
			// A tap anywhere on the row works, because the avatar is looked up inside the tapped
			// row.
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ImageView avatarImageView = (ImageView) v.findViewById(ViewIds.avatar_image_view);
					handleCourierChoose(avatarImageView);
				}
			});
			
			layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			View divider = new View(getActivity());
			divider.setBackgroundColor(getResources().getColor(ColorIds.divider_background));
			layout.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			
		}
		
		return layout;
	}
	
	/**
	 * Toggles the choice. With A chosen, tapping B clears A's avatar, found by tag among the
	 * list's current views, and checks B. Tapping B again clears it and sets the choice to null.
	 * The adapter is then given the new choice.
	 */
	private void handleCourierChoose(ImageView avatarImageView) {
		// The avatar's tag must hold a RecommendCourierEntity, because it is cast to that type
		// here.
		RecommendCourierEntity entity = (RecommendCourierEntity) avatarImageView.getTag();
		if (!entity.equals(mChooseCourier)) {
			if (mChooseCourier != null) {
				View lastChoosedView = mPostmanListView.findViewWithTag(mChooseCourier);
				if (lastChoosedView != null) {
					((ImageView)lastChoosedView).setImageResource(0);
				}
			}
			mChooseCourier = entity;
			avatarImageView.setImageResource(DrawableIds.courier_choose_ico);
		} else {
			mChooseCourier = null;
			avatarImageView.setImageResource(0);
		}
		
		if (mAdapter != null) {
			mAdapter.setChosenCourier(mChooseCourier);
		}
	}
}
