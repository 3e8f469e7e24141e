/*
 * Binds fourteen view fields of HomepageFragment to views looked up by layout ID, and clears them
 * again. ButterKnife calls bind when the fragment binds its inflated view and unbind when it
 * unbinds it. The parent binder handles BaseFragment's own fields first in both directions. Every
 * lookup is required, so a layout that lacks any of these IDs fails at bind time instead of
 * leaving a null field behind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.NotifyingScrollView;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.config.layout.ConfigGenerateViewLayout;

/**
 * T is bounded to HomepageFragment so the binder can write the fragment's package-private fields
 * directly, and the same binder also serves any subclass.
 */
public class HomepageFragment$$ViewBinder<T extends HomepageFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling super first binds the inherited fields before the ones here, so if the base
        // lookup throws, no field of this class has been set yet.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the ID is absent from source; the quoted field text only
        // labels that error message.
        view = finder.findRequiredView(source, R.id.home_page_content, "field 'headerView'");
        target.headerView = (View) view;
        view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        // castView checks the found view against the declared type, so a layout that uses another
        // widget class for this ID fails here with the field named, not at some later use.
        target.mPtrFrame = (PtrBirdFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.home_page_content_scrollv, "field 'mContentScroolView'");
        target.mContentScroolView = (NotifyingScrollView) finder.castView(view, R.id.home_page_content_scrollv, "field 'mContentScroolView'");
        view = finder.findRequiredView(source, R.id.home_title_query_express_layout, "field 'mHomeTitleQueryExpressLayout'");
        // Fields declared as plain View need no castView step, so the looked-up view is stored as
        // is.
        target.mHomeTitleQueryExpressLayout = view;
        view = finder.findRequiredView(source, R.id.home_title_scan_btn, "field 'mHomeTitleScanBtn'");
        target.mHomeTitleScanBtn = (ImageView) finder.castView(view, R.id.home_title_scan_btn, "field 'mHomeTitleScanBtn'");
        view = finder.findRequiredView(source, R.id.index_title_bar, "field 'indexTitleBar'");
        target.indexTitleBar = view;
        view = finder.findRequiredView(source, R.id.header_layout, "field 'mMoveHeaderView'");
        target.mMoveHeaderView = view;
        view = finder.findRequiredView(source, R.id.home_title_query_express_tv, "field 'queryExpressTv'");
        target.queryExpressTv = (TextView) finder.castView(view, R.id.home_title_query_express_tv, "field 'queryExpressTv'");
        view = finder.findRequiredView(source, R.id.home_page_login_entry, "field 'mHomePageLoginEntry'");
        target.mHomePageLoginEntry = view;
        view = finder.findRequiredView(source, R.id.login_to_view, "field 'mLogin2View'");
        target.mLogin2View = view;
        view = finder.findRequiredView(source, R.id.bird_img, "field 'mBirdImg'");
        target.mBirdImg = (ImageView) finder.castView(view, R.id.bird_img, "field 'mBirdImg'");
        view = finder.findRequiredView(source, R.id.home_page_fragment_main_feature_enter_layout, "field 'mHomeMainFeatureEnterGroup'");
        target.mHomeMainFeatureEnterGroup = (ConfigGenerateViewLayout) finder.castView(view, R.id.home_page_fragment_main_feature_enter_layout, "field 'mHomeMainFeatureEnterGroup'");
        view = finder.findRequiredView(source, R.id.home_page_fragment_new_feature_enter_layout, "field 'mHomeNewFeatureEnterGroup'");
        target.mHomeNewFeatureEnterGroup = (ConfigGenerateViewLayout) finder.castView(view, R.id.home_page_fragment_new_feature_enter_layout, "field 'mHomeNewFeatureEnterGroup'");
        view = finder.findRequiredView(source, R.id.package_assistant_lv, "field 'mPackageAssistantLV'");
        target.mPackageAssistantLV = (ListView) finder.castView(view, R.id.package_assistant_lv, "field 'mPackageAssistantLV'");
    }

    @Override public void unbind(T target) {
        // The parent's fields are released first, in the same order as in bind.
        super.unbind(target);

        // Every field set in bind is nulled here, so after unbind the fragment holds no reference
        // to the old view tree, and any access before the next bind sees null.
        target.headerView = null;
        target.mPtrFrame = null;
        target.mContentScroolView = null;
        target.mHomeTitleQueryExpressLayout = null;
        target.mHomeTitleScanBtn = null;
        target.indexTitleBar = null;
        target.mMoveHeaderView = null;
        target.queryExpressTv = null;
        target.mHomePageLoginEntry = null;
        target.mLogin2View = null;
        target.mBirdImg = null;
        target.mHomeMainFeatureEnterGroup = null;
        target.mHomeNewFeatureEnterGroup = null;
        target.mPackageAssistantLV = null;
    }
}
