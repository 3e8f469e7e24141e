/*
 * Opens the aging choice dialog when its row is clicked. It gathers the current form state from
 * view tags into ExtraParams: the sender and receiver CustomInfo, the selected reservation service
 * and the current service type. These go in as a serializable argument, and a nested listener
 * writes the choice back. The dialog is added over the activity's content view through the
 * fragment controller.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$11 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$11(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final AgingChoiceFragment.ExtraParams extraParams = new AgingChoiceFragment.ExtraParams();
        MilavanStatistics.updateSpmUrl("a312p.7897765.2.2");
        // Address tags are cast without a type check, so a tag of another type throws
        // ClassCastException; a null tag leaves sender or receiver unset.
        if (this.orderFragment.mSenderDetailAddress.getTag() != null) {
            extraParams.sender = (CustomInfo)this.orderFragment.mSenderDetailAddress.getTag();
        }
        if (this.orderFragment.mReceiverDetailAddress.getTag() != null) {
            extraParams.receiver = (CustomInfo)this.orderFragment.mReceiverDetailAddress.getTag();
        }
        final Object tag = this.orderFragment.mReservationTextView.getTag();
        // Without an OrderServiceInfo reservation tag, the request is sent with isAppoint true and
        // the fixed service id "1002".
        if (tag != null && tag instanceof OrderServiceInfo) {
            extraParams.serviceId = ((OrderServiceInfo)tag).serviceId;
        }
        else {
            extraParams.isAppoint = true;
            extraParams.serviceId = "1002";
        }
        // This is the tag written by the nested listener; before any choice it is whatever tag the
        // view already had, possibly null.
        extraParams.serviceType = (String)this.orderFragment.mAgingChoiceTextView.getTag();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("extra_param", extraParams);
        final AgingChoiceFragment agingChoiceFragment = new AgingChoiceFragment();
        agingChoiceFragment.setArguments(arguments);
        // The nested listener holds this click listener, and through it the fragment, for as long
        // as the dialog keeps it.
        agingChoiceFragment.setOnSelectListener(new PostmanOrderFragmentV2$11$1(this));
        CNFragmentController.addFragmentForDialog(this.orderFragment.getFragmentManager(), agingChoiceFragment, android.R.id.content, AgingChoiceFragment.class.getName());
    }
}
