/*
 * Tag selection listener that turns the selected positions in the flow tag layout into a list of
 * adapter item ids. The list is stored on the fragment for the evaluation submit.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.custom.widget.flowtag.FlowTagLayout;
import com.milavan.wireless.custom.widget.flowtag.OnTagSelectListener;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SendRushOrderDetailFragment$8 implements OnTagSelectListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$8(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemSelect(FlowTagLayout layout, List<Integer> selectedPositions)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // With no selection, the id list is set to null.
    if ((selectedPositions != null) && (selectedPositions.size() > 0))
    {
      // A new list replaces the old one on each non-empty callback, so the field matches the
      // latest selection. For example, positions 0 and 2 become the ids the tag adapter returns
      // for those two rows.
      this.fragment.mSelectedTagIds = new ArrayList<>();
      Iterator<Integer> iterator = selectedPositions.iterator();
      while (iterator.hasNext())
      {
        Integer position = iterator.next();
        this.fragment.mSelectedTagIds.add(Long.valueOf(this.fragment.mTagAdapter.getItemId(position.intValue())));
      }
    }
    else
    {
      this.fragment.mSelectedTagIds = null;
    }
  }
}
