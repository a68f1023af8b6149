/*
 * Bundles three unrelated callbacks in one class. It converts a Binder for the IHsdpService
 * descriptor, consumes audio output events and scores codecs by decoder name. Only onEvent reads
 * type, and the four shared instances use types 14, 15, 16 and 18. Types 14 and above act only
 * when the callback session is the owning AudioOutput's active one. They then post an underrun
 * report to the renderer's handler, mark the end of presentation, or wake the renderer.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;

import java.util.HashMap;

public final class CodecEventHandler implements BinderConverter, EventConsumer, CodecScorer {
    public static final CodecEventHandler renderedFrameHandler = new CodecEventHandler((byte) 14);
    public static final CodecEventHandler firstFrameHandler = new CodecEventHandler((byte) 15);
    public static final CodecEventHandler streamEndHandler = new CodecEventHandler((byte) 16);
    public static final CodecEventHandler eventHandler = new CodecEventHandler((byte) 18);

    public CodecEventHandler(byte type) {
        this.type = (byte) type;
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        int interfaceVersion = HsdpBinding.interfaceVersion;
        // A null binder gives null. A binder whose local interface is an HsdpService is returned
        // directly, and any other binder is wrapped in a RemoteServiceProxy for the same
        // descriptor.
        if (iBinder == null) {
            return null;
        }
        final IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
        if (iInterface instanceof HsdpService) {
            return (HsdpService) iInterface;
        }
        return new RemoteServiceProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService", (byte) 1);
    }

    @Override
    public void onEvent(Object o) {
        switch ((byte) type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            // Types 0 to 9 only cast the argument. A wrong type throws ClassCastException, and
            // anything else is a no-op.
            case 9: {
                MediaEventTarget target = (MediaEventTarget) o;
                return;
            }
            case 14: {
                final AudioTrackCallback session = (AudioTrackCallback) o;
                AudioOutput output = session.owner;
                // Events from any callback session other than output.activeCallback are ignored,
                // as is any event when no listener is set.
                if (session == output.activeCallback && output.listener != null) {
                    BufferConfig bufferConfig = output.bufferConfig;
                    int i = bufferConfig.bytesPerFrame;
                    // Buffer size in bytes divided by bytes per frame gives a frame count, which
                    // is turned into a duration at the output sample rate. For example, 17640
                    // bytes at 4 bytes per frame is 4410 frames. When the frame size is -1, the
                    // value -9223372036854775807 is used instead.
                    long t = i != -1 ? ArrayUtil.durationUsForFrames(output.outputConfig.format.getSampleRate(), ((BufferState) bufferConfig.bufferState).bufferSize / i) : -9223372036854775807L;
                    long j = output.lastFeedElapsedRealtimeMs;
                    // Milliseconds of elapsed realtime since the output was last fed.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - j;
                    SinkListener listener = output.listener;
                    int bufferSize = ((BufferState) output.bufferConfig.bufferState).bufferSize;
                    AudioEventDispatcher dispatcher = ((AudioRenderer) listener.renderer).eventDispatcher;
                    long durationMs = ArrayUtil.usToMs(t);
                    Handler handler = (Handler) dispatcher.handler;
                    // The report is posted asynchronously and is dropped when the dispatcher has
                    // no handler.
                    if (handler != null) {
                        handler.post(new UnderrunNotification(dispatcher, bufferSize, durationMs, elapsedRealtime));
                    }
                }
                return;
            }
            case 15: {
                final AudioTrackCallback session = (AudioTrackCallback) o;
                AudioOutput output = session.owner;
                // presentationEnded is set only while awaitingPresentationEnd is true.
                if (session == output.activeCallback && output.awaitingPresentationEnd) {
                    output.presentationEnded = true;
                }
                return;
            }
            default: {
                final AudioTrackCallback session = (AudioTrackCallback) o;
                AudioOutput output = session.owner;
                // Types 16, 18 and any other unlisted value land here. The renderer is woken only
                // when notifyBufferEmptying is on and a wake-up listener exists.
                if (session == output.activeCallback && output.listener != null && output.notifyBufferEmptying) {
                    WakeupListener wakeupListener = ((AudioRenderer) output.listener.renderer).wakeupListener;
                    if (wakeupListener != null) {
                        wakeupListener.onWakeup();
                    }
                }
                return;
            }
        }
    }


    @Override
    public int classifyCodec(Object o) {
        CodecInfo codecInfo = (CodecInfo) o;
        HashMap decoderInfoCache = FormatUtil.decoderInfoCache;
        String name = codecInfo.name;
        // Names starting with OMX.google or c2.android score 1. OMX.MTK.AUDIO.DECODER.RAW scores
        // -1 below API 26, and every other name scores 0.
        if (!name.startsWith("OMX.google")) {
            if (name.startsWith("c2.android")) {
                return 1;
            }
            if (Build.VERSION.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    public final byte type;
}
