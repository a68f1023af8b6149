package unnamed;

import android.graphics.SurfaceTexture;

public final class DispatchTask3 implements Runnable
{
    public final byte kind;
    public final Object target;
    public final Object argument;
    public final int width;
    public final int height;

    public DispatchTask3(final Object target, final Object argument, final int width, final int height, final byte kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
        case 0:
            ((AppConfigHolder) target).handleRetry((Payload) argument, width, height);
            break;
        default:
            final WeatherTextureView target = (WeatherTextureView) this.target;
            final SurfaceTexture argument = (SurfaceTexture) this.argument;
            final int width = this.width;
            final int height = this.height;
            if (!target.released)
            {
                try
                {
                    target.surfaceTexture = argument;
                    target.initGl(argument);
                    target.viewWidth = width;
                    target.viewHeight = height;
                    target.drawFrame();
                }
                catch (final RuntimeException exception)
                {
                    target.reportError(exception);
                    target.releaseGl();
                    break;
                }
            }
            break;
        }
    }
}
