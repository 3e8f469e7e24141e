/*
 * Long-press handler for the home list. Every long press is counted, but only package rows with a
 * non-negative id act on it. For those, the bang switch is read from Orange config, and the result
 * decides between the bang/delete option dialog and the plain delete dialog.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.homepage.HomepagePackageListItemView;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;

import java.util.HashMap;

class NewHomepageFragment$23 implements AdapterView.OnItemLongClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$23(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			MilavanStatistics.ctrlClick("login_pkclick_delete");
			if (view instanceof HomepagePackageListItemView) {
				if (id >= 0) {
					PackageInfoDTO t = (PackageInfoDTO) fragment.mPackageAssistantAdapter.getItem((int) id);
					String bangSwitch = OrangeConfigInitDataUtils.getBangSwitch("");
					try {
						// The switch is JSON with a "switch" field, and a missing or empty field
						// means false. If parsing or reading the field throws, for example on a
						// null parse result, mBangSwitch keeps its previous value.
						HashMap<String, String> result = (HashMap<String, String>) JSON.parseObject(bangSwitch, HashMap.class);
						fragment.mBangSwitch = TextUtils.isEmpty(result.get("switch")) ? false : Boolean.parseBoolean(result.get("switch"));
					} catch (Exception e) {
						MilavanLog.e(NewHomepageFragment.TAG, e.getMessage());
					}
					if (fragment.mBangSwitch) {
						fragment.showOptionDialog(t);
					} else {
						fragment.showDeletePackageDialog(t);
					}
				}
			}
			// Returning true consumes the long press for every row type, so no item click follows
			// it.
			return true;
		}
	}
