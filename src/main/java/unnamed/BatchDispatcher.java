/*
 * Adapts one BatchProcessor callback to three AppMetrica batch targets. The kind byte decides
 * which static method receives the stored target together with the batch.
 */
package unnamed;

import io.appmetrica.analytics.coreutils.internal.buffering.BatchProcessor;
import io.appmetrica.analytics.coreutils.internal.io.BufferedFileWriter;
import io.appmetrica.analytics.impl.H2;

import java.util.List;

public final class BatchDispatcher implements BatchProcessor {

  public final byte kind;
  public final Object target;

  public BatchDispatcher(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void processBatch(List batch) {
    // Kind 0 goes to BufferedFileWriter and kind 1 to H2. Every other kind casts target to ab, so
    // target must match the kind or the cast throws ClassCastException.
    switch (kind) {
      case 0:
        BufferedFileWriter.b((BufferedFileWriter) target, batch);
        break;
      case 1:
        H2.a((H2) target, batch);
        break;
      default:
        io.appmetrica.analytics.impl.ab.a((io.appmetrica.analytics.impl.ab) target, batch);
    }
  }

}
