package unnamed;

/**
 * Gives callers access to an event sink, consent state and metrics sink.
 */
public interface ProviderSet {
    EventSink getEventSink();

    ConsentState getSessionSource();

    MetricsSink getMetricsSink();
}
