package com.milavan.wireless.greendao.identityscope;

/**
 * Whether a session keeps one object per row (Session) or none (None), as greenDAO's
 * IdentityScopeType of the same names.
 */
public enum IdentityScopeType {
    Session, None
}
