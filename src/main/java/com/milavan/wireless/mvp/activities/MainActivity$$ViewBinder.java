/*
 * Butterknife binder that runs the base binder, then looks up MainActivity's four bottom-bar views
 * by resource id and assigns them to its public fields; unbind clears them again.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity$$ViewBinder;

/**
 * Butterknife MainActivity$$ViewBinder
 *
 * @param <T> 代理对象的泛型
 * @Description MainActivity的viewInjector
 */
public class MainActivity$$ViewBinder< T extends MainActivity > extends BaseRoboFragmentActivity$$ViewBinder< T > {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Inherited fields are bound first, so a base-class view lookup failure surfaces before
        // these.
        super.bind(finder, target, source);

        //inject homeAreaBtn
        View view = (View) finder.findRequiredView(source, R.id.bottombar_homepage, "field 'homeAreaBtn'");
        // findRequiredView fails with the quoted field description when the id is not in the
        // layout; castView then converts the View to the field's CheckableRelativeLayout type.
        target.homeAreaBtn = finder.castView(view, R.id.bottombar_homepage, "field 'homeAreaBtn'");

        //inject packageAreaBtn
        view = (View) finder.findRequiredView(source, R.id.bottombar_package, "field 'packageAreaBtn'");
        target.packageAreaBtn = finder.castView(view, R.id.bottombar_package, "field 'packageAreaBtn'");

        //inject stationAreaBtn
        view = (View) finder.findRequiredView(source, R.id.bottombar_station, "field 'stationAreaBtn'");
        target.stationAreaBtn = finder.castView(view, R.id.bottombar_station, "field 'stationAreaBtn'");

        //inject myCenterBtn
        view = (View) finder.findRequiredView(source, R.id.bottombar_my_center, "field 'myCenterBtn'");
        target.myCenterBtn = finder.castView(view, R.id.bottombar_my_center, "field 'myCenterBtn'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Dropping the references after unbind means the activity no longer holds views from a
        // torn-down layout.
        target.homeAreaBtn = null;
        target.packageAreaBtn = null;
        target.stationAreaBtn = null;
        target.myCenterBtn = null;
    }
}
