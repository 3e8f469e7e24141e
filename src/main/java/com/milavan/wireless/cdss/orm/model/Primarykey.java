package com.milavan.wireless.cdss.orm.model;

import com.milavan.wireless.cdss.orm.enums.AssignType;

/**
 * The primary key column of an entity and how its value is given: by the database
 * (AUTO_INCREMENT) or by the entity itself (BY_MYSELF).
 */
public class Primarykey extends Property {
    public AssignType assign;

    public Primarykey(Property property, AssignType assign) {
        super(property.column, property.field);
        this.assign = assign;
    }

    public boolean isAssignedBySystem() {
        return assign == AssignType.AUTO_INCREMENT;
    }

    public boolean isAssignedByMyself() {
        return assign == AssignType.BY_MYSELF;
    }
}
