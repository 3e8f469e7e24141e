// Stand-in for the maker's short-link rule store (com.taobao.wireless.tbShortUrl.entity.MEContainer):
// keeps the encode and decode rules it is given and finds the first rule a URL falls under.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.ArrayList;
import java.util.List;

public class MEContainer {
    private static final MEContainer INSTANCE = new MEContainer();

    private volatile List<EncodeEntity> enMEntities = new ArrayList<EncodeEntity>();
    private volatile List<DecodeEntity> deMEntities = new ArrayList<DecodeEntity>();

    public static MEContainer getInstance() {
        return INSTANCE;
    }

    public void setEnMEntities(List<EncodeEntity> entities) {
        enMEntities = entities == null ? new ArrayList<EncodeEntity>() : new ArrayList<EncodeEntity>(entities);
    }

    public void setDeMEntities(List<DecodeEntity> entities) {
        deMEntities = entities == null ? new ArrayList<DecodeEntity>() : new ArrayList<DecodeEntity>(entities);
    }

    /** The first encode rule, in the order given, that the URL falls under; null when none. */
    public EncodeEntity getEncodeMatchEntity(String url) {
        for (EncodeEntity entity : enMEntities) {
            if (entity.matches(url)) {
                return entity;
            }
        }
        return null;
    }

    /** The first decode rule, in the order given, whose pattern the short URL holds; null when none. */
    public DecodeEntity getDecodeMatchEntity(String url) {
        for (DecodeEntity entity : deMEntities) {
            if (entity.matches(url)) {
                return entity;
            }
        }
        return null;
    }
}
