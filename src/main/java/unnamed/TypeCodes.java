/*
 * Integer type codes whose names repeat their values. The set has gaps: 1 to 4, 11, 13 to 17, and
 * 20.
 */
package unnamed;

public class TypeCodes {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public static final int TYPE_11 = 11;

    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;

    public static final int TYPE_20 = 20;
}
