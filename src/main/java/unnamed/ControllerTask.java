/*
 * Runs one media-controller action, chosen by the kind byte fixed at construction. The actions are
 * to release the session, restart a delayed seek task, pause and reset, prepare once and then
 * play, or pause. Every branch does nothing when the controller has no session.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.ads.internal.util.zzs;

public final class ControllerTask implements Runnable {

    public final byte kind;

    public final MediaController ctrl;

    public ControllerTask(MediaController controller, byte kind) {
        this.kind = kind;
        this.ctrl = controller;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                if (this.ctrl.session != null) {
                    this.ctrl.session.release();
                }
                return;
            }
            case 1: {
                if (this.ctrl.session != null) {
                    // The pending flag is cleared and any queued copies of the seek task are
                    // removed before it is posted again 250 ms later. This call therefore leaves
                    // one delayed copy instead of adding another. A SeekRunnable is also posted at
                    // once.
                    this.ctrl.session.seekTask.pending = false;
                    Handler handler = zzs.zza;
                    handler.removeCallbacks(this.ctrl.session.seekTask);
                    handler.postDelayed(this.ctrl.session.seekTask, 250L);
                    handler.post(new SeekRunnable(ctrl.session, (byte)0));
                }
                return;
            }
            case 2: {
                if (this.ctrl.session != null) {
                    this.ctrl.session.pause();
                    this.ctrl.session.reset();
                }
                return;
            }
            case 3: {
                if (this.ctrl.session != null) {
                    // The loaded flag makes prepare run only on the first play through this
                    // controller. Later plays go straight to play.
                    if (!this.ctrl.loaded) {
                        this.ctrl.session.prepare();
                        this.ctrl.loaded = true;
                    }
                    this.ctrl.session.play();
                }
                return;
            }
            // Any kind other than 0 to 3 just pauses.
            default: {
                if (this.ctrl.session != null) {
                    this.ctrl.session.pause();
                }
            }
        }
    }

}
