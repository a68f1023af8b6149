/*
 * A transparent, non-clickable overlay that draws particle trails by stretching pre-rendered
 * gradient bitmaps along stored point paths. Every change in attachment, size, visibility, frames,
 * viewport or running goes through updateAnimationState. That method posts frameCallback once
 * while canAnimate holds, or cancels it and resets all particles. Each particle owns a slot of 61
 * normalized points plus speed, age and side-bias entries, which onDraw reads to choose trail
 * length, sprite tier and thickness. Once released is set, the public setters do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Draws up to 280 particles as short streaked sprites.
 */
public final class SnowfallView extends View {
    /**
     * Each particle slot holds MAX_QUAD_SEGMENTS + 1 = 61 points, so each position array holds 280
     * * 61 = 17080 floats.
     */
    private static final int MAX_PARTICLES = 280;
    private static final int MAX_QUAD_SEGMENTS = 60;

    private static final int SPRITE_HEIGHT = 16;
    private static final int SPRITE_WIDTH = 64;
    /**
     * Sprites per tier, indexed by the tier chosen in onDraw; createSprites builds 1, 2 and 4
     * bitmaps for tiers 0, 1 and 2.
     */
    public static final int[] SPRITE_COUNTS = {1, 2, 4};
    public static final float[] PARTICLE_SIZES = {3.8f, 4.5f, 5.2f};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Bitmap[][] sprites = createSprites();

    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final Random random = new Random();

    /**
     * Point k of particle i sits at i * 61 + k, stored as a fraction of the view size and scaled
     * by width and height when drawn.
     */
    public final float[] particleX = new float[MAX_PARTICLES * (MAX_QUAD_SEGMENTS + 1)];
    public final float[] particleY = new float[MAX_PARTICLES * (MAX_QUAD_SEGMENTS + 1)];
    public final double[] particleSpeed = new double[MAX_PARTICLES];
    public final int[] particleAge = new int[MAX_PARTICLES];
    public final float[] particleSideBias = new float[MAX_PARTICLES];
    public final float[] tmpPointA = new float[2];
    public final float[] tmpPointB = new float[2];
    public final double[] tmpDoubles = new double[2];

    /**
     * The empty timeline keeps canAnimate false until setFields supplies frames.
     */
    public BandwidthTable timeline = new BandwidthTable(Collections.<FrameData>emptyList());
    public FrameSnapshot currentFrame = timeline.interpolate(0L);
    public Viewport viewport;

    /**
     * scheduled tracks whether this callback is already posted, so updateAnimationState never
     * queues it twice.
     */
    public final TaskDispatcher frameCallback = new TaskDispatcher(this, (byte) 24);
    public final float density;

    public boolean attached;
    public boolean running;
    public boolean released;
    public boolean scheduled;

    public long time;
    public long startTime;
    public double elapsed;
    public int activeCount;

    public SnowfallView(Context context) {
        super(context);

        density = getResources().getDisplayMetrics().density;

        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        paint.setColor(Color.WHITE);
    }

    public void setFields(List<FrameData> frames) {
        if (released) return;

        // Null frames count as an empty list; the snapshot is recomputed at the current time and
        // the particles restart.
        timeline = new BandwidthTable(frames == null ? Collections.<FrameData>emptyList() : frames);
        currentFrame = timeline.interpolate(time);

        resetParticles();
        updateAnimationState();
    }

    public void setRunning(boolean running) {
        if (released) return;
        this.running = running;
        updateAnimationState();
    }

    public void setTime(long time) {
        if (released) return;
        this.time = time;
        currentFrame = timeline.interpolate(time);
    }

    public void setViewport(Viewport viewport) {
        if (released) return;

        Viewport previous = this.viewport;
        // Particles reset unless both viewports exist with equal values arrays, so going to or
        // from null, or from null to null, counts as a change.
        boolean geometryChanged =
                !(previous != null && viewport != null && Arrays.equals(previous.values, viewport.values));

        this.viewport = viewport;
        if (geometryChanged) resetParticles();
        updateAnimationState();
    }

    /**
     * Distance covered during one 60 Hz step at the speed given by (dx, dy), saturating at 32.
     */
    public static double stepDistance(float dx, float dy) {
        // The clamp yields 1/60, so the constants reduce to 32 * (1 - e^(-hypot * 490 / 32)),
        // which is then multiplied by 1/60 again. For hypot 0.01 this gives about 4.54 / 60 ≈
        // 0.076, and large speeds approach 32 / 60 ≈ 0.533.
        double distance = -Math.expm1(-Math.hypot(dx, dy) * (Math.max(0.0, Math.min(0.05, 0.016666666666666666)) * 60.0 * 0.001
                * 3.5 / 0.016666666666666666 * 2333.3333333333335) / 32.0) * 32.0;
        return Math.max(0.0, Math.min(0.05, 0.016666666666666666)) * distance;
    }

