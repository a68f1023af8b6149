// Members moved unchanged from src/main/java/unnamed/CommonUtils.java: unreached library internals (see README)
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W9.W9;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// The class was declared "public abstract class CommonUtils implements StreamReader"; StreamReader (a js-engine
// interface that no member serves) was dropped from the built class.
final class CommonUtils {
    /**
     * Codes with no case, such as 1, 9, 11, 12 and any negative code other than -1, fall to the
     * default branch and get the unknown-status message built from the number.
     */
    public static String statusToString(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
            default:
                int length = String.valueOf(statusCode).length();
                // 21 is the length of the "unknown status code: " prefix, so the builder never
                // grows.
                return StringHelper.prefixNumber(statusCode, "unknown status code: ", new StringBuilder(length + 21));
        }
    }

    /**
     * Both tokens share the byte 5, so only the name string tells them apart.
     */
    public static final ResumeToken NULL_TYPE = new ResumeToken("NULL", (byte) 5);
    public static final ResumeToken UNINITIALIZED_TYPE = new ResumeToken("UNINITIALIZED", (byte) 5);
    /**
     * Every flag below is built with the same 4 and an empty default, and they differ only in
     * their key string.
     */
    public static final ExperimentFlag AFS_CSA_EXPERIMENT_ID = new ExperimentFlag("gads:afs:csa:experiment_id", 4, "");
    public static final ExperimentFlag APP_INDEX_EXPERIMENT_ID = new ExperimentFlag("gads:app_index:experiment_id", 4, "");
    public static final ExperimentFlag BLOCK_AUTOCLICKS_EXPERIMENT_ID = new ExperimentFlag("gads:block_autoclicks_experiment_id", 4, "");
    public static final ExperimentFlag SDK_CORE_EXPERIMENT_ID = new ExperimentFlag("gads:sdk_core_experiment_id", 4, "");
    public static final ExperimentFlag SPAM_APP_CONTEXT_EXPERIMENT_ID = new ExperimentFlag("gads:spam_app_context:experiment_id", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_1 = new ExperimentFlag("gads:temporary_experiment_id:1", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_10 = new ExperimentFlag("gads:temporary_experiment_id:10", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_11 = new ExperimentFlag("gads:temporary_experiment_id:11", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_12 = new ExperimentFlag("gads:temporary_experiment_id:12", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_13 = new ExperimentFlag("gads:temporary_experiment_id:13", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_14 = new ExperimentFlag("gads:temporary_experiment_id:14", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_15 = new ExperimentFlag("gads:temporary_experiment_id:15", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_2 = new ExperimentFlag("gads:temporary_experiment_id:2", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_3 = new ExperimentFlag("gads:temporary_experiment_id:3", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_4 = new ExperimentFlag("gads:temporary_experiment_id:4", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_5 = new ExperimentFlag("gads:temporary_experiment_id:5", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_6 = new ExperimentFlag("gads:temporary_experiment_id:6", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_7 = new ExperimentFlag("gads:temporary_experiment_id:7", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_8 = new ExperimentFlag("gads:temporary_experiment_id:8", 4, "");
    public static final ExperimentFlag TEMPORARY_EXPERIMENT_ID_9 = new ExperimentFlag("gads:temporary_experiment_id:9", 4, "");
    public static final ExperimentFlag COREWEBVIEW_EXPERIMENT_ID = new ExperimentFlag("gads:corewebview:experiment_id", 4, "");
    /**
     * TASK and CALLBACK are single shared instances, created once when the class is initialized.
     */
    public static final IndexedTask TASK = new IndexedTask((byte) 20);
    public static final IndexedCallback CALLBACK = new IndexedCallback((byte) 15);

    /**
     * Validates UTF-8 in buffer[offset, limit) through absolute reads, so the buffer position
     * never moves. It returns 0 when the range is valid and complete, and -1 on a malformed
     * sequence. Any other value is the state of a sequence cut off at limit, and must be passed
     * back as state for the next chunk.
     */
    public static int findInvalidUtf8(int state, int offset, int limit, ByteBuffer buffer) {
        // A nonzero state resumes a sequence cut off in the previous chunk, with its lead byte in
        // the low 8 bits of state. An empty chunk hands the state back unchanged.
        if (state != 0) {
            if (offset >= limit) {
                return state;
            }
            byte lead = (byte) state;

            // Lead bytes are signed here. Below -32 (0xE0) starts a 2-byte sequence, below -16
            // (0xF0) a 3-byte one, and the rest 4-byte ones.
            if (lead < -32) {
                // 2-byte sequence
                if (lead < -62) {
                    // Leads below -62 (0xC2), that is 0xC0 and 0xC1, could only encode overlong
                    // forms.
                    return -1;
                }
                int next = offset + 1;
                // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any value
                // above -65 is not a continuation.
                if (buffer.get(offset) > -65) {
                    return -1;
                }
                offset = next;
            } else if (lead < -16) {
                // 3-byte sequence
                byte second = (byte) ~(state >> 8);
                int next;
                // When state holds only the lead, as a sign-extended negative int, state >> 8 is
                // all ones and its complement is 0. For example, lead 0xE2 is carried as -30, and
                // -30 >> 8 is -1, so ~ gives 0 and the second byte is read from this chunk.
                if (second == 0) {
                    next = offset + 1;
                    second = buffer.get(offset);
                    if (next >= limit) {
                        // If the chunk ends right after the second byte, the two bytes are packed
                        // into a new state rather than judged now.
                        return ByteWrapper.stateAfterTwoBytes(lead, second);
                    }
                } else {
                    // The second byte came from state, so the first byte of this chunk is the
                    // third byte of the sequence.
                    next = offset;
                }
                // 0xBF is the largest continuation byte. After 0xE0 the second byte must be at
                // least 0xA0, or the form is overlong. After 0xED it must stay below 0xA0, or it
                // encodes a surrogate.
                if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96) {
                    return -1;
                }
                offset = next + 1;
                if (buffer.get(next) > -65) {
                    return -1;
                }
            } else {
                // 4-byte sequence
                int second = (byte) ~(state >> 8);
                int next;
                byte third;
                if (second == 0) {
                    next = offset + 1;
                    second = buffer.get(offset);
                    if (next >= limit) {
                        return ByteWrapper.stateAfterTwoBytes(lead, second);
                    }
                    third = 0;
                } else {
                    // A third byte of 0 means it was not part of the carried state, because a real
                    // continuation byte is always negative.
                    third = (byte) (state >> 16);
                    next = offset;
                }
                if (third == 0) {
                    int after = next + 1;
                    third = buffer.get(next);
                    if (after >= limit) {
                        return ByteWrapper.stateAfterThreeBytes(lead, second, third);
                    }
                    next = after;
                }
                if (second > -65) {
                    return -1;
                }
                second += 112;
                // Range check for the lead byte and second byte of a 4-byte sequence. After adding
                // 112, a second byte of 0x90 becomes 0. Shifting the lead left by 28 keeps only
                // its low nibble, at bit 28. For lead 0xF0, second 0x8F gives -1, and -1 >> 30 =
                // -1, so the overlong form is rejected. For lead 0xF4, second 0x8F gives
                // 0x3FFFFFFF >> 30 = 0, which is accepted, while 0x90 gives 1 and is rejected, so
                // nothing above U+10FFFF passes.
                if (second + (lead << 28) >> 30 != 0 || third > -65) {
                    return -1;
                }
                offset = next + 1;
                if (buffer.get(next) > -65) {
                    return -1;
                }
            }
        }
        CommonUtils processor = ByteWrapper.processor;
        // wordLimit keeps every 8-byte read inside limit, because a word starting below limit - 7
        // ends at or before limit. The mask keeps each byte's top bit, so a zero result means all
        // eight bytes are ASCII, whatever the buffer's byte order.
        int wordLimit = limit - 7;
        int asciiEnd;
        // Skip whole words of ASCII bytes
        for (asciiEnd = offset; asciiEnd < wordLimit && (buffer.getLong(asciiEnd) & 0x8080808080808080L) == 0L; asciiEnd += 8) {}
        // index ends up equal to asciiEnd. The tail and the word holding the first non-ASCII byte
        // are then checked one byte at a time.
        int index = asciiEnd - offset + offset;
        while (index < limit) {
            int next = index + 1;
            byte current = buffer.get(index);
            if (current < 0) {
                if (current < -32) {
                    if (next >= limit) {
                        // Returning the lead byte itself, a negative int, is the carried state for
                        // a 2-byte sequence split at the chunk end.
                        return current;
                    }
                    if (current >= -62 && buffer.get(next) <= -65) {
                        index += 2;
                        continue;
                    }
                    return -1;
                }
                if (current < -16) {
                    // A 3-byte sequence needs two more bytes after the lead. If they are not all
                    // inside limit, the partial sequence is packed into a state instead of being
                    // rejected.
                    if (next >= limit - 1) {
                        return ByteWrapper.incompleteBufferState(current, next, limit - next, buffer);
                    }
                    byte second = buffer.get(next);
                    // These are the same second-byte rules as in the resumed 3-byte case: a
                    // continuation byte, nothing overlong after 0xE0, and no surrogate after 0xED.
                    if (second <= -65 && (current != -32 || second >= -96) && (current != -19 || second < -96)
                            && buffer.get(index + 2) <= -65) {
                        index += 3;
                        continue;
                    }
                    return -1;
                }
                // A 4-byte sequence needs three bytes after the lead. If they are not all before
                // limit, the partial sequence is packed into a state.
                if (next >= limit - 2) {
                    return ByteWrapper.incompleteBufferState(current, next, limit - next, buffer);
                }
                int thirdIndex = index + 2;
                int second = buffer.get(next);
                if (second > -65) {
                    return -1;
                }
                second += 112;
                if (second + (current << 28) >> 30 != 0) {
                    return -1;
                }
                int fourthIndex = index + 3;
                if (buffer.get(thirdIndex) > -65) {
                    return -1;
                }
                // index passes all four bytes before the last one is tested. A failure returns at
                // once, so the advanced index is never used.
                index += 4;
                if (buffer.get(fourthIndex) > -65) {
                    return -1;
                }
            } else {
                index = next;
            }
        }
        // Reaching here means every byte from offset to limit formed complete, valid sequences.
        return 0;
    }

    /**
     * Same contract as findInvalidUtf8, but offset and limit are indexes into the bytes array
     * itself.
     */
    public int validateUtf8Bytes(int state, int offset, int limit, byte[] bytes) {
        if (state != 0) {
            if (offset >= limit) {
                return state;
            }
            byte lead = (byte) state;
            int next;
            // The lead classes are the same as in findInvalidUtf8: below -32 starts 2 bytes, below
            // -16 starts 3, and the rest start 4.
            if (lead < -32) {
                // 2-byte sequence
                if (lead < -62) {
                    return -1;
                }
                next = offset + 1;
                if (bytes[offset] > -65) {
                    return -1;
                }
            } else if (lead < -16) {
                // 3-byte sequence
                byte second = (byte) ~(state >> 8);
                if (second == 0) {
                    int after = offset + 1;
                    second = bytes[offset];
                    if (after >= limit) {
                        return ByteWrapper.stateAfterTwoBytes(lead, second);
                    }
                    // offset moves past the second byte, so the third byte is read at offset just
                    // below.
                    offset = after;
                }
                if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96) {
                    return -1;
                }
                next = offset + 1;
                if (bytes[offset] > -65) {
                    return -1;
                }
            } else {
                // 4-byte sequence
                int second = (byte) ~(state >> 8);
                byte third;
                if (second == 0) {
                    int after = offset + 1;
                    second = bytes[offset];
                    if (after >= limit) {
                        return ByteWrapper.stateAfterTwoBytes(lead, second);
                    }
                    offset = after;
                    third = 0;
                } else {
                    third = (byte) (state >> 16);
                }
                if (third == 0) {
                    int after = offset + 1;
                    third = bytes[offset];
                    if (after >= limit) {
                        return ByteWrapper.stateAfterThreeBytes(lead, second, third);
                    }
                    offset = after;
                }
                if (second > -65) {
                    return -1;
                }
                second += 112;
                if (second + (lead << 28) >> 30 != 0 || third > -65) {
                    return -1;
                }
                next = offset + 1;
                if (bytes[offset] > -65) {
                    return -1;
                }
            }
            // Once the carried sequence is complete, scanning resumes at the first byte after it.
            offset = next;
        }
        // Unlike the buffer version, the ASCII prefix is skipped one byte at a time, with no word
        // reads.
        for (; offset < limit && bytes[offset] >= 0; offset++) {}
        if (offset < limit) {
            while (offset < limit) {
                int next = offset + 1;
                byte current = bytes[offset];
                if (current < 0) {
                    if (current < -32) {
                        if (next >= limit) {
                            return current;
                        }
                        // offset already moves past both bytes here. A bad continuation byte falls
                        // through to the shared return -1 below.
                        if (current >= -62) {
                            offset += 2;
                            if (bytes[next] <= -65) {
                                continue;
                            }
                        }
                    } else if (current < -16) {
                        if (next >= limit - 1) {
                            // The array and limit are passed here, unlike incompleteBufferState in
                            // the buffer path, which takes a count.
                            return ByteWrapper.incompleteArrayState(bytes, next, limit);
                        }
                        int thirdIndex = offset + 2;
                        byte second = bytes[next];
                        if (second <= -65 && (current != -32 || second >= -96) && (current != -19 || second < -96)) {
                            offset += 3;
                            if (bytes[thirdIndex] <= -65) {
                                continue;
                            }
                        }
                    } else {
                        if (next >= limit - 2) {
                            return ByteWrapper.incompleteArrayState(bytes, next, limit);
                        }
                        int thirdIndex = offset + 2;
                        int second = bytes[next];
                        if (second <= -65) {
                            second += 112;
                            if (second + (current << 28) >> 30 == 0) {
                                int fourthIndex = offset + 3;
                                if (bytes[thirdIndex] <= -65) {
                                    offset += 4;
                                    if (bytes[fourthIndex] <= -65) {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // Every failed check in the three branches above falls through to this single
                    // -1.
                    return -1;
                }
                offset = next;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Forwards unchanged to findInvalidUtf8. validateUtf8 takes this path for direct buffers.
     */
    public int validateUtf8Partial(int state, int offset, int limit, ByteBuffer buffer) {
        return findInvalidUtf8(state, offset, limit, buffer);
    }

    /**
     * array() exposes the whole backing array, so both bounds are shifted by arrayOffset. A
     * returned state is the same whichever path runs.
     */
    public int validateUtf8(int state, int offset, int limit, ByteBuffer buffer) {
        // For example, a heap buffer with arrayOffset 10, checked over [0, 4), scans array indexes
        // 10 up to 14.
        if (buffer.hasArray()) {
            int arrayOffset = buffer.arrayOffset();
            return validateUtf8Bytes(state, offset + arrayOffset, arrayOffset + limit, buffer.array());
        }
        // Direct buffers and any other buffer without an array both end up in findInvalidUtf8, the
        // first through validateUtf8Partial.
        if (buffer.isDirect()) {
            return validateUtf8Partial(state, offset, limit, buffer);
        }
        return findInvalidUtf8(state, offset, limit, buffer);
    }

    /**
     * With offset 0 the end index equals the length, so (bytes, 0, bytes.length) checks the whole
     * array.
     */
    public boolean isValidUtf8Bytes(byte[] bytes, int offset, int length) {
        // The third argument acts as the exclusive end index. It is not a count added to offset.
        return this.validateUtf8Bytes(0, offset, length, bytes) == 0;
    }

    /**
     * The first box must be ftyp with a matching major brand. With checkMpvd set, the following
     * boxes are skipped one by one until an mpvd box appears. Reaching the end of input first
     * gives false.
     */
    public static boolean findFtypBox(MediaInput extractorInput, boolean checkMpvd) throws IOException {
        long size;
        int type;
        int headerSize;
        // 16 bytes hold the largest header: 8 for size and type plus 8 for an extended size.
        ByteReader parsableByteArray = new ByteReader(16);
        boolean foundFtyp = true;

        while (true) {
            parsableByteArray.reset(8);
            if (!extractorInput.readInto(parsableByteArray.data, 0, 8, true)) return false;
            // The size is read as unsigned, so a value above 2^31 stays positive.
            size = parsableByteArray.readUnsignedInt();
            type = parsableByteArray.readInt();
            headerSize = 8;

            // A 32-bit size of 1 means a 64-bit size follows the type, which makes the header 16
            // bytes.
            if (size == 1) {
                if (!extractorInput.readInto(parsableByteArray.data, 8, 8, true)) return false;
                size = parsableByteArray.readUnsignedLong();
                headerSize = 16;
            }

            // A size smaller than its own header, including 0, ends the search with false.
            if (size < headerSize) return false;
            int remainingSize = (int) (size - headerSize);

            if (foundFtyp) {
                // 'ftyp'
                if (type != 1718909296 || remainingSize < 8) return false;

                // The body begins with a 4-byte major brand followed by a 4-byte minor version,
                // which is why at least 8 body bytes are needed before the brand is read.
                parsableByteArray.reset(4);
                extractorInput.readExactly(parsableByteArray.data, 0, 4);

                // 'heic'
                if (parsableByteArray.readInt() != 1751476579) return false;
                // Without checkMpvd, a matching first box is enough, and the rest of it is left
                // unread.
                if (!checkMpvd) return true;

                // The brand was already read, so only the rest of the box is skipped.
                remainingSize -= 4;
                // Skipping the rest of the box leaves the input at the next box header for the
                // following pass.
                extractorInput.skipBytes(remainingSize);
            } else {
                // 'mpvd'
                if (type == 1836086884) return true;
                if (remainingSize != 0) {
                    extractorInput.skipBytes(remainingSize);
                }
            }

            // Only the first box is tested as ftyp. Every later pass takes the mpvd branch.
            foundFtyp = false;
        }
    }

    /**
     * All reads use absolute gets, so the buffer's position is the same after the call as before
     * it.
     */
    public static String decodeUtf8Buffer(ByteBuffer buffer, int offset, int length) throws InvalidProtocolBufferException {
        // The OR of the three values is negative if any one is negative. This catches a negative
        // offset, a negative length, or a range past the limit in a single test.
        if ((offset | length | buffer.limit() - offset - length) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer limit=%d, index=%d, limit=%d", buffer.limit(), offset, length));
        } else {
            int end = offset + length;
            // Each byte yields at most one char, and a 4-byte sequence yields 2 chars. So length
            // chars always suffice, and charIndex ends up as the real count.
            char[] charArray = new char[length];
            int charIndex = 0; // destination index for chars

            // Fast path: ASCII-only bytes
            while (offset < end) {
                byte b = buffer.get(offset);
                if (b < 0) break;

                offset++;
                charArray[charIndex++] = (char) b;
            }

            // Mixed path: multi-byte UTF-8 decoding
            while (offset < end) {
                byte b1 = buffer.get(offset++);

                if (b1 >= 0) {
                    // Single-byte ASCII
                    charArray[charIndex++] = (char) b1;

                    // Consume following ASCII bytes
                    while (offset < end) {
                        byte next = buffer.get(offset);
                        if (next < 0) break;
                        offset++;
                        charArray[charIndex++] = (char) next;
                    }

                } else if (b1 < (byte) -32) {
                    // 2-byte sequence
                    if (offset >= end) {
                        // A lead at the very end, with no room for its continuation, throws
                        // instead of producing a partial char. For example, a range that ends in
                        // the single byte 0xC3 throws.
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                    byte b2 = buffer.get(offset++);
                    SharedHelper.writeTwoByteChar(b1, b2, charArray, charIndex++);

                } else if (b1 < (byte) -16) {
                    // 3-byte sequence
                    if (offset >= end - 1) {
                        // offset already points past the lead, so end - 1 leaves room for exactly
                        // two more bytes.
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                    byte b2 = buffer.get(offset++);
                    byte b3 = buffer.get(offset++);
                    SharedHelper.writeThreeByteChar(b1, b2, b3, charArray, charIndex++);

                } else {
                    // 4-byte sequence
                    if (offset >= end - 2) {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                    byte b2 = buffer.get(offset++);
                    byte b3 = buffer.get(offset++);
                    byte b4 = buffer.get(offset++);
                    SharedHelper.writeFourByteChar(b1, b2, b3, b4, charArray, charIndex);
                    // The surrogate pair fills charIndex and charIndex + 1.
                    charIndex += 2; // 4-byte → 2 surrogate chars
                }
            }

            // charIndex can be smaller than length, so only the filled part becomes the string.
            // For example, 'é' as 2 bytes yields a 1-char string from a 2-slot array.
            return new String(charArray, 0, charIndex);
        }
    }

    /**
     * Same decoding as decodeUtf8Buffer, over a plain array. Bounds are checked against
     * data.length rather than a buffer limit.
     */
    public String decodeUtf8Bytes(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
        if ((offset | length | data.length - offset - length) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
                    data.length, offset, length));
        } else {
            int end = offset + length;
            // Sized to length for the same reason as in decodeUtf8Buffer. The String constructor
            // below cuts off the unused slots.
            char[] chars = new char[length];
            int charIndex = 0; // number of decoded chars

            // Fast path: all ASCII
            while (offset < end) {
                byte b = data[offset];
                if (b < 0) break;
                offset++;
                chars[charIndex++] = (char) b;
            }

            // Mixed path: handle multi-byte sequences
            while (offset < end) {
                byte b1 = data[offset++];

                if (b1 >= 0) {
                    // ASCII — write immediately and consume consecutive ASCII bytes
                    chars[charIndex++] = (char) b1;
                    while (offset < end) {
                        byte b2 = data[offset];
                        if (b2 < 0) break;
                        offset++;
                        chars[charIndex++] = (char) b2;
                    }

                } else if (b1 < (byte) -32) {
                    // 2-byte sequence
                    if (offset >= end) throw InvalidProtocolBufferException.invalidUtf8();
                    byte b2 = data[offset++];
                    SharedHelper.writeTwoByteChar(b1, b2, chars, charIndex++);

                } else if (b1 < (byte) -16) {
                    // 3-byte sequence
                    if (offset >= end - 1) throw InvalidProtocolBufferException.invalidUtf8();
                    byte b2 = data[offset++];
                    byte b3 = data[offset++];
                    SharedHelper.writeThreeByteChar(b1, b2, b3, chars, charIndex++);

                } else {
                    // 4-byte sequence → 2 char units
                    if (offset >= end - 2) throw InvalidProtocolBufferException.invalidUtf8();
                    byte b2 = data[offset++];
                    byte b3 = data[offset++];
                    byte b4 = data[offset++];
                    SharedHelper.writeFourByteChar(b1, b2, b3, b4, chars, charIndex);
                    charIndex += 2;
                }
            }

            return new String(chars, 0, charIndex);
        }
    }

    public String decodeUtf8Range(ByteBuffer buffer, int offset, int length) throws InvalidProtocolBufferException {
        // Forwards unchanged to the static buffer decoder, which leaves the buffer's position
        // where it was.
        return decodeUtf8Buffer(buffer, offset, length);
    }

    /**
     * The spec is chosen by enum ordinal, so reordering CurveType changes which spec each curve
     * gets. Any ordinal above 2 throws.
     */
    public static ECParameterSpec getEcParameterSpec(CurveType curve) throws NoSuchAlgorithmException {
        int ordinal = curve.ordinal();
        if (ordinal == 0) {
            return CurveSpecs.FIRST_SPEC;
        }
        if (ordinal == 1) {
            return CurveSpecs.SECOND_SPEC;
        }
        if (ordinal == 2) {
            return CurveSpecs.THIRD_SPEC;
        }
        throw new NoSuchAlgorithmException("curve not implemented:" + curve.toString());
    }

    public static final InputStream openInputStream(ContextHolder context) {
        // The backend stream is opened before the transform and monitor checks run, so it is
        // opened even when this call later throws.
        BackendStream stream = ((StorageBackend) context.backend).openForRead((Uri) context.uri);
        ArrayList list = new ArrayList<>();
        list.add(stream);
        ArrayList transforms = (ArrayList) context.transforms;
        if (!transforms.isEmpty()) {
            int state = TransformedStream.STATE;
            ArrayList applied = new ArrayList<>();
            Iterator iterator = transforms.iterator();
            if (iterator.hasNext()) {
                throw ViewFactory.unexpected(iterator);
            }
            TransformedStream transformed;
            if (!applied.isEmpty()) {
                transformed = new TransformedStream(stream, applied);
            } else {
                transformed = null;
            }
            if (transformed != null) {
                list.add(transformed);
            }
        }
        // With no monitors the list is reversed, so the last stream added is returned. With no
        // transforms applied, that is the raw backend stream.
        Iterator iterator = ((MonitorList) context.monitors).iterator();
        if (!iterator.hasNext()) {
            Collections.reverse(list);
            return (InputStream) list.get(0);
        }
        if (iterator.next() == null) {
            InputStream last = (InputStream) lastElement(list);
            throw null;
        }
        OperationErrors.notSupported();
        return null;
    }

    /**
     * -0.0 passes, and so does positive infinity, because floor leaves it unchanged.
     */
    public static boolean isNonNegativeInteger(ScriptValue value) {
        if (value == null) {
            return false;
        }
        // A null value gives false, and NaN is rejected before the comparisons. For example, 2.5
        // fails because floor gives 2.0.
        Double number = value.numberValue();
        return !number.isNaN() && number >= 0.0 && number.equals(Math.floor(number));
    }

    /**
     * A null or empty id goes to failArgument. A non-numeric id throws NumberFormatException from
     * parseInt first.
     */
    public static Command commandForId(String id) {
        Command command;
        if (id != null && !id.isEmpty()) {
            // An id that parses but has no entry in BY_ID also ends in failArgument, the same as
            // an empty id.
            int parsedId = Integer.parseInt(id);
            command = (Command) Command.BY_ID.get(parsedId);
        } else {
            command = null;
        }
        if (command != null) {
            return command;
        }
        TypeCheckAdapter.failArgument(StringHelper.concat("Unsupported commandId ", id));
        return null;
    }

    /**
     * Values of different runtime classes are never equal. Undefined and null are equal only to
     * their own class. Any other type not listed compares by identity.
     */
    public static boolean strictEquals(ScriptValue first, ScriptValue second) {
        // The class test comes first, so a NumberValue 1 and a StringValue "1" are never equal.
        if (!first.getClass().equals(second.getClass())) {
            return false;
        }
        if (!(first instanceof UndefinedValue) && !(first instanceof NullValue)) {
            if (first instanceof NumberValue) {
                // NaN is unequal even to itself. Double.equals also tells 0.0 from -0.0.
                if (!Double.isNaN(first.numberValue().doubleValue()) && !Double.isNaN(second.numberValue().doubleValue())) {
                    return first.numberValue().equals(second.numberValue());
                }
                return false;
            }
            if (first instanceof StringValue) {
                return first.stringValue().equals(second.stringValue());
            }
            if (first instanceof BooleanValue) {
                return first.booleanValue().equals(second.booleanValue());
            }
            return first == second;
        }
        return true;
    }

    /**
     * Undefined maps to null, which the array and map conversions drop, so such elements and
     * entries disappear. Null maps to "". A value that is not an object or array becomes a number
     * unless it is NaN, and a string otherwise.
     */
    public static Object toJavaObject(ScriptValue value) {
        if (ScriptValue.UNDEFINED.equals(value)) {
            return null;
        }
        if (ScriptValue.NULL.equals(value)) {
            return "";
        }
        if (value instanceof ObjectValue) {
            return toJavaMap((ObjectValue) value);
        }
        if (value instanceof ArrayValue) {
            ArrayList list = new ArrayList<>();
            ArrayValue array = (ArrayValue) value;
            int next;
            for (int index = 0; index < array.length(); index = next) {
                if (index >= array.length()) {
                    int length = String.valueOf(index).length();
                    TypeCheckAdapter.failIndex(StringHelper.prefixNumber(index, "Out of bounds index: ", new StringBuilder(length + 21)));
                    return null;
                }
                next = index + 1;
                // Elements are converted recursively, so nested arrays and objects become nested
                // lists and maps.
                Object element = toJavaObject(array.get(index));
                if (element != null) {
                    list.add(element);
                }
            }
            return list;
        }
        // Values that are neither objects nor arrays land here, and whether numberValue gives NaN
        // decides between a number and a string.
        if (!value.numberValue().isNaN()) {
            return value.numberValue();
        }
        return value.stringValue();
    }

    /**
     * Keys are copied to a list before conversion, and each key is cast to String.
     */
    public static HashMap toJavaMap(ObjectValue object) {
        HashMap map = new HashMap<>();
        HashMap properties = object.properties;
        // The keys are copied first, so the loop never iterates the live key set while object.get
        // and the recursive conversion run.
        ArrayList keys = new ArrayList<>(properties.keySet());
        int size = keys.size();
        int index = 0;
        while (index < size) {
            Object key = keys.get(index);
            index++;
            String name = (String) key;
            // A value that converts to null, meaning undefined, is left out, so the map has no
            // entry for that key instead of a null value.
            Object converted = toJavaObject(object.get(name));
            if (converted != null) {
                map.put(name, converted);
            }
        }
        return map;
    }

    public static void incrementCounter(ContextHolder context) {
        // The counter is stored only while it stays at or below 1,000,000. At 1,000,000 the next
        // call computes 1,000,001, reports the limit, and leaves the stored value unchanged.
        int count = toInt32(context.getValue("runtime.counter").numberValue() + 1.0);
        if (count <= 1000000) {
            Double value = (double) count;
            context.setValue("runtime.counter", new NumberValue(value));
            return;
        }
        DebugLog.report("Instructions allowed exceeded");
    }

    public static Segment keepIfNotEmpty(Segment segment) {
        ContentCounter content = segment.content;
        // refresh runs before count is read, so the check sees the current content.
        content.refresh();
        if (content.count > 0) {
            return segment;
        }
        // A count of 0 or less swaps the segment for the shared Segment.EMPTY instance.
        return Segment.EMPTY;
    }

    public void encodeUtf8Into(String text, ByteBuffer buffer) {
        // Delegates to the static encoder, which moves the buffer's position past the written
        // bytes only on success.
        encodeUtf8Buffer(text, buffer);
    }

    /**
     * Returns the index in out just past the last byte written. Encoding stops at offset + length,
     * and a character that needs more room than is left is a failure, not a truncation.
     */
    public int encodeUtf8Bytes(int offset, int length, String text, byte[] out) {
        // The first loop copies an ASCII prefix with one store per char, stopping at the first
        // non-ASCII char or at limit.
        int textLength = text.length();
        int limit = length + offset;
        int index;
        for (index = 0; index < textLength; index++) {
            int outIndex = index + offset;
            if (outIndex >= limit) {
                break;
            }
            char c = text.charAt(index);
            if (c >= '\u0080') {
                break;
            }
            out[outIndex] = (byte) c;
        }

        // For example, "abc" at offset 2 with length 5 returns 5. An all-ASCII text longer than
        // the room falls through to the second loop and ends in arrayWriteFailed.
        if (index == textLength) {
            return offset + textLength;
        }
        int outIndex = offset + index;
        for (; index < textLength; index++) {
            char c = text.charAt(index);
            if (c < '\u0080' && outIndex < limit) {
                out[outIndex++] = (byte) c;
            } else if (c < '\u0800' && outIndex <= limit - 2) {
                // The cast keeps the low 8 bits, so 0x3c0 yields the 0xC0 lead. For example, 'é'
                // (U+00E9) becomes 0xC3 0xA9.
                out[outIndex++] = (byte) (c >>> 6 | 0x3c0);
                out[outIndex++] = (byte) (c & 0x3f | 0x80);
            } else if (c >= '\ud800' && '\udfff' >= c || outIndex > limit - 3) {
                // This branch runs for any surrogate, or for any char when fewer than three bytes
                // remain. The four-byte room test then decides between encoding a pair and
                // reporting an error.
                if (outIndex <= limit - 4) {
                    int nextIndex = index + 1;
                    if (nextIndex != text.length()) {
                        char low = text.charAt(nextIndex);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            out[outIndex] = (byte) (codePoint >>> 18 | 0xf0);
                            out[outIndex + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                            out[outIndex + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                            out[outIndex + 3] = (byte) (codePoint & 0x3f | 0x80);
                            outIndex += 4;
                            index = nextIndex;
                            continue;
                        }
                        index = nextIndex;
                    }
                    // When a following char exists, --index restores the index of the surrogate
                    // that started the failed pair for the error.
                    throw new InvalidSurrogateException(--index, textLength);
                }
                // An unpaired surrogate is reported as such even when room is short, ahead of the
                // out-of-space error.
                if ('\ud800' <= c && c <= '\udfff') {
                    int nextIndex = index + 1;
                    if (nextIndex == text.length() || !Character.isSurrogatePair(c, text.charAt(nextIndex))) {
                        throw new InvalidSurrogateException(index, textLength);
                    }
                }
                EncodingErrors.arrayWriteFailed(c, outIndex);
                return 0;
            } else {
                // The cast leaves 0xE0 | (c >>> 12) in the low byte. For example, '€' (U+20AC)
                // becomes 0xE2 0x82 0xAC.
                out[outIndex++] = (byte) (c >>> 12 | 0x1e0);
                out[outIndex++] = (byte) (c >>> 6 & 0x3f | 0x80);
                out[outIndex++] = (byte) (c & 0x3f | 0x80);
            }
        }
        return outIndex;
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            StateChecks.fail();
        }
    }

    /**
     * A thread without a looper has a null myLooper. It never matches and is named "null current
     * looper" in the message.
     */
    public static void checkSameLooper(Handler handler) {
        Looper currentLooper = Looper.myLooper();
        if (currentLooper != handler.getLooper()) {
            String currentName;
            if (currentLooper != null) {
                currentName = currentLooper.getThread().getName();
            } else {
                currentName = "null current looper";
            }

            String handlerName = handler.getLooper().getThread().getName();
            int length = String.valueOf(handlerName).length();
            // 35 counts the two fixed message parts (18 + 17 characters) and 1 counts the final
            // ".".
            int capacity = String.valueOf(currentName).length() + (length + 35) + 1;
            StringBuilder builder = new StringBuilder(capacity);
            ViewFactory.appendAll(builder, "Must be called on ", handlerName, " thread, but got ", currentName);
            String message = builder.append(".").toString();
            throw new IllegalStateException(message);
        }
    }

    public static void checkOnMainThread(String message) {
        // The check passes only when the calling thread's looper is the main looper. Otherwise the
        // message goes to DebugLog.report.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            DebugLog.report(message);
        }
    }

    public static void checkNotOnMainThread(String message) {
        // This is the inverse of checkOnMainThread: the message goes to DebugLog.report when the
        // call is on the main looper's thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DebugLog.report(message);
        }
    }

    public static void checkConditionOrFail(String message, boolean condition) {
        // The message is passed as given, with no value formatted into it.
        if (!condition) {
            DebugLog.report(message);
        }
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            Exceptions.failCheck();
        }
    }

    /**
     * All writes use absolute indexes, so the buffer position moves only after the whole string
     * has been written. A high surrogate at the end, or one not followed by a low surrogate,
     * throws InvalidSurrogateException.
     */
    public static void encodeUtf8Buffer(String str, ByteBuffer byteBuffer) {
        int length = str.length();
        int position = byteBuffer.position();
        int i = 0;
        try {
            // ASCII prefix
            while (i < length) {
                char charAt = str.charAt(i);
                if (charAt >= '\u0080') {
                    break;
                }
                byteBuffer.put(position + i, (byte) charAt);
                i++;
            }
            if (i == length) {
                byteBuffer.position(position + i);
                return;
            }
            // From here, position is an absolute index just past the ASCII prefix.
            position += i;
            // position also advances inside the multi-byte branches, so after each char it points
            // at that char's last byte. The loop header then steps to the next free byte.
            for (; i < length; i++, position++) {
                char charAt = str.charAt(i);
                if (charAt < '\u0080') {
                    byteBuffer.put(position, (byte) charAt);
                } else if (charAt < '\u0800') {
                    // A mask of 0xc0 is enough here, because c < 0x800 keeps c >>> 6 below 0x20.
                    byteBuffer.put(position++, (byte) (charAt >>> 6 | 0xc0));
                    byteBuffer.put(position, (byte) (charAt & 0x3f | 0x80));
                } else if (charAt < '\ud800' || '\udfff' < charAt) {
                    byteBuffer.put(position++, (byte) (charAt >>> 12 | 0xe0));
                    byteBuffer.put(position++, (byte) (charAt >>> 6 & 0x3f | 0x80));
                    byteBuffer.put(position, (byte) (charAt & 0x3f | 0x80));
                } else {
                    // Surrogate pair
                    int next = i + 1;
                    if (next == length) {
                        throw new InvalidSurrogateException(i, length);
                    }
                    char low = str.charAt(next);
                    // i moves to the second char before the pair test, so an invalid pair is
                    // reported at that second char's index.
                    i = next;
                    if (!Character.isSurrogatePair(charAt, low)) {
                        throw new InvalidSurrogateException(i, length);
                    }
                    int codePoint = Character.toCodePoint(charAt, low);
                    byteBuffer.put(position++, (byte) (codePoint >>> 18 | 0xf0));
                    byteBuffer.put(position++, (byte) (codePoint >>> 12 & 0x3f | 0x80));
                    byteBuffer.put(position++, (byte) (codePoint >>> 6 & 0x3f | 0x80));
                    byteBuffer.put(position, (byte) (codePoint & 0x3f | 0x80));
                }
            }
            byteBuffer.position(position);
        } catch (IndexOutOfBoundsException e) {
            // The position has not moved, so currentPosition is still the start, and badIndex is
            // an absolute index built from how far the loop got.
            int currentPosition = byteBuffer.position();
            int badIndex = Math.max(i, position - byteBuffer.position() + 1) + currentPosition;
            EncodingErrors.bufferWriteFailed(str.charAt(i), badIndex);
        }
    }

    /**
     * An empty list goes to failNoElement instead of indexing.
     */
    public static Object lastElement(ArrayList list) {
        // On a non-empty list, the element at size - 1 is returned without removing it.
        if (!list.isEmpty()) {
            return list.get(list.size() - 1);
        }
        Exceptions.failNoElement();
        return null;
    }
}
