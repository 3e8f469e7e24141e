/*
 * Holds numeric scene identifiers as long constants, each named after its own value, so callers
 * can refer to a scene by constant instead of a bare number.
 */
package com.milavan.wireless.homepage.entity;

public class HomePageSenceConstants {

    public static final long sceneId52 = 52;
    public static final long sceneId51 = 51;

    public static final long sceneId53 = 53;

    public static final long sceneId50 = 50;

    public static final long sceneId82 = 82;

    public static final long sceneId83 = 83;

    public static final long sceneId84 = 84;

    public static final long sceneId93 =93;

    public static final long sceneId125 =125;

    public static final long sceneId204 =204;

    public static final long sceneId365 =365;
}
