package com.taobao.acds.database.sqlite;

import com.taobao.acds.domain.Schema;

import java.util.Arrays;
import java.util.List;

/**
 * providing methods to aop on schema
 *
 */
public class SchemaWrapper {
    /**
     * add something for sqlite
     *
     * @param bizSchema
     */
    public static void addSysInfo(Schema bizSchema){
        // A schema without an index map or field list is left as it is. It gets no system columns,
        // and no error is raised.
        if (bizSchema == null || bizSchema.indexMap == null || bizSchema.dataFieldList == null) {
            return ;
        }

        // This is not idempotent: each call appends another ACDS_USERID to every primary key and
        // prepends both system fields again.
        addPrimkey(bizSchema);
        addSysFields(bizSchema);
    }

    /**
     * add new userId in primary key
     *
     * @param bizSchema
     */
    private static void addPrimkey(Schema bizSchema) {
        if (bizSchema.indexMap.primary == null) {
            return;
        }
        for (Schema.Primary primaryKey : bizSchema.indexMap.primary) {
            primaryKey.columnes = Arrays.copyOf(primaryKey.columnes, primaryKey.columnes.length + 1);
            primaryKey.columnes[primaryKey.columnes.length - 1] = "ACDS_USERID";
        }
    }

    /**
     * add system fields in data field list
     *
     * @param bizSchema
     */
    private static void addSysFields(Schema bizSchema) {
        List<Schema.Field> dataFieldList = bizSchema.dataFieldList;
        // Both inserts go to index 0, so [id, name] becomes [ACDS_USERID, acds_v, id, name].
        dataFieldList.add(0, new Schema.Field("acds_v", "int"));
        dataFieldList.add(0, new Schema.Field("ACDS_USERID", "txt"));
    }
}
