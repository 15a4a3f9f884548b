/*
 * Writes play history to the playlist table through the shared AppDatabase. addPlay appends one
 * row for each play, and markDeleted flags rows as deleted while leaving them in the table.
 */
package com.dorvinia.subfm.util.storage;

import android.database.Cursor;

import com.dorvinia.subfm.model.Program;

import java.util.List;

public class PlayListStorage {
    public AppDatabase db;

    PlayListStorage(AppDatabase db) {
        this.db = db;
    }

    /**
     * Fills the given Program from columns 0 to 3 and returns it, so the row must hold id, radio
     * id, name and url in that order.
     */
    public static Program readProgram(Program program, Cursor cursor) {
        program.id = cursor.getLong(0);
        program.radioId = cursor.getLong(1);
        program.name = cursor.getString(2);
        program.url = cursor.getString(3);
        return program;
    }

    public final void addPlay(Program program) {
        // Stores the time in epoch milliseconds; every call adds a new row, so replaying a program
        // adds another entry.
        db.execSQL("INSERT INTO playlist VALUES (?, ?, ?, ?, ?, 0)", program.id, program.radioId, program.name, program.url, System.currentTimeMillis());
    }

    public final void markDeleted(List programs) {
        for (Object program : programs) {
            // Flags every playlist row with that program id, including all earlier plays of it.
            db.execSQL("UPDATE playlist SET deleted = 1 WHERE program_id = ?", ((Program) program).id);
        }
    }
}
