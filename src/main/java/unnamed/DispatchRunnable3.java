/*
 * Defers one of five static calls on the stored Supplier2 until run. Opcodes 0 to 3 each select a
 * fixed call, and any other opcode, negatives included, takes the default branch to zb.g.
 */
package unnamed;

import com.ironsource.A;

public final class DispatchRunnable3 implements Runnable {
    public final byte opcode;
    public final Supplier2 target;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                A.m(this.target);
                break;
            }
            case 1: {
                yads.ko5.b(this.target);
                break;
            }
            case 2: {
                com.ironsource.og.d(this.target);
                break;
            }
            case 3: {
                com.ironsource.og.c(this.target);
                break;
            }
            default: {
                com.ironsource.zb.g(this.target);
                break;
            }
        }
    }

    public DispatchRunnable3(final Supplier2 lifecycleLogger, final byte opcode) {
        this.opcode = opcode;
        this.target = lifecycleLogger;
    }
}
