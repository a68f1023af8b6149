/*
 * Implements many callback interfaces in one class that holds a single delegate object. The kind
 * value, set by the constructor, decides which role an instance plays, and each interface method
 * casts delegate to the type it needs. Roles seen here include running database tasks, dispatching
 * media events, writing length-delimited messages, handling connection requests, holding an active
 * task, creating HTTP sources, splitting text and sending service calls. Calling a method that
 * does not match the stored delegate fails with ClassCastException.
 */
package unnamed;

import android.app.UiModeManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelegatingCallback implements ConnectionRequester, ValueProvider, ActiveTaskHolder, RequestHandler, Sink, SplitStrategy, DataSourceFactory, SerializableWrapper, PairConsumer, Consumer2
{
    /**
     * Role tag: 1 database task, 5 result delivery, 9 data source factory, 10 message writer, 13
     * load error and 14 format change; other values come from the two-argument constructor.
     */
    public final byte kind;
    public Object delegate;
    public DelegatingCallback(final byte kind) {
        this.kind = kind;
        // Only kind 9 creates its own delegate, the request headers that createDataSource passes
        // on; every other kind leaves delegate null here.
        switch (this.kind) {
            case 9: {
                this.delegate = new RequestHeaders((byte)5);
                break;
            }
        }
    }
    
    public DelegatingCallback(final Object delegate, final byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
    
    public DelegatingCallback(final BaseEventSet baseEventSet) {
        this.kind = 10;
        this.delegate = baseEventSet;
        // The back-link lets the event set reach this wrapper, while writeMessage writes its tag
        // and length through that same set.
        baseEventSet.wrapper = this;
    }

    public DelegatingCallback(final DatabaseOwner owner, final DatabaseTask task) {
        // Only the task is stored; the owner is not kept.
        this.kind = 1;
        this.delegate = task;
    }

    /**
     * Only loadData is stored; because kind 14 falls to the default branch of accept2, it is later
     * passed to onFormatChanged.
     */
    public DelegatingCallback(final EventDispatcher dispatcher, final LoadData loadData, final PeriodId periodId) {
        this.kind = 14;
        this.delegate = loadData;
    }

    /**
     * Only the IOException is stored; accept2 case 13 later passes it to onLoadError.
     */
    public DelegatingCallback(final EventDispatcher dispatcher, final LoadInfo loadInfo, final LoadDetails details, final IOException error, final boolean flag) {
        this.kind = 13;
        this.delegate = error;
    }
    
    @Override
    public StreamSource createDataSource() {
        // Passes null, 8000, 8000, false and the headers built by the kind 9 constructor; with any
        // other kind the cast fails.
        return new HttpStreamSource(null, 8000, 8000, false, (RequestHeaders)this.delegate);
    }
    
    @Override
    public PendingRequest buildRequest(final RequestParams params) {
        return ((RequestBuilder)this.delegate).build(params);
    }
    
    public JSONObject buildOutputDeviceInfo(final View view) {
        final JSONObject json = JsonUtil.createRect(0, 0, 0, 0);
        final UiModeManager uiModeManager = IconResolver.uiModeManager;
        int modeType;
        byte state;
        // Only UI mode type 4 (television) reads the stored state. A null manager or any other
        // mode gives state 2, so index is 1 and noOutputDevice is false.
        if (uiModeManager != null && (modeType = uiModeManager.getCurrentModeType()) != 1 && modeType == 4) {
            state = PrefKeys.tvOutputState;
        }
        else {
            state = 2;
        }
        final int index = state - 1;
        // A stored state of 0 throws NullPointerException, while a state of 1 gives index 0, which
        // sets noOutputDevice to true.
        if (state == 0) {
            throw null;
        }
        try {
            json.put("noOutputDevice", index == 0);
        }
        catch (JSONException ex) {
            AudioLogger.error("Error with setting output device status", ex);
        }
        return json;
    }
    
    @Override
    public void executeOnDatabase(final Object o) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        try {
            ((DatabaseTask)this.delegate).execute(sqLiteDatabase);
        }
        catch (Exception ex) {
            // Errors thrown by the task are caught and logged here and are not rethrown to the
            // caller.
            final String value = String.valueOf(ex.getMessage());
            final int state = zze.zza;
            final StringBuilder sb = new StringBuilder(value.length() + 42);
            sb.append("Error executing function on offline buffered ping database: ");
            sb.append(value);
            zzo.zzf(sb.toString());
        }
    }
    
    @Override
    public void onFailure(final Throwable t) {
        // String.valueOf turns a null message into the text "null", so logging never fails on it.
        final String value = String.valueOf(t.getMessage());
        final int state = zze.zza;
        final StringBuilder sb = new StringBuilder(value.length() + 39);
        sb.append("Failed to get offline buffered ping database: ");
        sb.append(value);
        zzo.zzf(sb.toString());
    }
    
    /**
     * Writes a length-delimited field: tag n with wire type 2, then the message's serialized size,
     * then the body through the serializer, which writes back through this object.
     */
    public void writeMessage(final int n, final Object o, final MessageSerializer at) {
        final SerializedMessage message = (SerializedMessage)o;
        ((BaseEventSet)this.delegate).writeTag(n, 2);
        ((BaseEventSet)this.delegate).writeLength(message.getSerializedSize(at));
        at.mergeFrom(message, this);
    }
    
    @Override
    public ResultFuture connect(final MetadataInfo2 g) {
        final ConnectionState connection = (ConnectionState)this.delegate;
        // State checks and updates happen under the connection lock, so concurrent callers start
        // at most one connect.
        synchronized (connection.lock) {
            switch (connection.state) {
                case 1:
                case 2: {
                    // In state 1 or 2 with a connect in progress, the existing future is returned.
                    // Otherwise the state becomes 2, the metadata is stored, the client connects,
                    // and a listener is attached on the listener executor.
                    if (connection.connecting) {
                        return connection.future;
                    }
                    connection.state = 2;
                    connection.connecting = true;
                    connection.metadata = g;
                    connection.client.checkAvailabilityAndConnect();
                    final PendingFuture future = connection.future;
                    future.addListener(new ConnectionRunnable(connection, (byte)1), ExecutorHolder.listenerExecutor);
                    return future;
                }
                default: {
                    // Any other state skips connecting and returns AppUtils.failedFuture for a
                    // cell holding 2.
                    return AppUtils.failedFuture(new IntBackedCell(2));
                }
            }
        }
    }
    
    @Override
    public void setActiveTask(final TaskHandle handle) {
        // Locks on the host so that setting and starting a task cannot interleave with
        // clearActiveTask.
        synchronized (this.delegate) {
            ((TaskHost)this.delegate).activeTask = (ActiveTask)handle;
            ((TaskHost)this.delegate).activeTask.start();
        }
    }
    
    @Override
    public void clearActiveTask() {
        synchronized (this.delegate) {
            ((TaskHost)this.delegate).activeTask = null;
        }
    }
    
    @Override
    public Object getFactory() {
        switch (this.kind) {
            default: {
                final int value = InitGuard.value;
                return (ClientFactory)this.delegate;
            }
        }
    }
    
    @Override
    public Iterator splitBy(final AdSession adSession, final CharSequence charSequence) {
        switch (this.kind) {
            default: {
                return new SplitIterator(adSession, charSequence, (SeparatorMatcher)this.delegate, (byte)0);
            }
        }
    }
    
    @Override
    public void accept(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final TaskCompletionSource source = (TaskCompletionSource)o2;
                // Wraps the stored request and the completion source in a callback, writes that
                // callback into a request parcel and sends the parcel with transaction code 27.
                final RemoteProxy service = (ServiceProxy)((ServiceClient)o).getService();
                final TaskResultCallback callback = new TaskResultCallback((ServiceRequest)this.delegate, source);
                final Parcel parcel = service.obtainRequestParcel();
                ParcelWriter.writeStrongInterface(parcel, callback);
                service.transact(parcel, 27);
            }
        }
    }
    
    @Override
    public void accept2(final Object o) {
        switch (this.kind) {
            case 5: {
                final ResultListener listener = (ResultListener)o;
                final ResultHolder holder = (ResultHolder)this.delegate;
                listener.onResult(holder.value, (ResultSource)holder.source);
                return;
            }
            case 13: {
                ((MediaEventListener)o).onLoadError((IOException)this.delegate);
                return;
            }
            // Kinds other than 5 and 13, such as 14, pass the stored load data to onFormatChanged.
            default: {
                ((MediaEventListener)o).onFormatChanged((LoadData)this.delegate);
            }
        }
    }
}
