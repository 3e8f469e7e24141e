/*
 * Shares a station's name and phone number. A common prefix is built once, then given one suffix
 * for copy and SMS and another for the social slots. Nothing is shared when the station data is
 * null. shareCallBack forwards activity results to the injected share business.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;

public class ShareStation {

	private static final String PAGE_SHARE_STATION = "Page_ShareStation";

	private IShareBusiness mShareBusiness;

	public ShareStation() {
		mShareBusiness = InjectContainer.getIShareBusiness();
	}

	public void shareStation(Activity activity, StationStationDTO data) {
		if (data != null) {
			String someTitle = activity.getString(R.string.share_station_title);
			String wxTitle = activity.getString(R.string.share_title_weixin);

			StringBuilder moreBuilder = new StringBuilder();
			moreBuilder.append(data.stationName);
			// The phone label is added only when mobile is non-null. A blank mobile falls back to
			// telephone, but a null mobile omits the phone entirely even if a telephone exists.
			if (data.mobile != null) {
				moreBuilder.append(activity.getString(R.string.share_station_phone));
				if (StringUtil.isNotBlank(data.mobile)) {
					moreBuilder.append(data.mobile);
				} else {
					moreBuilder.append(data.telephone);
				}
			}

			// The prefix is copied before the copy suffix is appended below; reversing these steps
			// would put both suffixes into the social text.
			StringBuilder wxBuilder = new StringBuilder(moreBuilder.toString());
			wxBuilder.append(activity.getString(R.string.share_station_more_weixin));

			moreBuilder.append(activity.getString(R.string.share_station_more));

			ShareData copyData = ShareAPIHelper.genShareData(
					PAGE_SHARE_STATION, someTitle, moreBuilder.toString(),
					"http://courier.example", mShareBusiness.genImagePath(activity), null);
			// The generated image path is passed in both image arguments.
			ShareData picData = ShareAPIHelper.genShareData(
					PAGE_SHARE_STATION, wxTitle, wxBuilder.toString(),
					"http://courier.example", mShareBusiness.genImagePath(activity),
					mShareBusiness.genImagePath(activity));

			ShareDateSet dataSet = new ShareDateSet();
			dataSet.setCopeData(copyData);
			dataSet.setSmsData(copyData);
			dataSet.setQqData(picData);
			dataSet.setQqZoneData(picData);
			dataSet.setWxData(picData);
			dataSet.setWxpData(picData);
			dataSet.setSinaData(picData);

			ArrayList<String> shareRouter = new ArrayList<String>();
			shareRouter.add("WeChatFriend");
			shareRouter.add("WeChatTimeLine");
			shareRouter.add("SMS");
			shareRouter.add("Copy");
			mShareBusiness.share(activity, dataSet, shareRouter);
		}
	}

	public void shareCallBack(int requestCode, int resultCode, Intent data) {
		mShareBusiness.shareCallBack(requestCode, resultCode, data);
	}
}
