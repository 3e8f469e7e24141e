/*
 * Matches one fixed recommendation tab: true only when both pid and pitId equal the constants
 * here, and a null tab is never a match.
 */
package com.milavan.wireless.recommend.utils;

import com.milavan.wireless.recommend.entity.CNRecommendTab;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNRecommendTabUtil implements Serializable, IMTOPDataObject {



    public static boolean isHomeGuessLikeTab(CNRecommendTab cnRecommendTab) {
        if (cnRecommendTab == null) {
            return false;
        }

        // The constant comes first, so a null id gives false instead of throwing.
        return "431046_1007".equals(cnRecommendTab.getPid())
                && "600".equals(cnRecommendTab.getPitId());
    }

}
