/*
 * Runs one static method of A on target, chosen by type: 0 calls A.s, 1 calls A.r, and any other
 * value calls A.g.
 */
package unnamed;

import com.ironsource.A;

public final class TaskRunnable implements Runnable {
    public final byte type;
    public final A target;

    public TaskRunnable(A target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        byte type = this.type;
        if (type == 0) {
            A.s(this.target);
        } else if (type != 1) {
            A.g(this.target);
        } else {
            A.r(this.target);
        }
    }
}
