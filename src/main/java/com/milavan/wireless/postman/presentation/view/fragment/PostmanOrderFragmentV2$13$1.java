/*
 * Applies the courier chosen in the courier picker to the choose-postman text view. A null courier
 * clears the tag and restores the default postman_choose prompt. Otherwise the entity becomes the
 * tag and its name fills the postman_choose_appoint format. Keeping the entity as the tag lets the
 * next opening of the picker receive it as chosenCourier.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$13$1 implements PostmanChooseFragment.CourierChooseListener
{
    final PostmanOrderFragmentV2$13 clickListener;
    
    PostmanOrderFragmentV2$13$1(final PostmanOrderFragmentV2$13 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onCourierChosen(final RecommendCourierEntity tag) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (tag == null) {
            this.clickListener.orderFragment.mChoosePostmanTextView.setTag((Object)null);
            this.clickListener.orderFragment.mChoosePostmanTextView.setText(R.string.postman_choose);
        }
        else {
            this.clickListener.orderFragment.mChoosePostmanTextView.setTag((Object)tag);
            final String format = String.format(this.clickListener.orderFragment.getString(R.string.postman_choose_appoint), new Object[] { tag.name });
            this.clickListener.orderFragment.mChoosePostmanTextView.setText((CharSequence)format);
        }
    }
}
