/*
 * SQLite helper for the app's single database file, with one storage class for each table.
 * onCreate builds the playlist, program, radio, push_app, platform_search and download tables and
 * seeds the search keywords from resources. The storage classes share the query and execSQL
 * helpers, which open the writable database on each call.
 */
package com.dorvinia.subfm.util.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.*;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.model.*;

import java.util.*;
import java.util.function.Function;

public class AppDatabase extends SQLiteOpenHelper {
    public PushAppStorage pushAppStorage = new PushAppStorage();
    /**
     * PlayListStorage is a separate class, so it gets this helper passed in; the inner storages
     * reach it implicitly.
     */
    public PlayListStorage playListStorage = new PlayListStorage(this);
    public RadioStorage radioStorage = new RadioStorage();
    public PlatformSearchStorage platformSearchStorage = new PlatformSearchStorage();
    public ProgramStorage programStorage = new ProgramStorage();
    private Context context;

    public AppDatabase(Context context) {
        super(context, "subfm.db", null, 1);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase db) {
        // Columns declared without a type accept any value; deleted is the 0 or 1 flag that
        // PlayListStorage sets.
        db.execSQL("CREATE TABLE playlist (program_id INTEGER, radio_id INTEGER, name, url, date, deleted)");
        // program_id is the primary key, which lets addProgram's INSERT OR REPLACE overwrite a
        // program by its id.
        db.execSQL("CREATE TABLE program (program_id INTEGER PRIMARY KEY, radio_id INTEGER, name, url)");
        // The UNIQUE id lets addRadio's INSERT OR IGNORE skip radios that are already stored.
        db.execSQL("CREATE TABLE radio (id INTEGER UNIQUE, name, sync_state, detail_version, programs_version)");
        db.execSQL("CREATE TABLE push_app (package_name, name)");
        db.execSQL("CREATE TABLE platform_search (keyword)");
        db.execSQL("CREATE TABLE download (program_id INTEGER, name)");
        // Seeding happens only inside onCreate, that is, when the database file is first created.
        for (String keyword : context.getResources().getStringArray(R.array.platform_search_keywords)) {
            db.execSQL("INSERT INTO platform_search VALUES (?)", new Object[]{keyword});
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final Cursor rawQuery(String sql, String... args) {
        return getWritableDatabase().rawQuery(sql, args);
    }

    public final void execSQL(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Runs the query, maps each row through reader in cursor order, closes the cursor and returns
     * the list; a query with no rows gives an empty list.
     */
    public final List query(Function<Cursor, Object> reader, String sql, String... args) {
        Cursor cursor = rawQuery(sql, args);
        List list = new ArrayList();
        while (cursor.moveToNext()) {
            list.add(reader.apply(cursor));
        }
        cursor.close();
        return list;
    }

    public class PushAppStorage {
        public final List getAll() {
            return query(cursor -> {
                PushApp pushApp = new PushApp();
                // Columns are read by position in table order: 0 is package_name and 1 is name.
                pushApp.packageName = cursor.getString(0);
                pushApp.name = cursor.getString(1);
                return pushApp;
            }, "SELECT * FROM push_app");
        }
    }

    public class PlatformSearchStorage {
        public final List getAll() {
            return query(cursor -> {
                PlatformSearchItem item = new PlatformSearchItem();
                item.keyword = cursor.getString(0);
                return item;
            }, "SELECT * FROM platform_search");
        }
    }

    public class RadioStorage {
        public final Radio getRadio(long id) {
            // Reads columns by position in table order: 1 name, 2 sync_state, 3 detail_version, 4
            // programs_version.
            List<Radio> radios = query(cursor -> {
                Radio radio = new Radio();
                radio.name = cursor.getString(1);
                // getInt on a NULL column gives 0, so a radio added only by addRadio reads 0 for
                // its state and versions.
                radio.syncState = cursor.getInt(2);
                radio.detailVersion = cursor.getInt(3);
                radio.programsVersion = cursor.getInt(4);
                return radio;
            }, "SELECT * FROM radio WHERE id = ?", String.valueOf(id));
            // Returns null when no radio has the id.
            return radios.isEmpty() ? null : radios.get(0);
        }

        public final List<Long> getRadioIds(int offset, int count) {
            // Ordered by insertion rowid; for example, offset 20 with count 10 returns the 21st to
            // 30th radios stored.
            return query(cursor -> cursor.getLong(0), "SELECT id FROM radio ORDER BY rowid LIMIT ? OFFSET ?", String.valueOf(count), String.valueOf(offset));
        }

        public final void addRadio(Radio radio) {
            // Only id and name are written; the other columns start as NULL.
            execSQL("INSERT OR IGNORE INTO radio (id, name) VALUES (?, ?)", radio.id, radio.name);
        }

        public final void setDetail(long id, String name, int detailVersion) {
            // Changes nothing when no radio has the id.
            execSQL("UPDATE radio SET name = ?, detail_version = ? WHERE id = ?", name, detailVersion, id);
        }

        public final void setProgramsVersion(long id, int programsVersion) {
            execSQL("UPDATE radio SET programs_version = ? WHERE id = ?", programsVersion, id);
        }
    }

    public class ProgramStorage {
        // Newest (highest id) first
        public final List<Program> getPrograms(long radioId) {
            // Reuses PlayListStorage.readProgram, because columns 0 to 3 of the program table
            // follow the same order.
            return query(cursor -> PlayListStorage.readProgram(new Program(), cursor), "SELECT * FROM program WHERE radio_id = ? ORDER BY program_id DESC", String.valueOf(radioId));
        }

        public final void addProgram(Program program) {
            // Values go in the table's column order: program_id, radio_id, name, url.
            execSQL("INSERT OR REPLACE INTO program VALUES (?, ?, ?, ?)", program.id, program.radioId, program.name, program.url);
        }
    }
}
