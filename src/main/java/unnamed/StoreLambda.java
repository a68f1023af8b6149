/*
 * Packs several small deferred actions into one class: invoke runs the branch selected by kind on
 * the captured object, whose expected type differs per branch. The branches remove a file path
 * under a lock, return or fetch a list, build a descriptor, check a preferences file name and
 * delegate to helper calls.
 */
package unnamed;

import java.io.File;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class StoreLambda extends hi0 implements v50 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 5 takes the default branch.
     */
    public final byte kind;
    public final Object captured;

    public StoreLambda(Object v, byte classId) {
        super(0);
        this.kind = classId;
        this.captured = v;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                Object lock = g00.e;
                File f = (File) this.captured;
                // The removal runs while holding g00.e, so it is serialised with other code
                // locking that object.
                synchronized (lock) {
                    g00.d.remove(f.getAbsolutePath());
                }
                return kp1.a;
            case 1:
                return (List) this.captured;
            case 2:
                try {
                    // Makes the checked exception catchable around the call below
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    result = (List) ((v50) this.captured).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    result = fx.c;
                }
                return result;
            case 3:
                return p33.a("kotlin.Unit", hh1.k, new nc1[0], new e00((sv0) this.captured));
            case 4:
                File file = (File) ((vx) this.captured).invoke();
                String name = file.getName();
                result = null;
                // Only a file whose derived extension equals preferences_pb is returned, as an
                // absolute file; otherwise the failure helper is called.
                if (xg1.v0('.', name, "").equals("preferences_pb")) {
                    result = file.getAbsoluteFile();
                } else {
                    TypeCheckAdapter.failFormatted(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ");
                }
                return result;
            case 5:
                return u4.L((bt1) this.captured);
            default:
                pc1 descriptor = (pc1) this.captured;
                return uh4.l(descriptor, descriptor.j);
        }
    }
}
