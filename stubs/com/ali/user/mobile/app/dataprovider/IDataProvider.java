// Stand-in for the account SDK's data provider interface (com.ali.user): the login settings the
// app can change.
package com.ali.user.mobile.app.dataprovider;

public interface IDataProvider {
    void setNeedSsoLogin(boolean needSsoLogin);
}
