/*
 * Passes the given message definition to BaseWrapper and adds no behavior.
 */
package unnamed;

public final class WrappedStreamAdapter extends BaseWrapper
{

    public WrappedStreamAdapter(GeneratedMessageBase streamDefinition)
    {
        super(streamDefinition);
    }

}