    public final boolean canAnimate() {
        // Entries are read as a FrameData array, so a timeline with no frames stops animation just
        // as a missing viewport or zero size does.
        return !released
                && running
                && attached
                && isShown()
                && getWindowVisibility() == VISIBLE
                && getWidth() > 0
                && getHeight() > 0
                && viewport != null
                && ((FrameData[]) timeline.entries).length != 0;
    }

    public final void updateAnimationState() {
        if (canAnimate()) {
            if (!scheduled && canAnimate()) {
                scheduled = true;
                postOnAnimation(frameCallback);
            }
        } else {
            // Stopping cancels a pending callback and clears the particles, so the next start
            // begins from empty trails.
            removeCallbacks(frameCallback);
            scheduled = false;
            resetParticles();
        }
        invalidate();
    }

    public final void resetParticles() {
        // Age 0 makes onDraw skip every particle; stored positions stay untouched and are not
        // drawn while ages are 0.
        Arrays.fill(particleAge, 0);
        Arrays.fill(particleSpeed, 0d);
        Arrays.fill(particleSideBias, 0f);
        startTime = 0L;
        elapsed = 0d;
        activeCount = 0;
    }

    /**
     * Places a particle at a random position with a fresh speed.
     */
    public final void respawn(int index) {
        int baseIndex = index * (MAX_QUAD_SEGMENTS + 1);
        Random random = this.random;
        float x = random.nextFloat();
        particleX[baseIndex] = x;
        particleY[baseIndex] = random.nextFloat();
        // Speed falls in [3.6, 9.0); only the slot's first point is set, and age 0 keeps the
        // particle hidden.
        double speed = random.nextDouble() * 5.4 + 3.6;
        particleSpeed[index] = speed;
        particleAge[index] = 0;
        particleSideBias[index] = 0f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimationState();
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        updateAnimationState();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resetParticles();
        updateAnimationState();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // frameCallback can be null only if this runs during the View constructor, before field
        // initializers, and updates are skipped then.
        if (frameCallback != null) updateAnimationState();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (frameCallback != null) updateAnimationState();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!canAnimate()) return;

        final int width = getWidth();
        final int height = getHeight();
        float[] matrixValues = this.matrixValues;
        Matrix matrix = this.matrix;

