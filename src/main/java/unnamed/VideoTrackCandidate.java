/*
 * Scores one video track format against the selection parameters so that tracks can be ranked. The
 * constructor derives every field once, from the format and the renderer's support bits. These
 * cover fit against the maximum and non-negative limits, language and mime preference positions,
 * decoder bits, a codec rank, and a support level of 0, 1 or 2. compareSelectionOrder ranks
 * candidates on preference and compliance fields. compareFormats ranks on quality, such as pixel
 * count and bitrate, with an ordering chosen from the first candidate. isSameVideoKind groups
 * candidates by mime type, decoder bit and tunneling bit.
 */
package unnamed;

import java.util.Objects;

public final class VideoTrackCandidate extends TrackCandidate
{
    public final VideoSelectionParameters parameters;
    /**
     * True only when checkLimits is set and every known width, height, frame rate and bitrate is
     * at or below its maximum; a value of -1 counts as unknown and passes.
     */
    public final boolean fitsMaxLimits;
    /**
     * True only when checkLimits is set and every known value is non-negative.
     */
    public final boolean fitsMinLimits;
    public final int bitrate;
    /**
     * Width times height, or -1 when either is unknown.
     */
    public final int pixelCount;
    public final boolean hasFrameRateAtLeast10;
    public final boolean isAutoSelectable;
    /**
     * Position of the first preferred language that scores above zero, or Integer.MAX_VALUE when
     * none does.
     */
    public final int rolePreferenceIndex;
    public final int rolePreferenceScore;
    public final int bitrateScore;
    public final int languageScore;
    public final int optionalScore;
    public final boolean isSoftwareDecoder;
    public final boolean isHardwareDecoder;
    public final boolean isTunneling;
    public final String sampleMimeType;
    /**
     * Codec rank from the mime-type switch below; null and unlisted types get 0.
     */
    public final int mimeTypeIndex;
    /**
     * Position of the sample mime type in the preferred list, or Integer.MAX_VALUE when it is
     * absent.
     */
    public final int mimeIndex;
    public final boolean isAllowedByFlags;
    public final boolean isDolbyVision;
    /**
     * 0 excludes the track, 1 is the default and 2 marks full support; see the checks at the end
     * of the constructor.
     */
    public final int supportFlags;
    
