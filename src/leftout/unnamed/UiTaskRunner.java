// Members moved unchanged from src/main/java/unnamed/UiTaskRunner.java: unreached library internals (see README)
package unnamed;

import android.os.Trace;

import java.lang.reflect.Method;

final class UiTaskRunner {

    // From run(): case 3 (EmojiCompat initializer trace); no UiTaskRunner of kind 3 is built.
    public final void run() {
        // Only case 3 does any work. Any other taskId, including the 1 that the constructor sets,
        // leaves the switch without effect.
        switch (taskId) {
            case 3:
                // The trace section is ended on both the normal path and the throwing path, so
                // begin and end always stay paired. The throwable is rethrown after the section
                // ends.
                try {
                    Method m = ReflectionCache.traceMethod;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");

                    // The field is checked directly before get() is called. When no instance
                    // exists, the trace section opens and closes with nothing loaded.
                    if (EmojiCompatHolder.instance != null) {
                        EmojiCompatHolder.get().load();
                    }

                } catch (Throwable th) {
                    Method method1 = ReflectionCache.traceMethod;
                    Trace.endSection();
                    throw th;
                }
                // Reached only when the try block finished without throwing. The catch path has
                // already ended the section and rethrown.
                Trace.endSection();
                break;
        }
    }

    // Constructor for a room task owner (library internals); nothing builds it.
    /**
     * Both arguments are ignored, so this runner always gets task 1, whose case is empty.
     */
    public UiTaskRunner(TaskOwner owner, int index) {
        this.taskId = 1;
    }
}
