package com.milavan.wireless.express.data;

import java.io.Serializable;

/**
 * What the address book and the address editor return to the send form: the chosen address.
 */
public class AddressResult implements Serializable {
    public Address address;
}