    public VideoTrackCandidate(final int rendererIndex, final TrackGroup trackGroup, final int trackIndex, final VideoSelectionParameters parameters, final int support, final String language, final boolean checkLimits) {
        super(rendererIndex, trackGroup, trackIndex);
        this.parameters = parameters;
        final boolean wideAdaptive = parameters.wideAdaptiveSupport;
        final ImmutableList2 mimeTypes = parameters.preferredMimeTypes;
        final ImmutableList2 languages = parameters.preferredLanguages;
        int supportFlags = 1;
        int adaptiveMask;
        if (wideAdaptive) {
            // Wide adaptive support adds bit 8 to bit 16; the mask is tested against the support
            // bits when supportFlags is decided.
            adaptiveMask = 24;
        }
        else {
            adaptiveMask = 16;
        }
        boolean b5 = false;
        // Reaching the break sets true; any failed check, or checkLimits being false, falls
        // through to the false below.
        withinMax: {
            if (checkLimits) {
                final Format format = this.format;
                final int width = format.width;
                // Example: width 1920 with maxWidth 1280 fails here, so fitsMaxLimits is false.
                if (width == -1 || width <= parameters.maxWidth) {
                    final int height = format.height;
                    if (height == -1 || height <= parameters.maxHeight) {
                        final float frameRate = format.frameRate;
                        if (frameRate == -1.0f || frameRate <= parameters.maxFrameRate) {
                            final int bitrate = format.bitrate;
                            if (bitrate == -1 || bitrate <= parameters.maxBitrate) {
                                b5 = true;
                                break withinMax;
                            }
                        }
                    }
                }
            }
            b5 = false;
        }
        this.fitsMaxLimits = b5;
        boolean fitsMinLimits;
        if (checkLimits) {
            final Format format2 = this.format;
            final int width2 = format2.width;
            // Every minimum here is 0, so only a negative value other than -1 fails, such as a
            // width of -5.
            if (width2 == -1 || width2 >= 0) {
                final int height2 = format2.height;
                if (height2 == -1 || height2 >= 0) {
                    final float frameRate2 = format2.frameRate;
                    if (frameRate2 == -1.0f || frameRate2 >= 0.0f) {
                        final int bitrate2 = format2.bitrate;
                        if (bitrate2 == -1 || bitrate2 >= 0) {
                            fitsMinLimits = true;
                        }
                        else {
                            fitsMinLimits = false;
                        }
                    }
                    else {
                        fitsMinLimits = false;
                    }
                }
                else {
                    fitsMinLimits = false;
                }
            }
            else {
                fitsMinLimits = false;
            }
        }
        else {
            fitsMinLimits = false;
        }
        this.fitsMinLimits = fitsMinLimits;
        // A strict support check, with false as the second argument, unlike the relaxedSupport
        // check used for supportFlags.
        this.isAllowedByFlags = FlagUtil.isSupported(support, false);
        final Format format3 = this.format;
        // An unknown rate (-1) or 9.5 gives false; 10.0 and above give true.
        this.hasFrameRateAtLeast10 = (format3.frameRate != -1.0f && format3.frameRate >= 10.0f);
        this.bitrate = format3.bitrate;
        final int width3 = format3.width;
        int pixelCount = -1;
        if (width3 != -1) {
            final int height3 = format3.height;
            if (height3 != -1) {
                // Example: 1920 x 1080 gives 2,073,600.
                pixelCount = width3 * height3;
            }
        }
        this.pixelCount = pixelCount;
        int roleIndex = Integer.MAX_VALUE;
        int index = 0;
        int roleScore;
        while (true) {
            if (index >= languages.size()) {
                roleScore = 0;
                break;
            }
            // The loop stops at the first language with a positive score; if none is found, the
            // score stays 0 and the index stays Integer.MAX_VALUE.
            roleScore = VideoFormatUtil.languageMatchScore(this.format, (String)languages.get(index), false);
            if (roleScore > 0) {
                roleIndex = index;
                break;
            }
            ++index;
        }
        this.rolePreferenceIndex = roleIndex;
        this.rolePreferenceScore = roleScore;
        final int flags = this.format.flags;
        int bitCount;
        if (flags != 0 && flags == 0) {
            bitCount = Integer.MAX_VALUE;
        }
        else {
            bitCount = Integer.bitCount(0);
        }
        this.bitrateScore = bitCount;
        final int flags2 = this.format.flags;
        // Auto-selectable when no format flags are set or bit 0x1 is set.
        this.isAutoSelectable = (flags2 == 0 || (flags2 & 0x1) != 0x0);
        // The third argument to languageMatchScore is true when the given language normalizes to
        // null.
        final boolean b6 = VideoFormatUtil.normalizeLanguage(language) == null;
        this.languageScore = VideoFormatUtil.languageMatchScore(this.format, language, b6);
        final Format format4 = this.format;
        String sampleMimeType = format4.sampleMimeType;
        // Bits 0x180 of the support value describe the decoder that would be used.
        final int decoderSupport = support & 0x180;
        // When the decoder bits equal 256, the format's fallback mime type, if any, replaces the
        // sample mime type. This affects preference matching, the codec rank and isSameVideoKind.
        if (decoderSupport == 256) {
            final String fallback = FormatUtil.fallbackMimeType(format4);
            if (fallback != null) {
                sampleMimeType = fallback;
            }
        }
        int mimeIndex = Integer.MAX_VALUE;
        for (int n9 = 0; n9 < mimeTypes.size(); ++n9) {
            // A null mime type never matches, leaving the index at Integer.MAX_VALUE.
            if (sampleMimeType != null && sampleMimeType.equals(mimeTypes.get(n9))) {
                mimeIndex = n9;
                break;
            }
        }
        this.mimeIndex = mimeIndex;
        this.optionalScore = VideoFormatUtil.flagScore(this.format, parameters.preferredFlags);
        boolean isHardwareDecoder;
        // True when the decoder bits are 128 or 256; 0 and 384 give false.
        if (decoderSupport != 128) {
            if (decoderSupport != 256) {
                isHardwareDecoder = false;
            }
            else {
                isHardwareDecoder = true;
            }
        }
        else {
            isHardwareDecoder = true;
        }
        this.isHardwareDecoder = isHardwareDecoder;
        // True only for 128, so a value of 128 sets this field and isHardwareDecoder together.
        this.isSoftwareDecoder = (decoderSupport == 128);
        this.isTunneling = ((support & 0x40) == 0x40);
        this.sampleMimeType = sampleMimeType;
        int mimeTypeIndex;
        final String sampleMimeType2 = this.sampleMimeType;
        if (sampleMimeType2 != null) {
            // The switch on hashCode is confirmed with equals; a matching hash with a different
            // string falls back to 0. Ranks are dolby-vision 5, av01 4, hevc 3 and avc 1.
            switch (sampleMimeType2.hashCode()) {
                case -1851077871: {
                    if (sampleMimeType2.equals("video/dolby-vision")) {
                        mimeTypeIndex = 5;
                        break;
                    }
                    mimeTypeIndex = 0;
                    break;
                }
                case -1662735862: {
                    if (sampleMimeType2.equals("video/av01")) {
                        mimeTypeIndex = 4;
                        break;
                    }
                    mimeTypeIndex = 0;
                    break;
                }
                case -1662541442: {
                    if (sampleMimeType2.equals("video/hevc")) {
                        mimeTypeIndex = 3;
                        break;
                    }
                    mimeTypeIndex = 0;
                    break;
                }
                case 1331836730: {
                    if (sampleMimeType2.equals("video/avc")) {
                        mimeTypeIndex = 1;
                        break;
                    }
                    mimeTypeIndex = 0;
                    break;
                }
                case 1599127257: {
                    if (sampleMimeType2.equals("")) {
                        mimeTypeIndex = 2;
                        break;
                    }
                    mimeTypeIndex = 0;
                    break;
                }
                default: {
                    mimeTypeIndex = 0;
                    break;
                }
            }
        }
        else {
            mimeTypeIndex = 0;
        }
        this.mimeTypeIndex = mimeTypeIndex;
        boolean isDolbyVision;
        // Set only when isSoftwareDecoder is true and the colour description's transfer value is 6
        // or 7.
        if (this.isSoftwareDecoder) {
            final ColorDescription colorDescription = this.format.colorDescription;
            if (colorDescription != null) {
                final int transfer = colorDescription.transfer;
                isDolbyVision = transfer == 7 || transfer == 6;
            }
            else {
                isDolbyVision = false;
            }
        }
        else {
            isDolbyVision = false;
        }
        this.isDolbyVision = isDolbyVision;
        // Checked in order. Format flag 0x4000, or failing the relaxed support check, gives 0.
        // Otherwise, exceeding the maximum limits without exceedMaxLimits gives 0. Otherwise, 2
        // needs strict support, both limit fits, a known bitrate and a support bit shared with
        // adaptiveMask. Anything else stays 1. Example: support with bit 16 and wideAdaptive false
        // gives a mask of 16, which passes.
        if ((this.format.flags & 0x4000) != 0x0 || !FlagUtil.isSupported(support, this.parameters.relaxedSupport)) {
            supportFlags = 0;
        }
        else if (!this.fitsMaxLimits && !this.parameters.exceedMaxLimits) {
            supportFlags = 0;
        }
        else if (FlagUtil.isSupported(support, false) && this.fitsMinLimits && this.fitsMaxLimits && this.format.bitrate != -1 && (adaptiveMask & support) != 0) {
            supportFlags = 2;
        }
        this.supportFlags = supportFlags;
    }
    
