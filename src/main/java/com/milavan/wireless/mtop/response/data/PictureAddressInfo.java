/*
 * Nests the parse of an address from a picture in two levels: the outer model holds a name, two
 * phone fields and the original text, and AddressDetailDTO holds province, city, district, road
 * number, POI, area ID and a suggestion value. All of these are public String or object fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PictureAddressInfo implements IMTOPDataObject {

    /**
     * Null until set, so reading model.addressDetailDTO needs a null check on each level.
     */
    public PictureAddressDTO model;

    /**
     * A static nested class, so it can be created without an enclosing PictureAddressInfo.
     */
    public static class PictureAddressDTO implements IMTOPDataObject {

        public String name;

        /**
         * Kept apart from mobilePhone; this class never merges the two.
         */
        public String telPhone;

        public String mobilePhone;

        /**
         * Holds the structured parts, while originText keeps the unparsed text next to them.
         */
        public AddressDetailDTO addressDetailDTO;

        public String originText;

        /**
         * Every field is a String, including suggestAddr, which holds its value as text rather
         * than as a boolean.
         */
        public static class AddressDetailDTO implements IMTOPDataObject {
            /**
             * 社区名
             */
            public String normalDistrict;

            /**
             * 中文省
             */
            public String normalProv;

            /**
             * 中文市
             */
            public String normalCity;

            /**
             * 详细门牌号
             */
            public String roadNo;

            /**
             * POI地址
             */
            public String poi;

            /**
             * 是否可投刷的地址
             */
            public String suggestAddr;

            /**
             * ALCA地址区域码目前四段式，加速投递字段
             */
            public String areaId;
        }
    }

}
