/*
 * Binds the main activity's bottom-bar tabs, their labels, the home splash overlay and the package
 * badge to its fields, after the base binder has bound its own. bind looks up each view by
 * resource id through the ButterKnife finder, casts it to the field's type and assigns it. The
 * four tab containers also get click listeners built from this binder and the target. unbind lets
 * the base binder clear its fields and then nulls all twelve fields set here, so it must be
 * changed together with bind whenever a binding is added or removed.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.capture.uikit.CheckableRelativeLayout;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity$$ViewBinder;
import com.milavan.wireless.utils.uikit.CheckableTextView;

import unnamed.HomeTabClickListener;
import unnamed.PackageTabClickListener;
import unnamed.StationTabClickListener;
import unnamed.MyCenterTabClickListener;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> extends BaseRoboFragmentActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the fields declared on the parent activity are filled
        // before this subclass adds its own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails instead of returning null when the id is absent from the inflated
        // layout; the description string names the field and click method for that error. Each tab
        // reuses one view reference for the lookup, the cast and the listener, so these three
        // steps stay together per tab.
        view = (View) finder.findRequiredView(source, R.id.bottombar_homepage, "field 'homeAreaBtn' and method 'switchToHomeFragment'");
        target.homeAreaBtn = (CheckableRelativeLayout) finder.castView(view, R.id.bottombar_homepage, "field 'homeAreaBtn'");
        view.setOnClickListener(new HomeTabClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bottombar_package, "field 'packageAreaBtn' and method 'switchToPackageListFragment'");
        target.packageAreaBtn = (CheckableRelativeLayout) finder.castView(view, R.id.bottombar_package, "field 'packageAreaBtn'");
        view.setOnClickListener(new PackageTabClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.bottombar_station, "field 'stationAreaBtn' and method 'switchToStationFragment'");
		target.stationAreaBtn = (CheckableRelativeLayout) finder.castView(view, R.id.bottombar_station, "field 'stationAreaBtn'");
        view.setOnClickListener(new StationTabClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.bottombar_my_center, "field 'myCenterBtn' and method 'switchToPersonalCenterFragment'");
		target.myCenterBtn = (CheckableRelativeLayout) finder.castView(view, R.id.bottombar_my_center, "field 'myCenterBtn'");
        view.setOnClickListener(new MyCenterTabClickListener(this, target));

        // Labels, splash views and the badge get no listener, so lookup and cast happen in one
        // expression; a layout widget of the wrong type fails at castView.
        target.homeAreaText = (CheckableTextView) finder.castView((View) finder.findRequiredView(source, R.id.bottombar_homepage_text, "field 'homeAreaText'"),
				R.id.bottombar_homepage_text, "field 'homeAreaText'");
		target.packageAreaText = (CheckableTextView) finder.castView((View) finder.findRequiredView(source, R.id.bottombar_package_text, "field 'packageAreaText'"),
		 		R.id.bottombar_package_text, "field 'packageAreaText'");
		target.stationAreaText = (CheckableTextView) finder.castView((View) finder.findRequiredView(source, R.id.bottombar_station_text, "field 'stationAreaText'"),
        		 R.id.bottombar_station_text, "field 'stationAreaText'");
		target.myCenterText = (CheckableTextView) finder.castView((View) finder.findRequiredView(source, R.id.bottombar_my_center_text, "field 'myCenterText'"),
				 R.id.bottombar_my_center_text, "field 'myCenterText'");
		target.mHomeSplash = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.homesplash, "field 'mHomeSplash'"),
				 R.id.homesplash, "field 'mHomeSplash'");
		target.mHomeSplashPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.homesplash_pic, "field 'mHomeSplashPic'"),
				 R.id.homesplash_pic, "field 'mHomeSplashPic'");
		target.mHomeSplashClose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homesplash_close, "field 'mHomeSplashClose'"),
				 R.id.homesplash_close, "field 'mHomeSplashClose'");
		target.mPackageNewNotifiyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bottombar_package_new, "field 'mPackageNewNotifiyView'"),
 			 	 R.id.bottombar_package_new, "field 'mPackageNewNotifiyView'");
	}

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // After this, any code in the activity that touches these fields sees null, so nothing may
        // use them once unbind has run.
        target.homeAreaBtn = null;
        target.packageAreaBtn = null;
        target.stationAreaBtn = null;
        target.myCenterBtn = null;

        target.homeAreaText = null;
        target.packageAreaText = null;
        target.stationAreaText = null;
        target.myCenterText = null;
        target.mHomeSplash = null;
        target.mHomeSplashPic = null;
        target.mHomeSplashClose = null;
        target.mPackageNewNotifiyView = null;
    }
}