    /**
     * The first field that differs decides the result, in this order: allowed, language position,
     * language score, bitrateScore, optionalScore, auto-selectable, languageScore, frame rate, max
     * fit, min fit, mime position, hardware, tunneling. The two position fields and optionalScore
     * go through NaturalOrdering.REVERSE, while the others are compared directly.
     */
    public static int compareSelectionOrder(final VideoTrackCandidate videoTrackCandidate, final VideoTrackCandidate videoTrackCandidate2) {
        final ComparisonChain chain = ComparisonChain.START.compareBooleans(videoTrackCandidate.isAllowedByFlags, videoTrackCandidate2.isAllowedByFlags);
        final Integer rolePreferenceIndex = videoTrackCandidate.rolePreferenceIndex;
        final Integer rolePreferenceIndex2 = videoTrackCandidate2.rolePreferenceIndex;
        final NaturalOrdering reverse = NaturalOrdering.REVERSE;
        return chain.compareWith(rolePreferenceIndex, rolePreferenceIndex2, reverse).compareInts(videoTrackCandidate.rolePreferenceScore, videoTrackCandidate2.rolePreferenceScore).compareInts(videoTrackCandidate.bitrateScore, videoTrackCandidate2.bitrateScore).compareWith(videoTrackCandidate.optionalScore, videoTrackCandidate2.optionalScore, reverse).compareBooleans(videoTrackCandidate.isAutoSelectable, videoTrackCandidate2.isAutoSelectable).compareInts(videoTrackCandidate.languageScore, videoTrackCandidate2.languageScore).compareBooleans(videoTrackCandidate.hasFrameRateAtLeast10, videoTrackCandidate2.hasFrameRateAtLeast10).compareBooleans(videoTrackCandidate.fitsMaxLimits, videoTrackCandidate2.fitsMaxLimits).compareBooleans(videoTrackCandidate.fitsMinLimits, videoTrackCandidate2.fitsMinLimits).compareWith(videoTrackCandidate.mimeIndex, videoTrackCandidate2.mimeIndex, reverse).compareBooleans(videoTrackCandidate.isHardwareDecoder, videoTrackCandidate2.isHardwareDecoder).compareBooleans(videoTrackCandidate.isTunneling, videoTrackCandidate2.isTunneling).result();
    }
    
