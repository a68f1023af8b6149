/*
 * Holds one snapshot of player state: timeline, current and loading period ids, track data,
 * play-when-ready flags, playback parameters and positions. Each copyWith method builds a new
 * instance that replaces one group of fields and carries every other field over as read at copy
 * time. Most fields are final, but the four position fields are volatile and non-final, so they
 * can be updated in place on a shared snapshot. createInitial produces the starting value from
 * which later copies derive.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlaybackSnapshot {
    /**
     * Shared by createInitial as both the initial periodId and the initial loadingPeriodId.
     */
    public static final gi6 PLACEHOLDER_PERIOD_ID = new gi6(new Object(), -1L);
    public final a53 timeline;
    public final gi6 periodId;
    public final long requestedContentPositionUs;
    public final long durationUs;
    public final int playbackState;
    public final bz5 playbackError;
    public final boolean isLoading;
    public final ok6 trackGroups;
    public final nf2 trackSelectorResult;
    public final List staticMetadata;
    public final gi6 loadingPeriodId;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final int playbackSuppressionReason;
    public final wx2 playbackParameters;
    /**
     * These four fields are non-final so they can be written after construction, and volatile so
     * such writes are visible to other threads. Copies read their values at the moment the copy is
     * made.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long discontinuityPositionUs;


    /**
     * Only trackSelectorResult comes from the caller. The requested content position is
     * -9223372036854775807L (Long.MIN_VALUE + 1), the playback state is 1, the change reason is 1,
     * the suppression reason is 0, there is no error, loading and playWhenReady are false, and all
     * four position fields start at 0.
     */
    public static PlaybackSnapshot createInitial(nf2 trackSelectorResult) {
        z23 emptyTimeline = a53.a;
        r65 defaultInstance = t65.d;
        return new PlaybackSnapshot(emptyTimeline, PLACEHOLDER_PERIOD_ID, -9223372036854775807L, 0L, 1, null, false, ok6.d, trackSelectorResult, u75.g, PLACEHOLDER_PERIOD_ID, false, 1, 0, wx2.d, 0L, 0L, 0L, 0L);
    }


    /**
     * All three conditions must hold. For example, state 3 with playWhenReady true but suppression
     * reason 1 returns false, and state 2 returns false regardless of the other fields.
     */
    public final boolean isPlaying() {
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }


    /**
     * Only playbackState changes. All other fields, including the current values of the volatile
     * position fields, are copied.
     */
    public final PlaybackSnapshot copyWithPlaybackState(int playbackState) {
        return new PlaybackSnapshot(this.timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    public final PlaybackSnapshot copyWithLoadingPeriodId(gi6 loadingPeriodId) {
        return new PlaybackSnapshot(this.timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    public final PlaybackSnapshot copyWithIsLoading(boolean isLoading) {
        return new PlaybackSnapshot(this.timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, this.playbackState, this.playbackError, isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    public final PlaybackSnapshot copyWithPlaybackError(bz5 playbackError) {
        return new PlaybackSnapshot(this.timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    /**
     * The arguments arrive in the order reason, suppression, flag, but the constructor takes them
     * in the order flag, reason, suppression; the call here reorders them.
     */
    public final PlaybackSnapshot copyWithPlayWhenReady(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackSnapshot(this.timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, playWhenReady, playWhenReadyChangeReason, playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    public final PlaybackSnapshot copyWithTimeline(a53 timeline) {
        return new PlaybackSnapshot(timeline, this.periodId, this.requestedContentPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.discontinuityPositionUs);
    }


    /**
     * Replaces the period, positions, duration and track data, keeps bufferedPositionUs, and
     * writes SystemClock.elapsedRealtime() (milliseconds since boot) into discontinuityPositionUs
     * instead of a value from the caller.
     */
    public final PlaybackSnapshot copyWithNewPosition(gi6 periodId, long positionUs, long requestedContentPositionUs, long durationUs, long totalBufferedDurationUs, ok6 trackGroups, nf2 trackSelectorResult, List staticMetadata) {
        return new PlaybackSnapshot(this.timeline, periodId, requestedContentPositionUs, durationUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime());
    }


    /**
     * Stores all nineteen arguments exactly as given, with no validation. The staticMetadata list
     * reference is kept as passed.
     */
    public PlaybackSnapshot(a53 timeline, gi6 periodId, long requestedContentPositionUs, long durationUs, int playbackState, bz5 playbackError, boolean isLoading, ok6 trackGroups, nf2 trackSelectorResult, List staticMetadata, gi6 loadingPeriodId, boolean playWhenReady, int playWhenReadyChangeReason, int playbackSuppressionReason, wx2 playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long discontinuityPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
    }
}
