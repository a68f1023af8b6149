/*
 * Collector slot for a SharedFlowState. allocate claims the slot at the state's current
 * replayIndex, lowering minCollectorIndex to it when it is smaller. free releases the slot and
 * asks the state to recompute from the old position.
 */
package unnamed;

public final class RangeExtractor extends SlotBase {
    public long position;
    public PendingResume source;

    @Override
    public final boolean allocate(SlotOwner owner) {
        SharedFlowState state = (SharedFlowState) owner;
        long j = this.position;
        // A non-negative position means the slot is taken, so allocate refuses; free sets -1 to
        // mark it available again.
        if (j >= 0) {
            return false;
        }
        long j2 = state.replayIndex;
        if (j2 < state.minCollectorIndex) {
            state.minCollectorIndex = j2;
        }
        this.position = j2;
        return true;
    }

    @Override
    public final Resumable[] free(SlotOwner owner) {
        SharedFlowState state = (SharedFlowState) owner;
        long j = this.position;
        this.position = -1L;
        this.source = null;
        // The old position is captured before the reset so updateCollectorIndex still receives it;
        // the resumables it returns go back to the caller.
        return state.updateCollectorIndex(j);
    }
}
