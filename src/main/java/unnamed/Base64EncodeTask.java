/*
 * Produces a URL-safe Base64 string of encrypted metrics bytes, choosing by mode between
 * encrypting the owner's current session message and encrypting a fixed, flag-only message. Mode 0
 * wraps the work in a trace span. It tries the payload builder first and falls back to block
 * encryption of a flag-only message when that builder throws IllegalArgumentException. Any other
 * mode goes straight to block encryption with a different flag and no span.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.Callable;

public final class Base64EncodeTask implements Callable
{
    public final byte mode;
    public final ResultSetResolver owner;
    
    public Base64EncodeTask(final ResultSetResolver owner, final byte mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final Object call() {
        final byte mode = this.mode;
        final ResultSetResolver owner = this.owner;
        switch (mode) {
            case 0: {
                final TraceSpan span = owner.dispatcher.createSpan(101);
                Object result;
                try {
                    span.begin();
                    final MessageBase session = (MetricsMessage) owner.session.get();
                    final String name = owner.name;
                    final MessageCipher config = owner.config;
                    try {
                        // Flag 11 combines Base64.NO_PADDING (1), NO_WRAP (2) and URL_SAFE (8), so
                        // the output has no '=' padding and no line breaks, and uses '-' and '_'.
                        result = Base64.encodeToString(((EncryptedPayload) config.buildPayload(name, session.toByteArray()).build()).toByteArray(), 11);
                    }
                    catch (IllegalArgumentException ex) {
                        final Argument builder = MetricsMessage.newBuilder();
                        builder.setFlags(4096L);
                        result = Base64.encodeToString(config.encryptBlock(((MetricsMessage) builder.build()).toByteArray(), name, true), 11);
                    }
                }
                catch (Throwable t) {
                    // A failure is recorded on the span and rethrown, and the finally ends the
                    // span on that path; the success path ends it below, so each run ends the span
                    // exactly once.
                    try {
                        span.fail(t);
                        throw t;
                    }
                    finally {
                        span.end();
                    }
                }
                span.end();
                return result;
            }
            default: {
                final String name2 = owner.name;
                final MessageCipher config2 = owner.config;
                final Argument builder2 = MetricsMessage.newBuilder();
                builder2.setFlags(16384L);
                return Base64.encodeToString(config2.encryptBlock(((MetricsMessage) builder2.build()).toByteArray(), name2, true), 11);
            }
        }
    }
}
