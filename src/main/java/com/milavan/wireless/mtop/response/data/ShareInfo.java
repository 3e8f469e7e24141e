/*
 * Holds a share item's type, content and link as public strings.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShareInfo implements IMTOPDataObject {

    public String type;
    public String content;
    public String link;
}
