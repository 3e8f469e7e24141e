package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/**
 * One routing row: the gateway API (name and version) that serves a pit or scene id of a type.
 */
@Table(name = "mtopRouter")
public class MtopRouter {
    @Id
    public long id;

    @Property
    public long parameterId;

    @Property
    public int parameterIdType;

    @Property
    public String mtopApiName;

    @Property
    public String mtopApiVersion;
}
