package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Equality and hash both use only name, so two categories with the same name but different ids
 * count as one in sets and maps.
 */
public class GoodsCategoryEntity implements Serializable, IMTOPDataObject{
    private static final long serialVersionUID = -8796931760178934932L;

    public String id;
    public String name;
    /** The ids of the category's first and second level, as the order asks for the goods. */
    public String bigIndexId;
    public String secondIndexId;

    @Override
    public boolean equals(Object o) {
        return o!=null && o instanceof GoodsCategoryEntity &&
                this.name.equals(((GoodsCategoryEntity) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
