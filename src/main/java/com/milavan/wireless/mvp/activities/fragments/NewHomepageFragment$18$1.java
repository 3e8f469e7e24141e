/*
 * Rebuilds the home feature grid from presenter config, then updates the red dots, running on
 * mHander. Station features are added only when the user is logged in and SharedPreUtils marks a
 * student. In every other case they are removed, so a logout or a lost student flag clears them on
 * the next pass.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;

class NewHomepageFragment$18$1 implements Runnable {
		final NewHomepageFragment$18 configTask;
		
		NewHomepageFragment$18$1(final NewHomepageFragment$18 configTask) {
			this.configTask = configTask;
		}
		
		@Override
		public void run() {
				final String configForBackupLogin = configTask.fragment.mPresenter.getNewFeatureViewGroupConfig();
				final String jsonForBackupLogin = ChooseNeedJsonUtils.getInstance().getNeedJson(configForBackupLogin);
				final String columnsJson = configTask.fragment.mPresenter.getNewColumnsCountConfig();
				configTask.fragment.mNewFeatureLayout.generateGridLayoutByConfig(jsonForBackupLogin, columnsJson);
				if (RuntimeUtils.isLogin()) {
						if (configTask.fragment.mSharedPreUtils.isStudent()) {
								final String configForStationJson = configTask.fragment.mPresenter.getNewStationFeatureViewGroupConfig();
								final String jsonForStationLogin = ChooseNeedJsonUtils.getInstance().getNeedJson(configForStationJson);
								configTask.fragment.mNewFeatureLayout.addNewStationFeatures(jsonForStationLogin);
						}
						else {
							configTask.fragment.mNewFeatureLayout.removeNewStationFeature();
						}
				}
				else {
					configTask.fragment.mNewFeatureLayout.removeNewStationFeature();
				}
				configTask.fragment.updateRedPoints();
		}
	}
