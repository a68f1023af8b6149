/*
 * Receives lifecycle notifications and key–value reports tied to a ReportContext.
 */
package unnamed;

public interface EventListener {
    void onStarted();

    void onReport(ReportContext context, String key, String value);

    void onStopped();

    void onCompleted();

    void onShown();

    void onDismissed();
}
