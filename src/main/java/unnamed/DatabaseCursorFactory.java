/*
 * Cursor factory that first hands each query, wrapped in a u40, to a CursorListener and then
 * returns a standard SQLiteCursor. Every kind value takes the same steps. The listener runs before
 * the cursor exists, so an exception it throws prevents cursor creation.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** Factory for {@link SQLiteCursor} instances. */
public final class DatabaseCursorFactory implements SQLiteDatabase.CursorFactory{

	public final CursorListener listener;

	public final byte kind;

	@Override
	public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
		switch (kind) {
			case 0:
				u40 wrapper = new u40(sQLiteQuery);
				this.listener.onQuery(wrapper);
				return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
			default:
				u40 defaultWrapper = new u40(sQLiteQuery);
				this.listener.onQuery(defaultWrapper);
				return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
		}
	}

	public DatabaseCursorFactory(CursorListener cVar, byte b) {
		this.kind = b;
		this.listener = cVar;
	}
}
