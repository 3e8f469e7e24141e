/*
 * Holds one recent query, either a mailNo with its companyCode and companyName or a free-text
 * searchKeywords, as an mtopsdk data object. Every accessor and isEqual first reads the static
 * $ipChange slot. When that slot is non-null, the call goes to ipc$dispatch with a method
 * descriptor string and the arguments, and that result is returned without touching the fields.
 * isEqual decides whether two entries are the same query, either by number and company code or by
 * keyword.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentQueryDTO implements IMTOPDataObject {

    /**
     * Static, so one assignment redirects the methods of every instance at once; volatile, so each
     * call sees the latest value written by any thread.
     */
    public transient static volatile IpChange $ipChange;


    private String mailNo;
    private String companyName;
    private String companyCode;

    private String searchKeywords;

    public RecentQueryDTO() {
    }

    /**
     * Keyword-only entry: mailNo and companyCode stay null, so isEqual can match it only through
     * searchKeywords.
     */
    public RecentQueryDTO(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    /**
     * Takes the company code first and the mail number second, the reverse of the three-argument
     * form; companyName and searchKeywords stay null.
     */
    public RecentQueryDTO(String companyCode, String mailNo) {
        this.mailNo = mailNo;
        this.companyCode = companyCode;
    }

    public RecentQueryDTO(String mailNo, String companyName, String companyCode) {
        this.mailNo = mailNo;
        this.companyName = companyName;
        this.companyCode = companyCode;
    }

    public String getMailNo() {
        // The slot is read once into a local, so the check and the dispatch use the same value
        // even if another thread changes it; instanceof is false for null, so the plain field path
        // runs whenever no dispatcher is set.
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getMailNo.()Ljava/lang/String;",new Object[]{this});
        }
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setMailNo.(Ljava/lang/String;)V",new Object[]{this,mailNo});
            return;
        }
        this.mailNo = mailNo;
    }

    public String getCompanyName() {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getCompanyName.()Ljava/lang/String;",new Object[]{this});
        }
        return companyName;
    }

    public void setCompanyName(String companyName) {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setCompanyName.(Ljava/lang/String;)V",new Object[]{this,companyName});
            return;
        }
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getCompanyCode.()Ljava/lang/String;",new Object[]{this});
        }
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setCompanyCode.(Ljava/lang/String;)V",new Object[]{this,companyCode});
            return;
        }
        this.companyCode = companyCode;
    }

    public void setSearchKeywords(String searchKeywords) {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setSearchKeywords.(Ljava/lang/String;)V",new Object[]{this,searchKeywords});
            return;
        }
        this.searchKeywords = searchKeywords;
    }

    public String getSearchKeywords() {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getSearchKeywords.()Ljava/lang/String;",new Object[]{this});
        }
        return searchKeywords;
    }

    /**
     * Returns true when this mailNo and companyCode are both non-null and equal obj's, otherwise
     * when this searchKeywords is non-null and equals obj's; companyName is never compared and a
     * null obj gives false. Example: this ("123","C1") against obj ("123","C1") is true, and a
     * keyword entry "abc" matches any obj whose keyword is "abc" whatever its numbers.
     */
    public boolean isEqual(RecentQueryDTO obj)
    {
        IpChange ipChange= RecentQueryDTO.$ipChange;
        if(ipChange instanceof IpChange){
            // The dispatcher must return a non-null Boolean here, since the cast result is unboxed
            // to boolean.
            return (Boolean)ipChange.ipc$dispatch("isEqual.(Lcom/milavan/wireless/mvp/model/impl/mtop/common/RecentQueryDTO;)Z",new Object[]{this,obj});
        }
        if(obj != null)
        {
            // This side is read from fields and obj through its getters, so with a dispatcher set
            // only obj's values come from ipc$dispatch; String.equals gives false when obj returns
            // null.
            if(this.mailNo != null && this.companyCode != null && this.mailNo.equals(obj.getMailNo()) && this.companyCode.equals(obj.getCompanyCode()))
            {
                return true;
            }

            // Reached when either of this mailNo and companyCode is null or the number match
            // failed; two entries with null keywords do not match.
            if(this.searchKeywords != null && this.searchKeywords.equals(obj.getSearchKeywords()))
            {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }


}
