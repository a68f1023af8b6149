/*
 * Deferred call whose kind byte selects the action. Kind 0 casts the target to AppConfigHolder and
 * calls onAcknowledged with the argument as a Payload plus width and height.
 */
package unnamed;

public final class DispatchTask3 implements Runnable
{
    public final byte kind;
    public final Object target;
    public final Object argument;
    public final int width;
    public final int height;

    public DispatchTask3(final Object target, final Object argument, final int width, final int height, final byte kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run()
    {
        // Any kind other than 0 matches no case, so the task does nothing.
        switch (kind)
        {
        case 0:
            ((AppConfigHolder) target).onAcknowledged((Payload) argument, width, height);
            break;
        }
    }
}
