package com.milavan.wireless.mvp.view;

import android.content.Context;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.wireless.mvp.model.entity.PersonalHeaderBean;

import java.util.List;

import unnamed.PersonalCenterGroup;

/**
 * 个人中心页: what the presenter draws into the page.
 */
public interface IPersonalCenterView {
    Context getContext();

    void renderUIWithUserInfo(CNUserDTO userInfo);

    void newRenderUIWithUserInfo(PersonalHeaderBean personalHeaderBean);

    void renderHeader(boolean isLogin, CNUserDTO userInfo);

    void renderIntegral(boolean show);

    void renderInfoStatus(String text);

    void isVip(String guideTitle, boolean activeVip);

    void changePhoneNumber(String count);

    void changeAddressNumber(String count);

    void changeCouponNumber(int count);

    void changeRelationNumber(int count);

    void changeOrderNumber(int count);

    void changeFavouritesContent(String content);

    void setEntryViewHintText(String key, String text);

    void buildPersonalCenterItemViews(List<PersonalCenterGroup> list);

    void addVipView(CNDxView vipView);

    void updatePersonalHeaderBackground(boolean isVip);

    void showBubblePopupWindow(List<BaseAdsBean> list, boolean hasTrackShow);
}
