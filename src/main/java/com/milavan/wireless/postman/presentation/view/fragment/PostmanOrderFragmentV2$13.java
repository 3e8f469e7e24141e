/*
 * Opens the courier picker as a full fragment on the activity's support fragment manager. It
 * passes the current user id, the sender's coordinates when the sender address tag holds a
 * CustomInfo, and any courier already chosen. It also registers the nested listener that applies
 * the new choice.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$13 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$13(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.updateSpmUrl("a312p.7897765.assigncourier.1");
        final PostmanChooseFragment postmanChooseFragment = new PostmanChooseFragment();
        final PostmanChooseFragment.ExtraParam extraParam = new PostmanChooseFragment.ExtraParam();
        extraParam.userId = RuntimeUtils.getInstance().getUserId();
        final Object tag = this.orderFragment.mSenderDetailAddress.getTag();
        // Without a CustomInfo sender tag, location2D and openLocation keep whatever values
        // ExtraParam starts with.
        if (tag != null && tag instanceof CustomInfo) {
            try {
                final CustomInfo customInfo = (CustomInfo)tag;
                // Longitude is passed before latitude; for example longitude "120.1" and latitude
                // "30.2" give a location built as (120.1, 30.2).
                extraParam.location2D = new CNGeoLocation2D(Double.parseDouble(customInfo.longitude), Double.parseDouble(customInfo.latitude));
                extraParam.openLocation = true;
            }
            catch (Throwable t) {
                extraParam.location2D = null;
                extraParam.openLocation = false;
            }
        }
        if (this.orderFragment.mChoosePostmanTextView.getTag() != null) {
            extraParam.chosenCourier = (RecommendCourierEntity)this.orderFragment.mChoosePostmanTextView.getTag();
        }
        final Bundle arguments = new Bundle();
        arguments.putSerializable("extra_param", extraParam);
        postmanChooseFragment.setArguments(arguments);
        postmanChooseFragment.setOnChooseListener(new PostmanOrderFragmentV2$13$1(this));
        // Unlike the other pickers, this one uses the activity's support fragment manager and
        // addFragment rather than a dialog over the content view.
        CNFragmentController.addFragment(this.orderFragment.getActivity().getSupportFragmentManager(), postmanChooseFragment, PostmanChooseFragment.class.getName());
    }
}
