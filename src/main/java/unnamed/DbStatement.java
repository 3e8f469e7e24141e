package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * The DbOperation that the sync data operators build: insert, update (delete the matched rows,
 * then run the rows given) and delete, with the same SQL and bind args.
 */
public class DbStatement extends DbOperation {

    public DbStatement(Builder builder) {
        super(builder);
    }

    public static Builder insert(String table) {
        return new Builder(TYPE_INSERT, table);
    }

    public static Builder update(String table) {
        return new Builder(TYPE_UPDATE_WITH_CHILDREN, table);
    }

    public static Builder delete(String table) {
        return new Builder(TYPE_DELETE, table);
    }

    public static class Builder extends DbOperationBuilder {

        public Builder(int type, String table) {
            super(type, table);
        }

        public Builder values(ContentValues values) {
            withValues(values);
            return this;
        }

        public Builder where(String selection, String[] selectionArgs) {
            withSelection(selection, selectionArgs);
            return this;
        }

        public Builder withRows(ArrayList<DbStatement> rows) {
            withChildOperations(rows == null ? null : new ArrayList<DbOperation>(rows));
            return this;
        }

        @Override
        public DbStatement build() {
            return new DbStatement(this);
        }
    }
}
