/*
 * Wraps one CNUserAgreementData in a public field that the constructor sets.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.CNUserAgreementData;

public class UserAgreementHolder {
    public CNUserAgreementData data;
    public UserAgreementHolder(CNUserAgreementData data){
        this.data = data;
    }
}
