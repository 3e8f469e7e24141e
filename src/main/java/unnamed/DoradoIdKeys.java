/*
 * Holds key names for Dorado identifiers, each given in upper-case and lower-case form, plus a
 * shared ID suffix string.
 */
package unnamed;

public class DoradoIdKeys {
    public static final String ID_SUFFIX = "_ID";
    /**
     * 大写的key
     * */
    public static final String UUID_KEY_UPPER = "DORADO_UUID";
    /**
     * 小写的key
     * */
    public static final String UUID_KEY_LOWER = "dorado_uuid";
    /**
     * 大写的key
     * */
    public static final String USER_ID_KEY_UPPER = "DORADO_USER_ID";

    /**
     * 小写的key
     * */
    public static final String USER_ID_KEY_LOWER = "dorado_user_id";
}
