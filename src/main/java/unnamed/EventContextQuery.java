/*
 * Runs one query against the event store, selected by taskType, and returns its result through
 * produce.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventContextQuery implements Producer {
    public final EventStoreHolder source;

    public final EventContext contextKey;

    public final byte taskType;

    public EventContextQuery(EventStoreHolder context, EventContext event, byte b) {
        taskType = b;
        source = context;
        contextKey = event;
    }

    /**
     * Task 0 resolves the context ID and checks if events exist for it;
     * any other task loads the events of the context.
     */
    @Override
    public final Object produce() {
        byte b = taskType;
        EventContext eventContext = this.contextKey;
        EventStoreHolder holder = this.source;
        switch (b) {
            default:
                {
                    EventStore store = (EventStore) holder.store;
                    // Calling getClass throws a NullPointerException at once if the store is null.
                    store.getClass();
                    return (Iterable) store.runInTransaction(new EventStoreTask(store, eventContext, (byte) 4));
                }

            case 0:
                {
                    EventStore store = (EventStore) holder.store;
                    SQLiteDatabase db = store.getDatabase();
                    // The ID lookup and the existence check share one transaction, so both read
                    // the same state of the database.
                    db.beginTransaction();
                    Boolean hasEvents;
                    try {
                        Long contextId = EventStore.findContextId(db, eventContext);
                        if (contextId == null) {
                            // A context with no stored ID has no events, so the events table is
                            // not queried.
                            hasEvents = Boolean.FALSE;
                        } else {
                            Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                            try {
                                // The query returns one row at most because of LIMIT 1; moveToNext
                                // is true exactly when a row exists.
                                hasEvents = cursor.moveToNext();
                            } finally {
                                // The cursor is closed even if moveToNext throws.
                                cursor.close();
                            }
                        }
                        // Marked successful only when no exception occurs; endTransaction in the
                        // finally block then commits or rolls back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return hasEvents;
                }
        }
    }
}
