package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/**
 * One exposure record of an ad (its UT args) waiting to be reported, with the server time it was
 * made at.
 */
@Table(name = "adUTArgs")
public class AdUTArgs {
    @Id
    public long id;

    @Property
    public String adUtArgs;

    @Property
    public long timestamp;
}
