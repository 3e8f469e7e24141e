/*
 * Flattens three groups of packages from one response (abnormal, today/tomorrow, other) into a
 * single list, with a header row before each non-empty group. updateData works out each header's
 * flat position and the total row count. getItem maps a flat position back to a header or a
 * package by subtracting the rows of earlier groups. getView picks a header or package row through
 * getItemViewType. The three CategoryInfo fields and totalCount are derived state, so every change
 * to data must go through updateData, as commitDeleteOP does after removing an abnormal package.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.ExceptionTitleHintClickListener;
import unnamed.TodayTitleHintClickListener;

public class WaitingReceiptListAdapter extends BaseAdapter implements View.OnClickListener {
	private final CpcodeToCpInfoUtil cpInfoUti;
	private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;
	private View.OnClickListener mItemOPClickListener;
	/**
	 * Keyed by each visible header's flat position; cleared and refilled on every updateData.
	 */
	private HashMap<Integer, CategoryInfo> categoryMap = new HashMap<Integer, CategoryInfo>(3);
	private int totalCount;
	/**
	 * Flat position of the row whose operation view is shown; -1 means none.
	 */
	private int opItemPosition = -1;

	/**
	 * A group with no packages gets position -1 and count 0, so every position check below skips
	 * it.
	 */
	class CategoryInfo {
		boolean visible = true;// 是否可见，暂无使用
		int position;
		int count;

		public CategoryInfo(int position, int count) {
			this.position = position;
			this.count = count;
		}
	}

	class CategoryViewHolder {
		TextView title;
		View titleHint;
	}

	class ItemViewHolder {
		TextView cpName;
		TextView mailNo;
		TextView logisticStatus;
		TImageView goodsPic;
		ImageView cpPic;
		TextView createTime;
		TextView logisticDetail;
		View stationIcon;
		View taobaoFlag;
		View opView;
		View divider;
		ImageLoadFeature imageLoadFeature;
	}

	private CategoryInfo exceptionCateInfo;
	private CategoryInfo todayTommorrowCateInfo;
	private CategoryInfo otherCateInfo;

	public final Context mContext;


	/**
	 * Runs updateData here so the header positions and totalCount are ready before the list first
	 * asks for getCount.
	 */
	public WaitingReceiptListAdapter(Context context, CpcodeToCpInfoUtil cpInfoUti,
			MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data2) {
		mContext = context;
		this.cpInfoUti = cpInfoUti;
		updateData(data2);
	}


	public void setOnItemOPClickListener(OnClickListener onClickListener) {
		mItemOPClickListener = onClickListener;
	}


	public void updateData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data2) {
		opItemPosition = -1;//每次更新数据，都会取消删除态

		// A null data yields three empty groups and a count of 0.
		this.data = data2;
		categoryMap.clear();
		// Groups are laid out in a fixed order, each taking its count plus one header row. For
		// example, 2 abnormal, 3 today and 1 other put the headers at 0, 3 and 7 and give
		// totalCount 9.
		int pos = 0;// 位置(position)
		if (this.data != null && data.abnormalPackageNum > 0) {
			exceptionCateInfo = new CategoryInfo(pos, data.abnormalPackageNum);
			categoryMap.put(pos, exceptionCateInfo);
			pos += data.abnormalPackageNum + 1;// 加上分类自己
				} else {
			exceptionCateInfo = new CategoryInfo(-1, 0);
		}

		if (this.data != null && data.getTodayTommorrow() > 0) {
			todayTommorrowCateInfo = new CategoryInfo(pos, data.getTodayTommorrow());
			categoryMap.put(pos, todayTommorrowCateInfo);
			pos += data.getTodayTommorrow() + 1;
		} else {
			todayTommorrowCateInfo = new CategoryInfo(-1, 0);
		}

		if (this.data != null && data.otherPackageNum > 0) {
			otherCateInfo = new CategoryInfo(pos, data.otherPackageNum);
			categoryMap.put(pos, otherCateInfo);
			pos += data.otherPackageNum + 1;
		} else {
			otherCateInfo = new CategoryInfo(-1, 0);
		}

		totalCount = pos;

		notifyDataSetChanged();
	}


	public int getExceptionPosition() {
		return exceptionCateInfo.position;
	}


	public int getTodayPosition() {
		return todayTommorrowCateInfo.position;
	}


	public int getOtherPosition() {
		return otherCateInfo.position;
	}


	/**
	 * Blank cp or mailNo leaves everything unchanged. The method expects data to be non-null and
	 * searches only abnormalPackageList.
	 */
	public void commitDeleteOP(String cp, String mailNo) {
		if (StringUtil.isBlank(cp) || StringUtil.isBlank(mailNo)) {
			return;
		}

		List<ExpressItemInfo> list = data.abnormalPackageList;
		if (list != null && list.size() > 0) {
			ExpressItemInfo item = null;
			for (ExpressItemInfo info : list) {
				// Both keys are compared case-insensitively, and only the first match is removed.
				if (cp.equalsIgnoreCase(info.partnerCode) && mailNo.equalsIgnoreCase(info.mailNo)) {
					item = info;
					break;
				}
			}

			if (item != null) {
				list.remove(item);
				// Resyncs the count with the list so that updateData lays out the shorter group.
				data.abnormalPackageNum = list.size();

				// 提交最新数据到UI
				updateData(data);
			}
		}
	}


	public int getOpItemPosition() {
		return opItemPosition;
	}

	@Override
	public int getCount() {
		return totalCount;
	}

	/**
	 * Uses the header positions from updateData, but steps over the abnormal and other groups by
	 * their list sizes. The mapping lines up only when those sizes equal the stored counts.
	 * Example with headers 0, 3, 7: position 5 drops the 3 abnormal rows to 2, then returns today
	 * item 1; position 8 becomes 1 after both earlier groups and returns other item 0.
	 */
	@Override
	public Object getItem(int position) {
		int totalPosition = position;

		// 异常
		if (exceptionCateInfo.position >= 0) {
			if (position == exceptionCateInfo.position) {
				return exceptionCateInfo;
			} else if (totalPosition < data.abnormalPackageList.size() + 1) {
				return data.abnormalPackageList.get(totalPosition - 1/*去掉分类对象位置*/);
			} else {
				totalPosition -= data.abnormalPackageList.size() + 1;// 去掉异常分类和异常物流total
			}
				}

		// 今日
		if (todayTommorrowCateInfo.position >= 0) {
			if (position == todayTommorrowCateInfo.position) {
				return todayTommorrowCateInfo;
			} else if (totalPosition < data.getTodayTommorrow() + 1) {
				return data.getTodayTommorrowItem(totalPosition - 1/*去掉分类对象位置*/);
			} else {
				totalPosition -= data.getTodayTommorrow() + 1;// 去掉分类和total
			}
		}
			
		// 其它
		if (otherCateInfo.position >= 0) {
			if (position == otherCateInfo.position) {
				return otherCateInfo;
			} else if (totalPosition < data.otherPackageList.size() + 1) {
				return data.otherPackageList.get(totalPosition - 1/*去掉分类对象位置*/);
			} else {
				totalPosition -= data.otherPackageList.size() + 1;// 去掉分类和total
			}
		}

		// 没有成功获取，
		return null;
	}

	/**
	 * True only for package rows after the abnormal header, not for the header itself. With the
	 * header at 0 and count 2, that covers positions 1 and 2.
	 */
	public boolean isPositionInException(int position) {
		if (exceptionCateInfo.position >= 0
				&& position > exceptionCateInfo.position
				&& position <= exceptionCateInfo.position + exceptionCateInfo.count) {
			return true;
		}
		return false;
	}

	public boolean isPositionInOther(int position) {
		if (otherCateInfo.position >= 0
				&& position > otherCateInfo.position
				&& position <= otherCateInfo.position + otherCateInfo.count) {
			return true;
		}
		return false;
	}

	/**
	 * Matches the row at header plus count in any group. With headers 0, 3 and 7, that is
	 * positions 2, 6 and 8.
	 */
	public boolean isPositionCategoryLast(int position) {
		// Empty groups give -1 + 0 = -1, so this early return also keeps a negative position from
		// matching them.
		if (position < 0) {// 非法对象
			return false;
		}

		if (exceptionCateInfo.position >= 0
				&& exceptionCateInfo.position + exceptionCateInfo.count == position) {
			return true;
		}

		if (todayTommorrowCateInfo.position >= 0
				&& todayTommorrowCateInfo.position + todayTommorrowCateInfo.count == position) {
			return true;
		}

		if (otherCateInfo.position >= 0
				&& otherCateInfo.position + otherCateInfo.count == position) {
			return true;
		}

		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values that getItemViewType returns: 0 for a header, 1 for a package.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Empty groups hold -1, which no real position equals.
		boolean isCategory = (exceptionCateInfo.position == position)
				|| (todayTommorrowCateInfo.position == position)
				|| (otherCateInfo.position == position);
		if (isCategory) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {//类别Item
			return getCategoryView(position, convertView);
		} else {// 物流对象Item
			return getItemView(position, convertView);
		}
	}

	/**
	 * Each listener is created once per adapter and shared by every header row that uses it.
	 */
	private OnClickListener titleHintClickExceptionListener = new ExceptionTitleHintClickListener(this);
	private OnClickListener getTitleHintClickTodayListener = new TodayTitleHintClickListener(this);

	private View getCategoryView(int position, View convertView) {
		CategoryViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_waiting_receipt_category, null);
			holder = new CategoryViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.package_item_maintitle);
			// Set only when the view is inflated; a recycled view keeps the bold title.
			holder.title.getPaint().setFakeBoldText(true);
			holder.titleHint = convertView.findViewById(R.id.package_item_titlehint);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		if (position == exceptionCateInfo.position) {
			holder.title.setText(R.string.package_category_execption);
			// Visibility is set again on every bind because a recycled header may come from the
			// other group, where the hint is hidden.
			holder.titleHint.setVisibility(View.VISIBLE);
			holder.titleHint.setOnClickListener(titleHintClickExceptionListener);
		} else if (position == todayTommorrowCateInfo.position) {
			holder.title.setText(R.string.package_category_today);
			holder.titleHint.setVisibility(View.VISIBLE);
			holder.titleHint.setOnClickListener(getTitleHintClickTodayListener);
		} else {
			holder.title.setText(R.string.package_category_other);
			holder.titleHint.setVisibility(View.GONE);
		}

		return convertView;
	}


	private View getItemView(int position, View convertView) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_waiting_receipt_item, null);
			holder = new ItemViewHolder();
			holder.cpName = (TextView) convertView.findViewById(R.id.item_cpname);
			holder.mailNo = (TextView) convertView.findViewById(R.id.item_mailno);
			holder.cpPic = (ImageView) convertView.findViewById(R.id.waiting_receipt_cp_pic);
			holder.goodsPic = (TImageView) convertView.findViewById(R.id.waiting_receipt_goods_pic);
			// Each row holder owns one ImageLoadFeature and reuses it for every package bound to
			// that row.
			holder.imageLoadFeature = new ImageLoadFeature();
			holder.logisticStatus = (TextView) convertView.findViewById(R.id.hint_txt_logisticstatus);
			holder.imageLoadFeature.setPlaceHoldImageResId(R.drawable.icon_cplogo_default);
			holder.imageLoadFeature.setErrorImageResId(R.drawable.icon_cplogo_default);
			holder.stationIcon = convertView.findViewById(R.id.service_station_img);
			holder.taobaoFlag = convertView.findViewById(R.id.flag_taobao);
			holder.createTime = (TextView) convertView.findViewById(R.id.item_createtime);
			holder.logisticDetail = (TextView) convertView.findViewById(R.id.item_logisticdetail);
			holder.opView = convertView.findViewById(R.id.item_op);
			holder.divider = convertView.findViewById(R.id.item_divider);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// The cast holds because getView routes only type-1 positions here.
		ExpressItemInfo item = (ExpressItemInfo) getItem(position);
		holder.cpName.setText(cpInfoUti.refindCpName(item.partnerCode, item.partnerName));
		holder.mailNo.setText(item.mailNo);
		if (isPositionInOther(position)) {// 在其它分类，采用时间描述
			// Falls back to the status text when the arrival description is blank.
			String showText = StringUtil.isBlank(item.arrivalTimeDesc) ? item.logisticStatusDesc : item.arrivalTimeDesc;
			holder.logisticStatus.setText(showText);
		} else {// 在非其它分类，则采用物流状态描述
			holder.logisticStatus.setText(item.logisticStatusDesc);
		}

		// 淘宝订单，显示封面图；其它情况显示快递公司图标
		holder.goodsPic.clearFeatures();// 先清空复用视图上的图片加载特性
		if (item.isTBPackage()) {
			holder.cpPic.setVisibility(View.GONE);
			holder.goodsPic.setVisibility(View.VISIBLE);
			// Stays empty when the package has no picture URL, so the loader shows its placeholder
			// or error icon. Otherwise the URL goes through ThumbnailsUtil with the argument 100.
			String imgCode = "";
			if (item.recordDetail != null && !TextUtils.isEmpty(item.recordDetail.firstPackagePicUrl)) {
				imgCode = ThumbnailsUtil.getCustomCdnThumbURL(item.recordDetail.firstPackagePicUrl,100);
			}
			holder.goodsPic.addFeature(holder.imageLoadFeature);
			holder.imageLoadFeature.setImageUrl(imgCode);
		} else {
			holder.goodsPic.setVisibility(View.GONE);
			holder.cpPic.setVisibility(View.VISIBLE);
			LogisticCompanyIconUtil.getInstance(mContext).updateCompanyIconByPartnerName(holder.cpPic, cpInfoUti.refindCpName(item.partnerCode, item.partnerName));
		}
		
		holder.createTime.setText(item.logisticsOrderGmtCreate);
		holder.logisticDetail.setText(item.getLogisticDetail());
		if (item.isStationPackage()) {//菜鸟驿站的做如下特殊处理
			holder.logisticDetail.setSingleLine(true);//设为单行显示
		} else {
			// Turns off single-line mode first, because a recycled row may have been a station
			// package.
			holder.logisticDetail.setSingleLine(false);
			holder.logisticDetail.setLines(2);//设为两行显示
		}
			
		holder.stationIcon.setVisibility(item.isStationPackage() ? View.VISIBLE : View.GONE);//标记是否是菜鸟驿站的包裹
		holder.taobaoFlag.setVisibility(item.isTBPackage() ? View.VISIBLE : View.GONE);//标记是否是淘宝包裹
		
		// 处理操作页面显示隐藏
		if (position == opItemPosition) {
			holder.opView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the op view's space in the layout, so row height
			// does not depend on it.
			holder.opView.setVisibility(View.INVISIBLE);
		}

		// 处理类别的最后一个item（物流对象）不显示分割线，其它情况都显示
		if (isPositionCategoryLast(position)) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}


	@Override
	public void onClick(View v) {
		// Does nothing until setOnItemOPClickListener has supplied a listener.
		if (mItemOPClickListener != null) {
			mItemOPClickListener.onClick(v);// 原样传递事件，不作任何修改
		}
	}
}
