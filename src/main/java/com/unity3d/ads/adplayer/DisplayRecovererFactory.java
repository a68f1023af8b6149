/*
 * Creates a DisplayRecoverer from a string, an ad object, show options and a coroutine context
 * element.
 */
package com.unity3d.ads.adplayer;

import com.unity3d.ads.core.data.model.AdObject;

import unnamed.vn;

public interface DisplayRecovererFactory {
    DisplayRecoverer create(String str, AdObject adObject, AndroidShowOptions androidShowOptions, vn coroutineContextElement);
}
