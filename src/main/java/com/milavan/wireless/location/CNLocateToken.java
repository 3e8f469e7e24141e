/*
 * Identifies a location request by its creation time in milliseconds, held as a string. Equality
 * and hashing compare only that string, so two tokens created in the same millisecond are equal.
 */
package com.milavan.wireless.location;

import java.io.Serializable;

public final class CNLocateToken implements Serializable {
    private String token;

    public CNLocateToken()  {
        token = String.valueOf(System.currentTimeMillis());
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object obj)   {
        if (obj == null || !(obj instanceof CNLocateToken))  {
            return false;
        }

        CNLocateToken cmp = (CNLocateToken) obj;
        return token.equals(cmp.token);
    }

    @Override
    public int hashCode()   {
        return token.hashCode();
    }
}
