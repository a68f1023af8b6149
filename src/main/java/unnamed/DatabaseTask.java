/*
 * Performs one database operation on a request, chosen by kind: 0 inserts it, 1 flushes the
 * writer, commits and then updates it, and any other value deletes it. Each branch first makes
 * sure the database is open.
 */
package unnamed;

public final class DatabaseTask implements Runnable {

    public final byte kind;

    public final ObjectWrapper request;

    public final Store store;

    public DatabaseTask(Store store, ObjectWrapper request, byte kind) {
        this.kind = kind;
        this.request = request;
        this.store = store;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.store.database.ensureOpen();
                this.store.database.insertRequest(request);
                return;
            case 1:
                this.store.database.ensureOpen();
                // Pending writer output is flushed and committed before the update runs. The
                // request's value is checked for null before the update is attempted.
                this.store.database.getWriter().flush();
                this.store.database.commit();
                Checks.notNull(request.value);
                this.store.database.updateRequest(request);
                return;
            default:
                this.store.database.ensureOpen();
                this.store.database.deleteRequest(request);
        }
    }

}
