/*
 * Runnable that forwards a stored target and callback to one of three static routines, chosen by
 * the flag byte, on whatever thread runs it.
 */
package unnamed;

import com.ironsource.Fe;
import com.ironsource.Ne;
import com.ironsource.Oe;
import com.ironsource.Oe$a;

public final class DispatchRunnable6 implements Runnable
{
    public final com.ironsource.ye callback;
    public final Fe target;
    
    public final byte flag;
    
    public DispatchRunnable6(final Fe target, final com.ironsource.ye callback, final byte flag) {
        this.flag = flag;
        this.target = target;
        this.callback = callback;
    }
    
    /**
     * The two-argument form sets flag 2, which lands in the default branch of run.
     */
    public DispatchRunnable6(final Fe target, final com.ironsource.ye callback) {
        this.flag = 2;
        this.callback = callback;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (flag) {
            case 0: {
                Ne.c(target, callback);
                break;
            }
            case 1: {
                Oe.g(target, callback);
                break;
            }
            // Any flag other than 0 or 1 takes this branch.
            default: {
                Oe$a.c(target, callback);
                break;
            }
        }
    }
}
