/*
 * Adapts an AndroidDiagnosticEventRepository to the x50 one-argument callback. Each invocation
 * casts its argument to a DiagnosticEvent and passes it, together with the held repository, to one
 * of three static repository methods picked by the byte given at construction.
 */
package unnamed;

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass;

public final class DiagnosticEventHandler implements x50 {
    // Selects which repository callback this handler forwards to.
    public final byte kind;
    public final AndroidDiagnosticEventRepository repository;

    public DiagnosticEventHandler(AndroidDiagnosticEventRepository androidDiagnosticEventRepository, byte b) {
        this.kind = b;
        this.repository = androidDiagnosticEventRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AndroidDiagnosticEventRepository androidDiagnosticEventRepository = this.repository;
        DiagnosticEventRequestOuterClass.DiagnosticEvent event = (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj;
        // Kind 0 returns the repository result unchanged, while kind 1 and every other value box a
        // boolean result. Any value other than 0 or 1, for example 5, falls through to the default
        // branch.
        switch (i) {
            case 0:
                return AndroidDiagnosticEventRepository.d(androidDiagnosticEventRepository, event);
            case 1:
                return Boolean.valueOf(AndroidDiagnosticEventRepository.c(androidDiagnosticEventRepository, event));
            default:
                return Boolean.valueOf(AndroidDiagnosticEventRepository.e(androidDiagnosticEventRepository, event));
        }
    }
}
