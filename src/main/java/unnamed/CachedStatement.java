/*
 * Hands out one compiled SQL statement that is reused while no one else holds it; a caller that
 * finds it taken gets a freshly compiled statement instead. The inUse flag is claimed in acquire
 * and cleared in release, and the shared statement is compiled lazily on the first successful
 * claim.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CachedStatement {

   public final AtomicBoolean inUse;

   public final Database database;

   public volatile Statement statement;

   public CachedStatement(Database database) {
      AtomicBoolean atomicBoolean = new AtomicBoolean(false);
      this.inUse = atomicBoolean;
      this.database = database;
   }
   public abstract String createSql();
   /**
    * Must not run on the main thread. Only the caller that wins the compareAndSet gets the shared
    * statement; each concurrent caller compiles and receives its own separate one.
    */
   public final Statement acquire() {
      Statement sQLiteProgram = null;
      this.database.assertNotMainThread();
      if (this.inUse.compareAndSet(false, true)) {
         if (this.statement == null) {
            String createSql = createSql();
            Statement sQLiteProgram1 = this.database.compileStatement(createSql);
            this.statement = sQLiteProgram1;
         }
         sQLiteProgram = this.statement;
      }
      else {
         String createSql1 = createSql();
         sQLiteProgram = this.database.compileStatement(createSql1);
      }
      return sQLiteProgram;
   }
   /**
    * Only handing back the shared instance clears the flag; passing a one-off statement leaves
    * inUse set, so callers must return exactly what acquire gave them.
    */
   public final void release(Statement sQLiteProgram) {
      Statement sQLiteProgram1 = this.statement;
      if (sQLiteProgram == sQLiteProgram1) {
         this.inUse.set(false);
      }
   }
}