    /**
     * The ordering used for pixel count and bitrate is chosen from the first argument only:
     * QUALITY_ORDER when it fits the maximum limits and passes the strict support check, and
     * DefaultOrdering otherwise. The comparison order is Dolby Vision, pixel count, codec rank
     * (only when the first argument is both hardware and tunneling), software decoder, then
     * bitrate.
     */
    public static int compareFormats(final VideoTrackCandidate videoTrackCandidate, final VideoTrackCandidate videoTrackCandidate2) {
        Comparator2 comparator2;
        if (videoTrackCandidate.fitsMaxLimits && videoTrackCandidate.isAllowedByFlags) {
            comparator2 = VideoFormatUtil.QUALITY_ORDER;
        }
        else {
            comparator2 = new DefaultOrdering();
        }
        // The result is discarded; its only effect is a NullPointerException when parameters is
        // null.
        videoTrackCandidate.parameters.getClass();
        final ComparisonChain chain = ComparisonChain.START.compareBooleans(videoTrackCandidate.isDolbyVision, videoTrackCandidate2.isDolbyVision).compareWith(videoTrackCandidate.pixelCount, videoTrackCandidate2.pixelCount, comparator2);
        boolean compareMimeTypes;
        if (videoTrackCandidate.isHardwareDecoder && videoTrackCandidate.isTunneling) {
            compareMimeTypes = true;
        }
        else {
            compareMimeTypes = false;
        }
        return (compareMimeTypes ? chain.compareInts(videoTrackCandidate.mimeTypeIndex, videoTrackCandidate2.mimeTypeIndex) : chain).compareBooleans(videoTrackCandidate.isSoftwareDecoder, videoTrackCandidate2.isSoftwareDecoder).compareWith(videoTrackCandidate.bitrate, videoTrackCandidate2.bitrate, comparator2).result();
    }
    
    @Override
    public final int getSupportFlags() {
        return this.supportFlags;
    }
    
    @Override
    public final boolean isSameVideoKind(final TrackCandidate trackCandidate) {
        // The cast throws ClassCastException for any other TrackCandidate subtype.
        final VideoTrackCandidate videoTrackCandidate = (VideoTrackCandidate)trackCandidate;
        // Objects.equals treats two null mime types as equal; after that, the decoder and
        // tunneling bits must also match.
        if (Objects.equals(this.sampleMimeType, videoTrackCandidate.sampleMimeType)) {
            this.parameters.getClass();
            return this.isHardwareDecoder == videoTrackCandidate.isHardwareDecoder && this.isTunneling == videoTrackCandidate.isTunneling;
        }
        return false;
    }
}
