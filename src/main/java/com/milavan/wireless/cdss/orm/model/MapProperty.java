package com.milavan.wireless.cdss.orm.model;

import com.milavan.wireless.cdss.orm.enums.Relation;

/**
 * A field that holds related entities of another table (one, or a collection or array of many),
 * joined on the Dorado uuid.
 */
public class MapProperty extends Property {
    public Relation relation;

    public MapProperty(Property property, Relation relation) {
        super(property.column, property.field);
        this.relation = relation;
    }

    public boolean isToOne() {
        return relation == Relation.OneToOne;
    }

    public boolean isToMany() {
        return relation == Relation.OneToMany;
    }
}
