/*
 * Payload for the notify-cards response: a public list of card entities that stays null unless
 * assigned.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.HomepageNotifyCardEntity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponseData implements IMTOPDataObject {

    public List<HomepageNotifyCardEntity> result;
}
