package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds reservation settings: a list of cities, each with its own list of CPInfo entries, and a
 * list of default CP settings. The outer class is not Serializable, though its nested classes are.
 */
public final class ReservationConfigModel {

    public ArrayList<CityInfo> reservationCities;
    public ArrayList<DefaultCPInfo> defaultCpConfig;

    public static class DefaultCPInfo implements Serializable {
        public String cpCode;
        public String cpPromise;
        public String cpServiceDeclaration;
    }

    /**
     * Inherits cpCode, cpPromise and cpServiceDeclaration and adds only cpName.
     */
    public static class CPInfo extends DefaultCPInfo {
        public String cpName;
    }

    public static class CityInfo implements Serializable {
        public String cityCode;
        public String cityName;
        public ArrayList<CPInfo> milavanPartners;
    }
}
