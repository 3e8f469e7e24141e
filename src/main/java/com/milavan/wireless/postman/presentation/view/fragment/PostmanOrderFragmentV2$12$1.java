/*
 * Handles a goods category picked in the category dialog: it logs a statistics click with the
 * category name, then stores the entity as the goods text view's tag and shows its name. That tag
 * is what the next opening of the dialog receives as the current selection.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.postman.data.api.entity.GoodsCategoryEntity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$12$1 implements GoodsCategoryFragment.OnSelectListener
{
    final PostmanOrderFragmentV2$12 clickListener;
    
    PostmanOrderFragmentV2$12$1(final PostmanOrderFragmentV2$12 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onSelect(final GoodsCategoryEntity tag) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.ctrlClick("goodstype", "args", tag.name);
        this.clickListener.orderFragment.mGoodsTextView.setTag((Object)tag);
        this.clickListener.orderFragment.mGoodsTextView.setText((CharSequence)tag.name);
    }
}
