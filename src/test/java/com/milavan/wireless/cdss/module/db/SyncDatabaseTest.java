package com.milavan.wireless.cdss.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.milavan.wireless.cdss.module.db.adapter.DataSetAdapter;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;

import java.sql.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDatabaseTest {

    private DatabaseCreator open(final int version, final StringBuilder calls) {
        DatabaseCreator creator = new DatabaseCreator();
        creator.create(RuntimeEnvironment.getApplication(), "sync_test.db", version, "secret", new UpgradeCallback() {
            @Override
            public void onCreate(DatabaseAdapter db) {
                calls.append("create;");
                try {
                    db.executeSql("CREATE TABLE topic (name TEXT PRIMARY KEY, seq INTEGER)");
                } catch (SQLException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion) {
                calls.append("upgrade ").append(oldVersion).append("->").append(newVersion).append(';');
            }
        });
        return creator;
    }

    private static long seqOf(DatabaseAdapter db, String name) {
        DataSetAdapter rows = db.executeQuery("SELECT seq FROM topic WHERE name = ?", new Object[] {name});
        try {
            return rows.next() ? rows.getLong(0) : -1;
        } finally {
            rows.close();
        }
    }

    @Test
    public void createsStoresReplacesAndUpgradesOnRealSqlite() {
        StringBuilder calls = new StringBuilder();
        DatabaseCreator creator = open(1, calls);
        DatabaseAdapter db = creator.getWriteableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "package");
        row.put("seq", 3L);
        assertTrue(db.executeInsertOrReplace("topic", row) > 0);
        row.put("seq", 7L);
        db.executeInsertOrReplace("topic", row);

        DataSetAdapter all = creator.getReadableDatabase().executeQuery("SELECT name, seq FROM topic");
        assertEquals(1, all.getCount());
        assertTrue(all.next());
        assertEquals("package", all.getString(all.getColumnIndex("name")));
        assertEquals(7L, all.getLong(1));
        all.close();
        creator.close();

        DatabaseCreator reopened = open(2, calls);
        assertEquals(7L, seqOf(reopened.getWriteableDatabase(), "package"));
        assertEquals("create;upgrade 1->2;", calls.toString());
        reopened.close();
    }

    @Test
    public void aQueryBindsANumberArgument() {
        DatabaseCreator creator = open(1, new StringBuilder());
        DatabaseAdapter db = creator.getWriteableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "package");
        row.put("seq", 7L);
        db.executeInsertOrReplace("topic", row);

        DataSetAdapter rows = db.executeQuery("SELECT name FROM topic WHERE seq = ?", new Object[] {7L});
        try {
            assertTrue(rows.next());
            assertEquals("package", rows.getString(0));
        } finally {
            rows.close();
        }
        creator.close();
    }

    @Test
    public void aFailingTransactionRollsBackAndKeepsItsError() {
        DatabaseCreator creator = open(1, new StringBuilder());
        Database db = creator.openWritableDatabase();
        TransactionExecutor executor = new TransactionExecutor();

        assertTrue(executor.execute(db, new Transaction() {
            @Override
            public void execute(DatabaseAdapter adapter) throws SQLException {
                adapter.executeSql("INSERT INTO topic (name, seq) VALUES (?, ?)", new Object[] {"box", 1});
            }
        }));
        boolean committed = executor.runInTransaction(db, new Transaction() {
            @Override
            public void execute(DatabaseAdapter adapter) throws SQLException {
                adapter.executeSql("UPDATE topic SET seq = 2 WHERE name = 'box'");
                throw new SQLException("sync batch rejected");
            }
        });

        assertFalse(committed);
        assertNotNull(executor.getLastError());
        assertEquals(1L, seqOf(db, "box"));
        creator.close();
    }
}
