// Stand-in for the globe renderer's texture download: the renderer itself is a stand-in in stubs/jni that draws
// nothing, so there are no textures to fetch.
package unnamed;

import android.app.Activity;

public final class TextureLoader {

    public static void startLoading(Activity activity) {
    }
}
