// Members moved unchanged from src/main/java/unnamed/TaskRunnable2.java: unreached library internals (see README)
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import app.RootActivity;
import java.util.Collections;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class TaskRunnable2 {
    @Override
    public final void run() {
        // Kind 5 passes target and argument to a static method of target's class. Every other
        // kind, unset ones included, takes the default branch, which casts target to the second
        // type and calls its instance method with argument. A mismatched target throws
        // ClassCastException.
        switch (this.kind) {
            case 5:
                com.ironsource.fb.o((com.ironsource.fb) this.target, this.argument);
                return;
            default:
                ((yads.sn) this.target).a(this.argument);
                return;
        }
    }
}
