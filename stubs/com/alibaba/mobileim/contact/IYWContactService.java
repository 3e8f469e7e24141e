// Stand-in for the IM SDK (com.alibaba.mobileim): the contacts of the logged-in IM account.
package com.alibaba.mobileim.contact;

public interface IYWContactService {
}
