/*
 * Container for one response's ad payloads: six single ad DTOs and two lists, passed across
 * Android components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and that order differs from the declaration order, since
 * ldAdsMarketActivityDTO is written sixth, after bannerDTO.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ADSService implements Parcelable, IMTOPDataObject {

    public LogisticDetailAdsBasicDTO basicDTO;
    /**
     * Same type as basicDTO, but parcelled separately and after bannerDTO.
     */
    public LogisticDetailAdsBasicDTO ldAdsMarketActivityDTO;
    public LogisticDetailAdsFloatingDTO hangDTO;
    public ldAdsBubbleDTO bubbleDTO;
    public LdAdsSurveyDTO surveyDTO;
    public LogisticDetailAdsBannerDTO bannerDTO;
    public List<LdAdsCommonDTO> ldAdsCommonDTOS;
    public List<LdAdsCommonEntity> commonAdsMapper;

    public ADSService() {
    }

    protected ADSService(Parcel in) {
        basicDTO = in.readParcelable(LogisticDetailAdsBasicDTO.class.getClassLoader());
        hangDTO = in.readParcelable(LogisticDetailAdsFloatingDTO.class.getClassLoader());
        bubbleDTO = in.readParcelable(ldAdsBubbleDTO.class.getClassLoader());
        surveyDTO = in.readParcelable(LdAdsSurveyDTO.class.getClassLoader());
        bannerDTO = in.readParcelable(LogisticDetailAdsBannerDTO.class.getClassLoader());
        ldAdsMarketActivityDTO = in.readParcelable(LogisticDetailAdsBasicDTO.class.getClassLoader());
        // The lists are read last; createTypedArrayList gives back null when writeTypedList was
        // given a null list.
        ldAdsCommonDTOS = in.createTypedArrayList(LdAdsCommonDTO.CREATOR);
        commonAdsMapper = in.createTypedArrayList(LdAdsCommonEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each nested object's class name first, so readParcelable can
        // rebuild it with the class loader given in the constructor. A null field comes back as
        // null.
        dest.writeParcelable(basicDTO, flags);
        dest.writeParcelable(hangDTO, flags);
        dest.writeParcelable(bubbleDTO, flags);
        dest.writeParcelable(surveyDTO, flags);
        dest.writeParcelable(bannerDTO, flags);
        dest.writeParcelable(ldAdsMarketActivityDTO, flags);
        dest.writeTypedList(ldAdsCommonDTOS);
        dest.writeTypedList(commonAdsMapper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR to rebuild instances; it just calls the Parcel
     * constructor.
     */
    public static final Creator<ADSService> CREATOR = new Creator<ADSService>() {
        @Override
        public ADSService createFromParcel(Parcel in) {
            return new ADSService(in);
        }

        @Override
        public ADSService[] newArray(int size) {
            return new ADSService[size];
        }
    };
}
