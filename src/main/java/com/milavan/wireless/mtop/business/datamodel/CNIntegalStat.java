/*
 * MTOP data object for a points summary: a count and a text held as strings, a url and a sign
 * flag. integalText and sign have getters only, so they are filled by direct field access or
 * deserialization.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNIntegalStat implements IMTOPDataObject {
    private String integalCnt;
    private String url;
    private String integalText;
    private boolean sign;

    public String getIntegalCnt() {
        return this.integalCnt;
    }

    public void setIntegalCnt(String integalCnt) {
        this.integalCnt = integalCnt;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntegalText() {
        return this.integalText;
    }

    public boolean getSign() {
        return this.sign;
    }

    @Override
    public String toString() {
        // Only integalCnt and url appear; integalText and sign are left out of the string.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "CNIntegalStat{integalCnt='" + this.integalCnt + '\'' + ", url='" + this.url + '\'' + '}';
    }
}
