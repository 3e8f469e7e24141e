// Stand-in for the maker's security guard SDK: encrypts data under a key the SDK names.
package com.alibaba.wireless.security.open.staticdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataEncryptComponent {

    String staticSafeEncrypt(int algorithm, String data, String keyName, String authCode) throws SecException;
}
