package com.milavan.wireless.packagelist.presentation;

import android.content.Context;

import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

/**
 * The presenter of the standalone package list page: the package list presenter for a filter and
 * its preset conditions.
 */
public class PackageListPresenterImpl extends PackageListPresenter {

    public PackageListPresenterImpl(Context context, String filterId, PackageConditionVo.PackageConditionVoModel conditionParams) {
        super(context, filterId, conditionParams);
    }
}
