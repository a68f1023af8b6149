/*
 * Only carries the cache reference, typed Object, so readers must cast it back before use.
 */
package unnamed;

/**
 * Hands the reports of a multi-city request to the batch they belong to; cache holds that
 * batch's TextureCache.
 */
public final class CallbackAdapter {

    public final Object cache;

    public CallbackAdapter(Object cache, byte kind) {
        this.cache = cache;
    }
}