        for (int ii = 0; ii < MAX_PARTICLES; ii++) {
            float size = particleSideBias[ii];
            // A side bias below 10 picks size 0, below 22 size 1, and anything else size 2.
            int sizeIndex = size < 10f ? 0 : size < 22f ? 1 : 2;

            int age = particleAge[ii];
            double speed = particleSpeed[ii];

            int segments;
            if (age > 0 && !(speed <= 0d)) {
                // The cap grows with bias clamped to 0..32: bias 0 gives 22 segments and bias 32
                // gives 60. A speed below 0.8 shrinks the cap in proportion, so speed 0.4 halves
                // it. The drawn count never exceeds the age.
                int maxSegments = Math.min(
                        MAX_QUAD_SEGMENTS,
                        Math.round(Math.min(32f, Math.max(0f, size)) * 38f / 32f + 22f));

                if (speed < 0.8d) {
                    maxSegments = Math.round((float) (maxSegments * speed / 0.8d));
                }
                segments = Math.min(age, maxSegments);
            } else {
                segments = 0;
            }

            if (segments == 0) continue;

            int baseIndex = ii * (MAX_QUAD_SEGMENTS + 1);
            int headIndex = baseIndex + segments;

            float headX = particleX[headIndex] * width;
            float headY = particleY[headIndex] * height;

            float tailDx = particleX[baseIndex] * width - headX;
            float tailDy = particleY[baseIndex] * height - headY;
            float tailLength = (float) Math.hypot(tailDx, tailDy);

            float displayedWidth = 0f;

            // Points at one, two and three quarters of the trail are measured against the line
            // from the head (index segments) to point 0. The cross product divided by that line's
            // length gives the perpendicular distance, and a line shorter than 1 px falls back to
            // plain distance. The largest result measures how far the trail bends.
            for (int seg = 1; seg < 4; seg++) {
                int pointIndex = baseIndex + segments * seg / 4;
                float dx = particleX[pointIndex] * width - headX;
                float dy = particleY[pointIndex] * height - headY;

                float distance;
                if (tailLength < 1f) {
                    distance = (float) Math.hypot(dx, dy);
                } else {
                    distance = Math.abs(dx * tailDy - dy * tailDx) / tailLength;
                }

                displayedWidth = Math.max(displayedWidth, distance);
            }

            // More bend means more pieces: above 5 dp the trail uses 4 sprites, above 2 dp it uses
            // 2, and otherwise it uses 1.
            int spriteTier = 0;
            if (displayedWidth > 5f * density) {
                spriteTier = 2;
            } else if (displayedWidth > 2f * density) {
                spriteTier = 1;
            }

            int spriteCount = SPRITE_COUNTS[spriteTier];
            // The 16 sprite rows map to density * size pixels, so density 2 and size 3.8 give
            // 0.475 px per row and a 7.6 px wide trail.
            float halfWidth = density * PARTICLE_SIZES[sizeIndex] / (SPRITE_HEIGHT * 1f);

            for (int sprite = 0; sprite < spriteCount; sprite++) {
                // Pieces run from the head back to point 0. With 10 segments and 4 sprites they
                // cover 10→7, 7→5, 5→2 and 2→0, and an empty piece is skipped.
                int start = segments * (spriteCount - sprite) / spriteCount;
                int end = segments * (spriteCount - sprite - 1) / spriteCount;
                if (start == end) continue;

                int startIndex = baseIndex + start;
                float x0 = particleX[startIndex] * width;
                float y0 = particleY[startIndex] * height;

                int endIndex = baseIndex + end;
                float dx = particleX[endIndex] * width - x0;
                float dy = particleY[endIndex] * height - y0;
                float length = (float) Math.hypot(dx, dy);

                if (length <= 0f) continue;

                float normalX = -dy / length * halfWidth;
                float normalY = dx / length * halfWidth;

                // The affine matrix sends sprite columns 0..64 along the piece from its start to
                // its end and rows 0..16 along the normal. It is shifted by half the sprite height
                // so the middle row lies on the piece.
                matrixValues[0] = dx / SPRITE_WIDTH;
                matrixValues[1] = normalX;
                matrixValues[2] = x0 - normalX * SPRITE_HEIGHT * 0.5f;
                matrixValues[3] = dy / SPRITE_WIDTH;
                matrixValues[4] = normalY;
                matrixValues[5] = y0 - normalY * SPRITE_HEIGHT * 0.5f;
                matrixValues[6] = 0f;
                matrixValues[7] = 0f;
                matrixValues[8] = 1f;

                matrix.setValues(matrixValues);
                canvas.drawBitmap(sprites[spriteTier][sprite], matrix, paint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it reaches the views beneath.
        return false;
    }

    private static Bitmap[][] createSprites() {
        Bitmap[][] result = new Bitmap[3][];

        for (int quality = 0; quality < result.length; quality++) {
            int count = SPRITE_COUNTS[quality];
            Bitmap[] qualitySprites = new Bitmap[count];
            result[quality] = qualitySprites;

            for (int sprite = 0; sprite < qualitySprites.length; sprite++) {
                int[] pixels = new int[SPRITE_WIDTH * SPRITE_HEIGHT];

                for (int x = 0; x < SPRITE_WIDTH; x++) {
                    // along runs from 0 to 1 across all sprites of a tier, so the tier's pieces
                    // together form one continuous gradient. The fade reaches full strength at
                    // along 0.65, and the width grows from 0.68 to 1.0.
                    double along = ((x + 0.5) / SPRITE_WIDTH + sprite) / count;
                    double tailFade = Math.pow(Math.min(1.0, along / 0.65), 1.2);
                    double width = 0.68 + 0.32 * along;

                    for (int y = 0; y < SPRITE_HEIGHT; y++) {
                        double distance = (y + 0.5 - SPRITE_HEIGHT * 0.5) / (SPRITE_HEIGHT * 0.5 * width);
                        // Alpha falls off across rows as a Gaussian in the normalized distance
                        // from the middle row, and it sits in the top byte over a fixed colour.
                        int alpha = (int) Math.round(255.0 * tailFade * Math.exp(-3.2 * distance * distance));
                        pixels[y * SPRITE_WIDTH + x] = (alpha << 24) | 0x00eaf7ff;
                    }
                }

                qualitySprites[sprite] = Bitmap.createBitmap(pixels, SPRITE_WIDTH, SPRITE_HEIGHT, Bitmap.Config.ARGB_8888);
            }
        }
        return result;
    }
}
