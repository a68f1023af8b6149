/*
 * Keeps a radar playback bar in step with a RadarView: the play/pause button, the seek bar, the
 * time and date labels, a progress fill, a position marker and a "now" marker. updateButtons sets
 * which controls are enabled and visible, while updateView refreshes the labels, the seek bar's
 * range and progress, and then calls updateMarkers to place the overlay views over the seek bar.
 * Outside RADAR mode, when there are at least two frames, getTimeline supplies a TimelineModel and
 * progress counts hours from its start; otherwise progress is a frame index. A pending seek
 * overrides the shown position until the layer reaches its time or the frame list changes.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class TimelineControl {
    /**
     * Seconds after the last frame during which the now marker is still shown.
     */
    private static final int NOW_INFERENCE_WINDOW_SECONDS = 3600;
    public RadarView player;
    public ScreenScaler callback;
    public View trackView;
    public View nowMarker;
    public TextView nowLabel;
    public View progressView;
    public ImageView positionMarker;
    public RelativeLayout container;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public TextView timeText;
    public TextView dateText;
    public TextView amPmText;
    /** Above text scale 1.3 the seek bar gets its own row below the time. */
    public boolean tall;
    /**
     * While true, updateView leaves the seek bar's progress alone and the markers follow the seek
     * bar's own progress.
     */
    public boolean userSeeking;
    /**
     * -1 means no pending seek; all three pending fields are cleared together.
     */
    public long pendingSeekTime = -1L;
    public int pendingProgress = -1;
    /**
     * Compared by identity with getFrames, so a new frame list drops the pending seek.
     */
    public List pendingItems;
    /**
     * Compared by identity, so any new list instance rebuilds cachedTimeline even when its
     * contents are equal.
     */
    public List cachedItems;
    public TimelineModel cachedTimeline;
    public boolean tracking;
    public final TaskDispatcher seekHandler = new TaskDispatcher(this, (byte) 1);

    /**
     * Skips setLayoutParams when margins and size already match, so repeated updates do not
     * request layout; the view's params must be RelativeLayout.LayoutParams or the cast fails.
     */
    public static void setLayoutBounds(View view, int left, int top, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params.leftMargin == left && params.topMargin == top && params.width == width && params.height == height) {
            return;
        }
        params.leftMargin = left;
        params.topMargin = top;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public final TimelineModel getTimeline() {
        List frames = player.getFrames();
        // A null result makes callers fall back to frame-index progress.
        if (((PlayerMode) player.layerState.value) == PlayerMode.RADAR || frames.size() < 2) {
            return null;
        }
        if (cachedItems != frames) {
            cachedItems = frames;
            try {
                cachedTimeline = new TimelineModel(frames);
            } catch (IllegalArgumentException e) {
                cachedTimeline = null;
            }
        }
        return cachedTimeline;
    }

    public final void updateButtons(boolean enabled) {
        RadarMapController layerUri = this.player.radarLayer;
        NativeZoomRange current = layerUri == null ? null : layerUri.currentFrame();
        boolean hasFrame = current != null;
        View seekView = seekBar;
        boolean seekableState = false;
        if (enabled) {
            RadarView player = this.player;
            RadarMapController layerUri2 = player.radarLayer;
            // Seeking is enabled only when the layer's mode matches the player's, every frame is
            // loaded, the layer's index points at its current frame, and there are more than one
            // frame.
            if (layerUri2 != null && layerUri2.currentMode() == ((PlayerMode) player.layerState.value)) {
                int index = layerUri2.currentFrameIndex();
                List frames = player.getFrames();
                seekableState = player.getTotalFrames() == frames.size() && index >= 0 && index < frames.size()
                        && frames.get(index) == layerUri2.currentFrame() && this.player.getTotalFrames() > 1;
            }
        }
        seekView.setEnabled(seekableState);
        View playView = this.playPauseButton;
        boolean state = false;
        if (enabled) {
            RadarView pauseView2 = this.player;
            // Play/pause stays enabled while playing even with a single frame.
            state = pauseView2.playbackControl.playing || pauseView2.getFrames().size() > 1;
        }
        playView.setEnabled(state);
        this.container.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the bar's space in the layout while the container itself stays visible.
        int visibility = hasFrame ? View.VISIBLE : View.INVISIBLE;
        this.seekBar.setVisibility(visibility);
        this.trackView.setVisibility(visibility);
        this.progressView.setVisibility(visibility);
        this.positionMarker.setVisibility(visibility);
    }

    public final void updateView(Context context) {
        playPauseButton.setSelected(player.playbackControl.playing);
        playPauseButton.setContentDescription(player.playbackControl.playing
                ? context.getString(StringResources.wm_pause)
                : context.getString(StringResources.wm_play));
        RadarMapController layerUri = player.radarLayer;
        NativeZoomRange current = layerUri == null ? null : layerUri.currentFrame();
        if (current == null) {
            timeText.setText("");
            amPmText.setText("");
            dateText.setText("");
            dateText.setContentDescription(null);
        } else {
            RadarMapController layerUri2 = this.player.radarLayer;
            // currentTime is in seconds, as the multiplication by 1000 below shows; with no layer
            // it reads as 0.
            long uri = layerUri2 == null ? 0L : layerUri2.currentTime();
            Locale locale = Locale.getDefault();
            TimeZone timeZone = TimeZone.getDefault();
            boolean uriStr = DateFormat.is24HourFormat(context);
            timeText.setText(AppHelpers.formatTimestamp(uri, uriStr ? "HH:mm" : "h:mm", locale, timeZone));
            // The AM/PM label is filled only in 12-hour mode.
            amPmText.setText(uriStr ? "" :AppHelpers.formatTimestamp(uri, "aa", locale, timeZone));

            Calendar calendar = Calendar.getInstance(timeZone);
            // The year is read before the calendar is moved to the frame time, so it is the
            // current year; for example a frame from the same year shows "EEE, d MMM" with no
            // year.
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(uri * 1000);
            String datePattern = calendar.get(Calendar.YEAR) == currentYear ? "EEE, d MMM" : "EEE, d MMM yyyy";
            dateText.setText(AppHelpers.formatTimestamp(uri, datePattern, locale, timeZone));
            dateText.setContentDescription(
                    AppHelpers.formatTimestamp(uri, "EEEE, d MMMM yyyy", locale, timeZone) + ". " + context.getString(
                            StringResources.wm_timezone, timeZone.getID()));
        }
        TimelineModel layerState = getTimeline();
        // Without a timeline the maximum is the last frame index, clamped to 0 when there are no
        // frames.
        seekBar.setMax(layerState == null ? Math.max(0, player.getTotalFrames() - 1) : layerState.maxProgress);

        // A pending seek is dropped when the frame list has changed, or once the layer has reached
        // the requested time; until then its progress replaces the layer's.
        if (pendingItems == player.getFrames()) {
            if (pendingSeekTime > 0) {
                RadarMapController layerUri3 = player.radarLayer;
                if ((layerUri3 == null ? 0L : layerUri3.currentTime()) == pendingSeekTime) {
                    pendingSeekTime = -1;
                    pendingProgress = -1;
                    pendingItems = null;
                }
            }
        } else {
            pendingSeekTime = -1;
            pendingProgress = -1;
            pendingItems = null;
        }
        if (!userSeeking) {
            ProgressBar position = seekBar;
            int model = pendingProgress;
            // Example with a timeline: start 10000 and current time 17200 give round(7200 / 3600)
            // = 2; a time at or past endTime gives maxProgress and one at or before start gives 0.
            if (model < 0) {
                if (layerState == null) {
                    RadarMapController layerUri4 = player.radarLayer;
                    // A missing layer or a negative index shows as progress 0.
                    model = Math.max(0, layerUri4 != null ? layerUri4.currentFrameIndex() : -1);
                } else {
                    RadarMapController layerUri5 = player.radarLayer;
                    long fraction = layerUri5 == null ? 0L : layerUri5.currentTime();
                    long progress = layerState.startTime;
                    if (fraction > progress) {
                        model = fraction >= layerState.endTime
                                ? layerState.maxProgress
                                : (int) Math.round((double) (fraction - progress) / (double) 3600);
                    } else {
                        model = 0;
                    }

                }
            }
            position.setProgress(model);
        }
        updateMarkers();
    }

    public final void updateMarkers() {
        View container = this.container;
        // Does nothing before layout, while the container's width is still 0, or before the views
        // are set.
        if (container != null && trackView != null && container.getWidth() != 0) {
            int left = seekBar.getLeft();
            int index = seekBar.getPaddingLeft() + left;
            // The track starts after the seek bar's left padding and excludes both paddings from
            // its width.
            int width = Math.max(0, seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
            TimelineModel model = getTimeline();
            int progress;
            double position2;
            // position2 is in seek-bar units: drag progress, pending progress, fractional hours
            // since the timeline start, or a frame index interpolated through a transition, e.g.
            // from 2 to 3 at progress 0.25 gives 2.25.
            if (userSeeking) {
                progress = seekBar.getProgress();
                position2 = progress;
            } else {
                progress = pendingProgress;
                if (progress < 0) {
                    RadarView radarView = player;
                    if (model != null) {
                        RadarMapController play2 = radarView.radarLayer;
                        long currentTime = play2 == null ? 0L : play2.currentTime();
                        position2 = (double) (currentTime - model.startTime) / (double) 3600;
                    } else {
                        RadarMapController play3 = radarView.radarLayer;
                        if (play3 == null) {
                            // -1 clamps to a fraction of 0 below.
                            position2 = -1.0;
                        } else {
                            FrameTransition timing = play3.transition;
                            if (timing != null) {
                                int start = timing.fromIndex;
                                position2 = (double) (timing.toIndex - start) * timing.progress + start;
                            } else {
                                progress = play3.currentFrameIndex();
                                position2 = progress;
                            }
                        }
                    }
                } else {
                    position2 = progress;
                }
            }
            float fraction;
            // With a timeline and no drag or pending seek, the fraction comes straight from time
            // over the whole span, e.g. start 0, end 7200 and current 1800 give 0.25.
            if (model != null && !userSeeking && this.pendingProgress < 0) {
                RadarMapController seekLayer = player.radarLayer;
                long seekTime = seekLayer == null ? 0L : seekLayer.currentTime();
                long start = model.startTime;
                fraction = (float) Math.max(0.0d, Math.min(1.0d, (double) (seekTime - start) / (model.endTime - start)));
            } else if (seekBar.getMax() == 0) {
                fraction = 0.0f;
            } else {
                fraction = (float) Math.max(0.0d, Math.min(1.0d, position2 / seekBar.getMax()));
            }
            // Track and progress views are 3 units tall and the marker is 16 units square, all
            // centred on the seek bar's vertical middle.
            int top = seekBar.getTop() + (seekBar.getHeight() / 2);
            setLayoutBounds(trackView, index, top - callback.scaleUnits(1.5f), width, callback.scaleUnits(3.0f));
            setLayoutBounds(progressView, index, top - this.callback.scaleUnits(1.5f), width, this.callback.scaleUnits(3.0f));
            // A pivot of 0 makes the scaled progress view fill from the track's left edge.
            progressView.setPivotX(0.0f);
            progressView.setScaleX(fraction);
            setLayoutBounds(positionMarker, index - callback.scaleUnits(8.0f), top - this.callback.scaleUnits(8.0f), callback.scaleUnits(16.0f), this.callback.scaleUnits(16.0f));
            // For example, a fraction of 0.5 on a 400-pixel track moves the marker 200 pixels from
            // the track start.
            positionMarker.setTranslationX(fraction * (float) width);
            List frames = player.getFrames();
            // Frame ids are compared with the wall clock in seconds, so they are treated as frame
            // times.
            long firstTime = frames.isEmpty() ? 0L : ((NativeZoomRange) frames.get(0)).id;
            long lastTime = frames.isEmpty() ? 0L : ((NativeZoomRange) frames.get(frames.size() - 1)).id;
            long now = System.currentTimeMillis() / 1000;
            RadarMapController nowLayer = player.radarLayer;
            // The "now" marker is shown only while the current time lies within the frames (plus a grace window).
            boolean showNow = !((nowLayer == null ? null : nowLayer.currentFrame()) == null || firstTime <= 0 || lastTime <= firstTime || now < firstTime || now > lastTime + ((long) NOW_INFERENCE_WINDOW_SECONDS));
            nowMarker.setVisibility(showNow ? View.VISIBLE : View.GONE);
            nowLabel.setVisibility(showNow ? View.VISIBLE : View.GONE);
            if (showNow) {
                // Example: first 1000, last 4600, now 2800 and width 360 give 0.5 * 360 = 180
                // pixels past the track start; inside the window after the last frame the clamp
                // holds the marker at the end.
                int nowX = Math.round((float) width * (float) Math.max(0.0d, Math.min(1.0d, (double) (now - firstTime) / (lastTime - firstTime)))) + index;
                setLayoutBounds(nowMarker, nowX - callback.toPixels(1.0f), top - callback.toPixels(7.0f), callback.toPixels(2.0f), callback.toPixels(14.0f));
                // The 34-wide label is centred on the marker but clamped so it never leaves the
                // track on either side.
                setLayoutBounds(nowLabel, Math.max(index, Math.min((index + width) - callback.toPixels(34.0f), nowX - callback.toPixels(17.0f))), top - callback.toPixels(26.0f), callback.toPixels(34.0f), callback.toPixels(13.0f));
            }
        }
    }
}
