/*
 * A general-purpose holder whose three untyped fields (active, handle, data) mean different things
 * depending on which constructor built it: a split strategy with a character filter, a message
 * with an optional exception, per-mode segment states, a pending-request store, a remote client
 * connection, a result that is failed once, or a tracked operation with its reporter. Each method
 * casts handle and data to its own expected types. Calling a method on an instance built for
 * another role therefore throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzb;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class AdSession implements PairConsumer, CompletionCallback {

    /**
     * Shared instance with a null message, the flag set and no cause.
     */
    public static final AdSession EMPTY = new AdSession((String) null, true, (Exception) null);
    public boolean active;
    public Object handle;
    public Object data;

    public AdSession(SplitStrategy handle, boolean active, CharFilter filter) {
        this.handle = handle;
        this.active = active;
        this.data = filter;
    }

    public AdSession(String value, boolean flag, Exception handle) {
        active = flag;
        data = value;
        this.handle = handle;
    }

    public AdSession() {
    }

    /**
     * Kind 9 prepares an empty list and map with the flag cleared; any other kind keeps only
     * zzb.zzb as handle.
     */
    public AdSession(byte kind) {
        switch (kind) {
            case 9:
                data = new ArrayList<>();
                handle = new HashMap<>();
                active = false;
                break;
            default:
                handle = zzb.zzb;
        }
    }

    public AdSession(SplitStrategy strategy) {
        this(strategy, false, EmptyCharFilter.INSTANCE);
    }

    /**
     * For kind 4 the handle is stored before the task is queued, so the task sees it already set;
     * any other kind gets a plain object that disconnect can lock on.
     */
    public AdSession(Context context, byte kind) {
        switch (kind) {
            case 4: {
                Executor executor = zzb.zzb;
                handle = executor;
                executor.execute(new PostBitmapTask(this, context, (byte) 15));
                break;
            }
            default: {
                Object obj = new Object();
                handle = obj;
            }
        }
    }

    public static AdSession ofMessage(String message) {
        return new AdSession(message, false, null);
    }

    public static AdSession ofMessageAndCause(String message, Exception cause) {
        return new AdSession(message, false, cause);
    }

    /**
     * The future is wrapped so the session can use it as its split strategy, with the default
     * empty filter.
     */
    public static AdSession fromFuture(SeparatorMatcher future) {
        return new AdSession(new DelegatingCallback(future, (byte) 8));
    }

    /**
     * The flag being set rules out a match; otherwise the request's token must equal that of its
     * mode's segment state, and that state's status must be 2.
     */
    public boolean isActiveSession(SegmentRequest request) {
        if (active || request == null) return false;
        PlayerMode mode = (PlayerMode) request.mode;
        return getSegment(mode).token == request.token
                && getSegment(mode).status == 2;
    }

    /**
    * Replaces the state's segments with a new list, keeping the current
    * segment selected when it is still present.
    */
    public static void updateSegments(PlayerMode mode, SegmentState state, List list) {
        // Unchanged means same length and, position by position, equal timestamp, key and type.
        int oldSize = state.segments.size();
        int newSize = list.size();
        boolean same = oldSize == newSize;
        for (int i = 0; same && i < list.size(); i++) {
            Segment a = (Segment) state.segments.get(i);
            Segment b = (Segment) list.get(i);
            same = (a.timestamp == b.timestamp)
                && a.key.equals(b.key)
                && (a.type == b.type);
        }
        if (same) {
            applyPendingSeek(state);
        } else {
            // Remembers the selected segment's timestamp, or -1 when none is selected, so the
            // selection can follow it into the new list.
            long previousStart = state.current() == null ? -1 : state.current().timestamp;
            state.segments = Collections.unmodifiableList(new ArrayList(list));
            // Radar mode defaults to the last segment and other modes to the first; an empty list
            // still gives 0.
            state.currentIndex = mode == PlayerMode.RADAR
                    ? Math.max(0, list.size() - 1)
                    : 0;
            // The last matching timestamp wins: if the old timestamp was 300 and the new
            // timestamps are 100, 200, 300, the index becomes 2.
            for (int k = 0; k < list.size(); k++) {
                if (((Segment) list.get(k)).timestamp == previousStart) state.currentIndex = k;
            }
            applyPendingSeek(state);
        }
    }

    /**
    * Snaps the current position to the segment nearest the pending seek time.
    */
    public static void applyPendingSeek(SegmentState state) {
        // A pending time of 0 or less means no seek is waiting.
        if (state.pendingSeekTime > 0 && !state.segments.isEmpty()) {
            long best = Long.MAX_VALUE;
            for (int i = 0; i < state.segments.size(); i++) {
                long dist = Math.abs(((Segment) state.segments.get(i)).timestamp - state.pendingSeekTime);
                // Strict comparison keeps the earlier index on ties: for timestamps 100, 200, 300
                // and a seek to 240, the distances are 140, 40 and 60, so index 1 is chosen.
                if (dist < best) {
                    state.currentIndex = i;
                    best = dist;
                }
            }
            // Cleared so the seek is applied only once.
            state.pendingSeekTime = -1;
        }
    }

    public SegmentState getCurrentSegment() {
        // Data maps each player mode to its segment state, and handle holds the current mode.
        return (SegmentState) ((EnumMap) data).get((PlayerMode) handle);
    }

    public SegmentState getSegment(PlayerMode mode) {
        return (SegmentState) ((EnumMap) data).get(mode);
    }

    public void seekTo(int index) {
        getCurrentSegment().pendingSeekTime = -1;
        // Clamps into the valid range: with 5 segments, 9 becomes 4 and -3 becomes 0; an empty
        // list gives 0.
        getCurrentSegment().currentIndex = Math.max(0, Math.min(index, getCurrentSegment().segments.size() - 1));
    }

    @Override
    public void accept(Object input, Object value) {
        ClientConnection request = (ClientConnection) input;
        TaskCompletionSource source = (TaskCompletionSource) value;
        PendingRequest pending;
        boolean active;
        // Takes the pending request and clears it under the lock, so each request is dispatched at
        // most once; dispatching then happens outside the lock.
        synchronized (this) {
            pending = (PendingRequest) ((PendingRequestStore) data).pending;
            active = this.active;
            ((PendingRequestStore) data).pending = null;
        }
        if (pending == null) {
            // With nothing pending the task completes with false.
            source.setResult(false);
            return;
        }
        RequestDispatcher.dispatch(request, pending, active, source);
    }

    public synchronized PendingRequestStore getRawStore() {
        return (PendingRequestStore) data;
    }

    public synchronized void disconnectHandle() {
        ((SettableResult) handle).complete(null);
    }

    public void disconnect() {
        // The second check against null makes repeated calls do nothing after the first
        // disconnect.
        synchronized (handle) {
            RemoteClient connection = (RemoteServiceClient) data;
            if (connection != null) {
                connection.disconnect();
                data = null;
                // Pushes this thread's queued Binder commands out now, rather than waiting for the
                // next Binder call.
                Binder.flushPendingCommands();
            }
        }
    }

    public synchronized void setErrorCode(int error) {
        // Here the flag means a failure was already reported; only the first of the three fail
        // methods takes effect.
        if (!active) {
            active = true;
            String message = ErrorMessages.messageFor(error, ((RequestContext) this.data).details);
            zze zze = new zze(error, message, "undefined", null, null);
            sendResult(zze);
        }
    }

    public synchronized void failWithResult(zze error) {
        if (!active) {
            active = true;
            sendResult(error);
        }
    }

    public synchronized void failWithMessage(int error, String message) {
        if (!active) {
            active = true;
            // A null message falls back to the text built from the error code and the request
            // details.
            if (message == null) message = ErrorMessages.messageFor(error, ((RequestContext) this.data).details);
            zze zze = new zze(error, message, "undefined", null, null);
            sendResult(zze);
        }
    }

    public AdSession withFilter(CharFilter predicate) {
        // Throws NullPointerException on a null filter; the new session shares this strategy and
        // flag.
        predicate.getClass();
        SplitStrategy source = (SplitStrategy) handle;
        boolean active = this.active;
        return new AdSession(source, active, predicate);
    }

    /**
    * Delivers the error to the waiting result, using response type 3 instead
    * of 1 when the flag is enabled.
    */
    public synchronized void sendResult(zze error) {
        FlagKey flag = AdFlags.altErrorResponse;
        int type = true == ((Boolean) zzba.zzc().a(flag)).booleanValue() ? 3 : 1;
        AdErrorResult envelope = new AdErrorResult(type, error);
        ((SettableResult) this.handle).completeWithError(envelope);
    }

    public List splitToList(CharSequence input) {
        // A null input throws here, before any splitting.
        input.getClass();
        SplitStrategy template = (SplitStrategy) handle;
        // The strategy produces its matches using this session, which carries the filter and the
        // flag.
        Iterator matches = template.iterator(this, input);
        ArrayList parts = new ArrayList();
        SplitIterator it = (SplitIterator) matches;
        while (it.hasNext()) {
            String part = (String) it.next();
            parts.add(part);
        }
        return Collections.unmodifiableList(parts);
    }

    @Override
    public void onFailure(Throwable throwable) {
        TrackedOperation operation = (TrackedOperation) handle;
        // A failure is recorded only while the operation is still pending.
        if (operation.isPending()) {
            OperationReporter reporter = (OperationReporter) data;
            operation.setError(throwable);
            operation.setSucceeded(false);
            reporter.record(operation);
            // Reports are flushed right away only when the flag is set.
            if (active) reporter.flush();
        }
    }

    @Override
    public void onSuccess(Object result) {
        TrackedOperation operation = (TrackedOperation) handle;
        // Unlike onFailure, success is recorded without checking whether the operation is pending.
        operation.setSucceeded(true);
        OperationReporter reporter = (OperationReporter) data;
        reporter.record(operation);
        if (active) reporter.flush();
    }

    public String getValue() {
        return (String) data;
    }
}
