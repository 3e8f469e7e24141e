// Stand-in for the maker's IM engine (dingpaas): a user of the engine, a uid within a domain.
package com.alibaba.dingpaas.base;

public class DPSUserId {
    public String uid;
    public String domain;

    public DPSUserId() {
    }

    public DPSUserId(String uid, String domain) {
        this.uid = uid;
        this.domain = domain;
    }

    public String getUid() {
        return uid;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DPSUserId)) {
            return false;
        }
        DPSUserId other = (DPSUserId) o;
        return (uid == null ? other.uid == null : uid.equals(other.uid))
                && (domain == null ? other.domain == null : domain.equals(other.domain));
    }

    @Override
    public int hashCode() {
        return (uid == null ? 0 : uid.hashCode()) * 31 + (domain == null ? 0 : domain.hashCode());
    }
}
