// Members moved unchanged from src/main/java/unnamed/DispatchTask3.java: unreached library internals (see README)
package unnamed;

import android.graphics.SurfaceTexture;

final class DispatchTask3 {
    @Override
    public final void run()
    {
        // The switch has only a default branch, so every kind runs this surface setup.
        switch (kind)
        {
        default:
            final WeatherTextureView target = (WeatherTextureView) this.target;
            final SurfaceTexture argument = (SurfaceTexture) this.argument;
            final int width = this.width;
            final int height = this.height;
            // A view that was released before this runs ignores the new texture.
            if (!target.released)
            {
                try
                {
                    // The texture is stored before initGl, and the size is set before drawFrame,
                    // so the first frame uses the new dimensions.
                    target.surfaceTexture = argument;
                    target.initGl(argument);
                    target.viewWidth = width;
                    target.viewHeight = height;
                    target.drawFrame();
                }
                catch (final RuntimeException exception)
                {
                    // On a RuntimeException during setup, the error is reported first and then the
                    // GL resources are released.
                    target.reportError(exception);
                    target.releaseGl();
                    break;
                }
            }
            break;
        }
    }
}
