/*
 * Seek map for a stream whose payload bytes are spread evenly over its samples. A time maps
 * linearly to a byte offset between the track's start and end positions, and the duration comes
 * from the sample count and rate.
 */
package unnamed;

import java.math.BigInteger;

public final class ConstantBitrateSeekMap2 implements SeekMap {

  public final PayloadSeeker track;

  public ConstantBitrateSeekMap2(PayloadSeeker track) {
    this.track = track;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final boolean isLive() {
    return false;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    PayloadSeeker track = this.track;
    // Converts microseconds to a sample index; BigInteger keeps the following sample × byte
    // product from overflowing a long.
    BigInteger time = BigInteger.valueOf(track.reader.sampleRate * timeUs / 1000000L);
    long payloadBytes = track.endPosition - track.startPosition;
    // With 44100 Hz, 1 s, 1,000,000 payload bytes and 441,000 samples: 44100 × 1,000,000 / 441,000
    // = 100,000 bytes past the start.
    long framePosition = time.multiply(BigInteger.valueOf(payloadBytes))
            .divide(BigInteger.valueOf(track.totalSamples)).longValue() + track.startPosition;
    String device = PlatformInfo.device;
    // Backs off 30,000 bytes, then clamps to [start, end − 1], so 100,000 becomes 70,000 past the
    // start.
    SeekPoint seekPoint =
            new SeekPoint(timeUs, Math.max(track.startPosition, Math.min(framePosition +
                    -30000L, track.endPosition + -1L)));
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public final long getDurationUs() {
    PayloadSeeker track = this.track;
    SampleReader reader = track.reader;
    // For example, 441,000 samples at 44100 Hz gives 10,000,000 µs.
    return track.totalSamples * 1000000L / reader.sampleRate;
  }
}
