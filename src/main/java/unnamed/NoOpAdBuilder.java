/*
 * Implements AdBuilder as an inert builder that stores nothing, reporting finished but never done
 * and having no result.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class NoOpAdBuilder implements AdBuilder {

    /**
     * Every setter ignores its argument and returns this instance, so chained calls keep working
     * and change nothing.
     */
    @Override
    public final AdBuilder cancel() {
        return this;
    }
    @Override
    public final AdBuilder reset() {
        return this;
    }
    @Override
    public final AdBuilder setCancelled(boolean cancelled) {
        return this;
    }
    @Override
    public final AdBuilder setDomain(String s) {
        return this;
    }
    @Override
    public final AdBuilder setMessage(String s) {
        return this;
    }
    @Override
    public final AdBuilder setTag(String s) {
        return this;
    }
    @Override
    public final AdBuilder withAdListener(zze listener) {
        return this;
    }
    @Override
    public final AdBuilder withAppEventListener(AppEventListener2 listener) {
        return this;
    }
    @Override
    public final AdBuilder withError(Throwable throwable) {
        return this;
    }
    @Override
    public final AdBuilder withErrorCode(int code) {
        return this;
    }
    @Override
    public final AdBuilder withVideoOptions(VideoSettings options) {
        return this;
    }

    /**
     * Reports true while isDone reports false, so callers that check both see it as finished
     * without a result.
     */
    @Override
    public final boolean isFinished() {
        synchronized (this) {
            return true;
        }
    }

    /**
     * Always null, so callers must handle the absence of a result.
     */
    @Override
    public final AdResult getResult() {
        synchronized (this) {
            return null;
        }
    }

    @Override
    public final boolean isDone() {
        synchronized (this) {
            return false;
        }
    }
}
