/*
 * Delivers a rendered radar bitmap to its RadarMapController on the thread that runs it. The task
 * first checks that the controller is alive, the request is still current and an overlay exists.
 * It then decodes the legend palettes and stores a ProgramTiming snapshot built from either the
 * controller's live animation state or the task's own frame data. Finally it shows the frame and
 * refreshes controls and the radar view. Bitmaps that are not handed to the overlay are recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapUpdateTask implements Runnable
{
    public final RadarMapController owner;
    public final long requestId;
    public final Bitmap bitmap;
    public final PlayerMode weatherType;
    public final boolean animated;
    public final NativeZoomRange frameInfo;
    public final TimeRange timeRange;

    public BitmapUpdateTask(RadarMapController controller, long requestId, Bitmap bitmap, PlayerMode weatherType, boolean animated, NativeZoomRange frameInfo, TimeRange timeRange)
    {
        this.owner = controller;
        this.requestId = requestId;
        this.bitmap = bitmap;
        this.weatherType = weatherType;
        this.animated = animated;
        this.frameInfo = frameInfo;
        this.timeRange = timeRange;
    }

    @Override
    public final void run()
    {
        // A superseded request is dropped: for example, requestId 5 arriving after activeRequestId
        // became 6 skips straight to recycling the bitmap.
        if (!owner.destroyed && owner.activeRequestId == requestId && owner.overlayView != null)
        {
            Bitmap legend = null;
            Bitmap snowLegend = null;
            try
            {
                legend = AppUtils.decodePalette(owner.context, AppUtils.getLegendResource(weatherType));
                // Only precipitation gets a snow legend; every other mode passes null to
                // showFrame.
                if (weatherType == PlayerMode.PRECIPITATION)
                {
                    snowLegend = AppUtils.decodePalette(owner.context, WeatherIcons.wm_vec_legend_snow);
                }
                owner.prepareOverlay();
                owner.overlayView.setVisibility(View.VISIBLE);
                int primaryValue;
                // Animated frames take animatedValue; static frames use staticValue for both the
                // primary and secondary values.
                if (animated)
                {
                    primaryValue = owner.animatedValue;
                } else
                {
                    primaryValue = owner.staticValue;
                }
                int secondaryValue = owner.staticValue;
                long frameTime;
                if (animated)
                {
                    frameTime = owner.currentZoomRange.timestamp;
                } else
                {
                    frameTime = frameInfo.timestamp;
                }
                frameTime = frameInfo.timestamp;
                TimeRange range;
                // Animated playback uses the controller's current time range, while lastTimeRange
                // always records this task's range.
                if (animated)
                {
                    range = owner.currentTimeRange;
                } else
                {
                    range = timeRange;
                }
                owner.lastTimeRange = timeRange;
                NativeZoomRange zoomRange;
                if (animated)
                {
                    zoomRange = owner.currentZoomRange;
                } else
                {
                    zoomRange = frameInfo;
                }
                // The frame count is read from the controller's list at the moment the task runs.
                int frameCount = owner.frames.size();
                owner.timing = new ProgramTiming(requestId, weatherType, zoomRange, frameInfo, range, timeRange, primaryValue, secondaryValue, frameCount, 0.0F);
                owner.overlayView.setPlaybackRunning(owner.radarView.playbackState.running);
                owner.overlayView.showFrame(requestId, weatherType, bitmap, legend, snowLegend, animated, frameInfo.timestamp);
                // stale is cleared before updateControls runs, so the refresh sees the new frame
                // as current.
                owner.stale = false;
                owner.updateControls();
                RadarView view = owner.radarView;
                // The radar view gets the frame after the overlay, applied against its own display
                // state.
                view.applyFrame(view.displayState, frameInfo);
            }
            catch (RuntimeException | OutOfMemoryError error)
            {
                // Decoding or showing the frame failed: drop it and report the request
                try
                {
                    // On a decode or display failure the frame bitmap is recycled and the
                    // controller is told which request failed. The finally block still frees the
                    // legends if onFrameFailed itself throws.
                    bitmap.recycle();
                    owner.onFrameFailed(requestId);
                }
                finally
                {
                    if (legend != null)
                    {
                        legend.recycle();
                    }
                    if (snowLegend != null)
                    {
                        snowLegend.recycle();
                    }
                }
                return;
            }
            catch (Throwable error)
            {
                // Any other error frees the legends and is then rethrown unchanged.
                if (legend != null)
                {
                    legend.recycle();
                }
                if (snowLegend != null)
                {
                    snowLegend.recycle();
                }
                throw error;
            }
            // After a successful showFrame, the legend bitmaps are released here.
            legend.recycle();
            if (snowLegend != null)
            {
                snowLegend.recycle();
            }
            return;
        }
        // A rejected frame's bitmap is recycled without being shown.
        bitmap.recycle();
    }
}
