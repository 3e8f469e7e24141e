/*
 * Holds Intent extra keys for the address book screens, plus integer codes for three address modes
 * and for two address sides, sender and receiver.
 */
package com.milavan.wireless.constants;

public interface PostmanAddressBook {

    public static final String EXTRA_KEY_ADDRESS_INFO = "address_info";

    public static final String EXTRA_KEY_ADDRESS_MODE = "address_mode";

    public static final String EXTRA_KEY_ADDRESS_TYPE = "address_type";

    public static final String EXTRA_KEY_SENDER = "sender";

    public static final String EXTRA_KEY_RECEIVER = "receiver";

    /**
     * The mode codes are 100, 200 and 300 and the side codes are 400 and 500, so no mode code is
     * equal to a side code.
     */
    public static final int ADD_ADDRESS_MODE = 100;

    public static final int WRITE_ADDRESS_MODE = 300;

    public static final int EDIT_ADDRESS_MODE = 200;

    public static final int SENDER_ADDRESS = 400;

    public static final int RECEIVER_ADDRESS = 500;

}
