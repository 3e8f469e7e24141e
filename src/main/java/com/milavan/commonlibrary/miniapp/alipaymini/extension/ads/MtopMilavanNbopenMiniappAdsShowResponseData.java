/*
 * Payload of the ads-show response: a list of ad entries, each with a pit id, two argument strings
 * and a bottom-layer material entity.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BottomLayerPitEntity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappAdsShowResponseData implements IMTOPDataObject {

    /**
     * This list is public and never initialised here, so it is null if nothing assigns it.
     */
    public List<Add2HomeLayerAdsModel> data;

    public static class Add2HomeLayerAdsModel implements IMTOPDataObject {
        public String pitId;
        public String adUtArgs;
        public String utLdArgs;
        public BottomLayerPitEntity materialContentMapper;
    }
}
