package com.milavan.wireless.cdss.orm.assit;

import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.orm.db.TableManager;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.util.ClassUtil;
import com.milavan.wireless.cdss.orm.util.DataUtil;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An SQL text with its bound arguments (the values of its ? placeholders).
 */
public class SQLStatement {
    public String sql;
    public Object[] bindArgs;

    public SQLStatement() {
    }

    public SQLStatement(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public void printSQL() {
        CDSSLogger.d("SQLStatement", toString());
    }

    /** Runs the query and builds one entity of the class per row. */
    public <T> ArrayList<T> query(Database database, final Class<T> claxx) {
        final ArrayList<T> result = new ArrayList<T>();
        final EntityTable table = TableManager.getTableByClass(claxx);
        Querier.query(database, this, new Querier.CursorParser<T>() {
            @Override
            public void parseRow(Database db, DataSet cursor) throws Exception {
                T entity = ClassUtil.createInstance(claxx);
                DataUtil.injectDataToObject(cursor, entity, table);
                result.add(entity);
            }
        });
        return result;
    }

    @Override
    public String toString() {
        return "SQL: " + sql + " args: " + (bindArgs == null ? "[]" : Arrays.toString(bindArgs));
    }
}
