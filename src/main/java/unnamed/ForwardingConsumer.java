/*
 * Hands one AdMetadataInfo to whatever object it is given. Which constructor was used decides the
 * type that object is cast to.
 */
package unnamed;

public final class ForwardingConsumer implements Consumer2 {
    public final byte kind;
    public final AdMetadataInfo metadata;

    public ForwardingConsumer(AdMetadataInfo adMetadataInfo) {
        this.kind = (byte) 0;
        this.metadata = adMetadataInfo;
    }

    public ForwardingConsumer(MetadataSource source, AdMetadataInfo adMetadataInfo) {
        this.kind = (byte) 1;
        this.metadata = adMetadataInfo;
    }

    @Override // unnamed.Consumer2
    public final void accept2(Object obj) {
        // Kind 0 comes from the one-argument constructor and casts to AdEventListener. Kind 1
        // comes from the two-argument constructor and casts to MetadataObserver. Passing the other
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((AdEventListener) obj).onAdMetadata(this.metadata);
                break;
            default: {
                ((MetadataObserver) obj).onMetadataChanged(this.metadata);
                int unusedCode = this.metadata.code;
                break;
            }
        }
    }
}
