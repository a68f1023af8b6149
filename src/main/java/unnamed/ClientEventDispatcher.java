/*
 * Wraps each client event in a CancelCallback tagged with kind 22 and passes it to
 * dispatchToListeners for the listener set given to the constructor.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class ClientEventDispatcher extends BaseEventSet
    implements ClientEventListener
{

    @Override
    public final void onClientEvent(zze clientevent)
    {
        dispatchToListeners(new CancelCallback(clientevent, (byte)22));
    }

    public ClientEventDispatcher(Set set)
    {
        super(set);
    }
}
