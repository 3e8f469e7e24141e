/*
 * Handles a tap on a row of the sendable-orders list by recording a statistics event and storing
 * the tapped position in the adapter, so the fragment's buttons later act on that order. It then
 * makes the row check boxes behave like a single-choice group.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.milavan.wireless.R;
import com.milavan.wireless.statistics.MilavanStatistics;

class MySendableItemsFragment$1 implements AdapterView.OnItemClickListener {
    final MySendableItemsFragment fragment;

    MySendableItemsFragment$1(MySendableItemsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MilavanStatistics.ctrlClick("mysend_goods");
        // The fragment's onClick later reads this position back through getmSelectedItem to pick
        // the order to send.
        this.fragment.mListAdapter.selectItem(position);
        int i = 0;
        // Only child views currently attached to the list are visited, which is why matching uses
        // each box's tag rather than the loop index.
        while (i < parent.getChildCount()) {
            // each row's check box is tagged with its position; only the clicked one stays checked
            CheckBox checkBox = (CheckBox) parent.getChildAt(i).findViewById(R.id.my_send_item_product_radiobutton);
            if (((Integer) checkBox.getTag()).intValue() == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            i += 1;
        }
    }
}
