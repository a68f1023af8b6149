package unnamed;

/**
 * Merges ValueCollector and SharedStream and adds an accepts test on events.
 */
public interface EventSink extends ValueCollector, SharedStream {
    boolean accepts(Object event);

    @Override
    Object emit(Object value, ContinuationHandle continuation);
}
