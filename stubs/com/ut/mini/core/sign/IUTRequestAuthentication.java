// Stand-in for the maker's user-track SDK (com.ut.mini): the signer of upload requests, handed in
// through IUTApplication (the stand-in uploads nothing).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
