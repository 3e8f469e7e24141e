/*
 * Opens the goods category dialog over the activity content and hands it the category currently
 * stored on the goods text view. It registers the nested listener that stores the new pick.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.postman.data.api.entity.GoodsCategoryEntity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$12 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$12(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.updateSpmUrlNoPage("package_type_select", "a312p.7897765.category.1");
        final GoodsCategoryFragment goodsCategoryFragment = new GoodsCategoryFragment();
        final Bundle arguments = new Bundle();
        GoodsCategoryEntity goodsCategoryEntity;
        // The tag is cast directly; with no selection yet, the dialog receives null under
        // "selected_goods".
        if (this.orderFragment.mGoodsTextView.getTag() != null) {
            goodsCategoryEntity = (GoodsCategoryEntity)this.orderFragment.mGoodsTextView.getTag();
        }
        else {
            goodsCategoryEntity = null;
        }
        arguments.putSerializable("selected_goods", goodsCategoryEntity);
        goodsCategoryFragment.setArguments(arguments);
        goodsCategoryFragment.setOnSelectListener(new PostmanOrderFragmentV2$12$1(this));
        // Shown through the fragment's own fragment manager into android.R.id.content, the same
        // way as the aging choice dialog.
        CNFragmentController.addFragmentForDialog(this.orderFragment.getFragmentManager(), goodsCategoryFragment, android.R.id.content, GoodsCategoryFragment.class.getName());
    }
}
