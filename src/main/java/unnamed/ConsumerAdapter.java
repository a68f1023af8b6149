/*
 * Forwards a playback snapshot to an ad event listener, with the constructor's tag byte choosing
 * the callback: tag 0 calls onAdPaused, and any other tag passes the snapshot's playbackError to
 * onAdLoadedInfo.
 */
package unnamed;

public final class ConsumerAdapter implements ListenerConsumer {
    public final byte tag;
    public final PlaybackSnapshot owner;

    public ConsumerAdapter(PlaybackSnapshot snapshot, byte tag) {
        this.tag = tag;
        this.owner = snapshot;
    }

    @Override
    public final void accept(Object listener) {
        byte tagByte = this.tag;
        PlaybackSnapshot snapshot = this.owner;
        // The cast throws ClassCastException when the listener passed in is not an
        // AdEventListener.
        AdEventListener eventListener = (AdEventListener)listener;
        int defaultValue;
        switch(tagByte) {
            case 0:
                defaultValue = Constants.DEFAULT_VALUE;
                boolean playWhenReady = snapshot.playWhenReady;
                eventListener.onAdPaused();
                break;
            default:
                defaultValue = Constants.DEFAULT_VALUE;
                eventListener.onAdLoadedInfo(snapshot.playbackError);
        }

    }
}
