/*
 * Collects unrelated static helpers for media parsing, OpenGL checks, collection wrappers, cookie
 * dates and SNTP. AC-3 frame sizes come from the static lookup tables, indexed by small integer
 * codes. Vorbis comment headers are checked by checkVorbisHeader and read into strings, and
 * parseVorbisComments turns such key=value strings into entries. parseCookieDate walks a date
 * string token by token with findTokenEnd and fills fields from pattern matches. getNtpTimeOffset
 * sends SNTP requests, decodes reply timestamps through readNtpTimestamp and readUnsignedInt, and
 * rethrows any failure unchecked through sneakyThrow.
 */
package unnamed;

import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Matcher;

import org.json.JSONArray;

public abstract class MediaUtil {
    public static final int[] ac3NumBlocks = {1, 2, 3, 6};
    /**
     * Indexed by the sample rate code in getFrameSize, where only codes 0 to 2 are accepted.
     */
    public static final int[] ac3SampleRates = {48000, 44100, 32000};
    public static final int[] ac3HalfSampleRates = {24000, 22050, 16000};
    public static final int[] ac3ChannelCounts = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * getFrameSize indexes this table and ac3FrameSizes with the same index, half the frame size
     * code, so both must keep 19 entries in step.
     */
    public static final int[] ac3Bitrates = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] ac3FrameSizes = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    public static final Object objectLock = new Object();

    public static boolean initialized;
    public static long lastSyncTime;
    public static final Object ntpLock = new Object();
    public static final MatchResult noMatch = new MatchResult(0);
    public static final MatchResult match = new MatchResult(1);

    /**
     * Picks the wrapper by whether StringUtils.isRandomAccess reports the list as random access:
     * TransformedList if so, WrappedList otherwise, both over the same list and transform.
     */
    public static AbstractList wrapList(List list, Transform transform) {
        return StringUtils.isRandomAccess(list) ? new TransformedList(list, transform) : new WrappedList(list, transform);
    }

    /**
     * Consumes the type byte and then up to six characters from the buffer. With quiet set, a mismatch
     * or short input returns false instead of throwing.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray byteBuffer2, boolean quiet) throws ParserException {
        // Seven bytes are needed, one type byte plus six characters, before anything is read.
        if (byteBuffer2.bytesLeft() >= 7) {
            if (byteBuffer2.readUnsignedByte() != headerType) {
                if (quiet) {
                    return false;
                }
                throw ParserException.create("expected header type " + Integer.toHexString(headerType), null);
            } else if (byteBuffer2.readUnsignedByte() == 118 && byteBuffer2.readUnsignedByte() == 111 && byteBuffer2.readUnsignedByte() == 114 && byteBuffer2.readUnsignedByte() == 98 && byteBuffer2.readUnsignedByte() == 105 && byteBuffer2.readUnsignedByte() == 115) {
                return true;
            } else {
                if (quiet) {
                    return false;
                }
                throw ParserException.create("expected characters 'vorbis'", null);
            }
        } else if (quiet) {
            return false;
        } else {
            // On this path nothing has been consumed, so the message reports the full remaining
            // count.
            throw ParserException.create("too short header: " + byteBuffer2.bytesLeft(), null);
        }
    }

    /**
     * glGetError hands back one pending flag per call, so this loops until it reports no error and
     * joins every message with newlines into one GlException.
     */
    public static void checkGlError() throws GlException {
        int glGetError;
        boolean hasError = false;
        StringBuilder sb = new StringBuilder();
        while (true) {
            glGetError = GLES20.glGetError();
            if (glGetError == GLES20.GL_NO_ERROR) {
                break;
            }
            if (hasError) {
                sb.append('\n');
            }
            String gluErrorString = GLU.gluErrorString(glGetError);
            // GLU has no text for some codes; those fall back to hex, so a code of 1285 yields
            // "error code: 0x505".
            if (gluErrorString == null) {
                gluErrorString = "error code: 0x" + Integer.toHexString(glGetError);
            }
            sb.append("glError: ").append(gluErrorString);
            hasError = true;
        }
        if (hasError) {
            throw new GlException(sb.toString());
        }
    }

    public static void checkState(String message, boolean condition) throws GlException {
        if (!condition) {
            throw new GlException(message);
        }
    }

    /**
     * Builds a new array on each call, of pairs holding a lowercase key then a display label; the
     * two groups share only the fantasia entry.
     */
    public static String[][] getCategories(boolean isFamilyFriendly) {
        if (isFamilyFriendly) {
            return new String[][] {{"infantis", "Infantis"}, {"aventuras", "Aventuras"}, {"animais", "Animais"}, {"fantasia", "Fantasia"}, {"comedia", "Comédia"}};
        } else {
            return new String[][] {{"acao", "Ação"}, {"misterio", "Mistério"}, {"fantasia", "Fantasia"}, {"romance", "Romance"}};
        }
    }

    public static FloatBuffer toFloatBuffer(float[] fArr) {
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(fArr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        Buffer buffer = asFloatBuffer.put(fArr);
        // Flip sets position to 0 and limit to the number of floats written; without it a reader
        // would see no remaining elements.
        buffer.flip();
        return (FloatBuffer) buffer;
    }

    /**
     * Token characters are control characters other than tab, chars from 0x7f up, ASCII digits and
     * letters, and ':'. Everything else separates tokens, including tab, space and other ASCII
     * punctuation. With findSeparator true this returns the first separator, with it false the
     * first token character, and end if none is found before it.
     */
    public static int findTokenEnd(String text, int start, int end, boolean findSeparator) {
        int pos = start;
        while (pos < end) {
            char charAt = text.charAt(pos);
            boolean tokenChar;
            // tokenChar first covers control characters, then the next check widens it to high
            // chars, digits, letters and ':'.
            if (charAt < ' ' && charAt != '\t') {
                tokenChar = true;
            } else {
                tokenChar = false;
            }
            if ((tokenChar || charAt >= '\u007f') || (('0' <= charAt && charAt < ':') || (('a' <= charAt && charAt < '{') || (('A' <= charAt && charAt < '[') || charAt == ':')))) {
                tokenChar = true;
            } else {
                tokenChar = false;
            }
            // True when the char is of the kind sought. Example: findTokenEnd("12:30:00 GMT", 0,
            // 12, true) skips the eight time chars and returns 8, the space.
            if (tokenChar == !findSeparator) {
                return pos;
            }
            pos++;
        }
        return end;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        // Two nulls are equal, and a null first argument equals only null.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Equal when obj is a Set of the same size whose elements are all in set; NullPointerException
     * or ClassCastException raised by containsAll counts as not equal instead of escaping.
     */
    public static boolean setsEqual(Set<?> set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set2 = (Set) obj;
            try {
                if (set.size() == set2.size() && set.containsAll(set2)) {
                    return true;
                }
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e2) {
                return false;
            }
        }
        return false;
    }

    /**
     * A set that is already a FilteredSet is unwrapped and its predicate combined with the new one
     * in a CompositePredicate, old first, so filters never nest. Sorted input stays sorted through
     * FilteredSortedSet.
     */
    public static FilteredSet filterSet(Set set, Predicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof FilteredSet) {
                FilteredSet filteredSet = (FilteredSet) sortedSet;
                Predicate obj = filteredSet.predicate;
                // getClass is called only to throw NullPointerException at once if the stored
                // predicate is null.
                obj.getClass();
                return new FilteredSortedSet((SortedSet) filteredSet.delegate, new CompositePredicate(Arrays.asList(new Predicate[]{obj, predicate})));
            }
            return new FilteredSortedSet(sortedSet, predicate);
        } else if (set instanceof FilteredSet) {
            FilteredSet filteredSet2 = (FilteredSet) set;
            Predicate obj2 = filteredSet2.predicate;
            obj2.getClass();
            return new FilteredSet(filteredSet2.delegate, new CompositePredicate(Arrays.asList(new Predicate[]{obj2, predicate})));
        } else {
            return new FilteredSet((Set) Objects.requireNonNull(set), predicate);
        }
    }

    /**
     * Case-sensitive: any other string, such as "tlsv1.2", is logged and gives null. A null
     * argument throws NullPointerException from the string switch.
     */
    public static TlsVersion parseTlsVersion(String str) {
        switch(str) {
            case "SSLv3":
                return TlsVersion.SSL_3_0;
            case "TLSv1":
                return TlsVersion.TLS_1_0;
            case "TLSv1.1":
                return TlsVersion.TLS_1_1;
            case "TLSv1.2":
                return TlsVersion.TLS_1_2;
            case "TLSv1.3":
                return TlsVersion.TLS_1_3;
        }
        Logger.warn("Unexpected TLS version: ".concat(str));
        return null;
    }

    /**
     * Example: sampleRateCode 1 (44100) and frameSizeCode 5 give index 2; the odd code adds 1, so
     * (1 + 104) * 2 = 210. With sampleRateCode 0 the same frame code gives bitrate 48 * 4 = 192.
     */
    public static int getFrameSize(int sampleRateCode, int frameSizeCode) {
        int sizeIndex = frameSizeCode / 2;
        // Invalid codes give -1; frameSizeCode may reach 37, since 37 / 2 = 18 is the last table
        // index.
        if (sampleRateCode < 0 || sampleRateCode >= 3 || frameSizeCode < 0 || sizeIndex >= 19) {
            return -1;
        }
        int sampleRate = ac3SampleRates[sampleRateCode];
        if (sampleRate == 44100) {
            return (frameSizeCode % 2 + ac3FrameSizes[sizeIndex]) * 2;
        }
        int bitrate = ac3Bitrates[sizeIndex];
        if (sampleRate == 32000) {
            return bitrate * 6;
        }
        return bitrate * 4;
    }

    /**
     * A null array gives false. optInt yields 0 for entries that are missing or not numbers, so
     * such an entry matches when intArray contains 0.
     */
    public static boolean containsAnyInt(JSONArray jsonArray, int[] intArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                int i2 = jsonArray.optInt(i);
                for (int i3 : intArray) {
                    if (i2 == i3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Acquires and releases ntpLock with an empty body, so the call only waits until no other
     * thread holds that lock.
     */
    public static void touchLock() {
        synchronized (ntpLock) {
        }
    }

    /**
     * Returns the value nearest val, on anchor's side of it, that is congruent to anchor modulo
     * step. Example: anchor 1, val 10, step 4 gives 9; anchor 10, val 1, step -4 gives 2. If
     * anchor is not before val in the step's direction, val comes back unchanged; a zero step logs
     * and returns 0.
     */
    public static final int alignToStep(int anchor, int val, int step) {
        if (step > 0) {
            if (anchor < val) {
                int x = val % step;
                // Java's % keeps the sign of the dividend, so negative remainders are shifted into
                // 0 to step - 1.
                if (x < 0) {
                    x += step;
                }
                int y = anchor % step;
                if (y < 0) {
                    y += step;
                }
                y = (x - y) % step;
                if (y < 0) {
                    y += step;
                }
                return val - y;
            }
        } else if (step < 0) {
            if (anchor > val) {
                int absStep = -step;
                int x = anchor % absStep;
                if (x < 0) {
                    x += absStep;
                }
                int y = val % absStep;
                if (y < 0) {
                    y += absStep;
                }
                y = (x - y) % absStep;
                if (y < 0) {
                    y += absStep;
                }
                return val + y;
            }
        } else {
            Logger.warn("Step is zero.");
            return 0;
        }
        return val;
    }

    /**
     * Sums element hash codes with null counted as 0, so iteration order has no effect and int
     * overflow simply wraps.
     */
    public static int hashSet(Set<?> set) {
        int i = 0;
        for (Object obj : set) {
            i += obj != null ? obj.hashCode() : 0;
        }
        return i;
    }

    /**
     * A null set or predicate throws NullPointerException before the BinarySet is built.
     */
    public static BinarySet newPairSet(Set set, BinaryPredicate binaryPredicate) {
        if (set == null) {
            throw new NullPointerException("set1");
        } else if (binaryPredicate != null) {
            return new BinarySet(set, binaryPredicate);
        } else {
            throw new NullPointerException("set2");
        }
    }

    /**
     * When bit 8 of flags is set one byte is deducted before the padding. Example: length 10,
     * flags 8, padding 4 gives 5; padding 10 would exceed 9 and throw.
     */
    public static int unpaddedLength(int length, int flags, int padding) throws IOException {
        if ((flags & 8) != 0) {
            --length;
        }
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException("PROTOCOL_ERROR padding " + padding + " > remaining length " + length);
    }

    public static void setOptionalInt(MediaFormat mediaFormat, String key, int val) {
        // -1 marks an unset value, which leaves the key absent from the format.
        if (val != -1) {
            mediaFormat.setInteger(key, val);
        }
    }

    public static ArrayList newArrayList(Object... args) {
        int argsLen = args.length;
        ItemKeys.checkNonNegative(argsLen, "arraySize");
        // Asks for the count plus 5 plus a tenth of it, e.g. 27 slots for 20 arguments, so a few
        // additions fit before a resize.
        ArrayList arr = new ArrayList(Ints.computeCapacity(argsLen + 5L + argsLen / 10));
        Collections.addAll(arr, args);
        return arr;
    }

    /**
     * Reads the first length chars of key as separate tokens, each tried against the time, day,
     * month and year patterns in that order; only the first token matching each field is kept. Any
     * field that is missing or out of range logs and returns 0; otherwise the result is UTC
     * milliseconds.
     */
    public static long parseCookieDate(int length, String key) {
        // Skips any leading separators to the start of the first token.
        int pos = findTokenEnd(key, 0, length, false);
        Matcher matcher = DatePatterns.timePattern.matcher(key);

        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;

        while (pos < length) {
            // Searching from pos + 1 is fine since pos is already a token char; end is the first
            // separator after it.
            int end = findTokenEnd(key, pos + 1, length, true);
            // Restricts matches() to the current token, so a pattern must cover the whole token.
            matcher.region(pos, end);
            if (hour == -1 && matcher.usePattern(DatePatterns.timePattern).matches()) {
                hour = Integer.parseInt(matcher.group(1));
                minute = Integer.parseInt(matcher.group(2));
                second = Integer.parseInt(matcher.group(3));
            } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayPattern).matches()) {
                dayOfMonth = Integer.parseInt(matcher.group(1));
            } else if (month == -1 && matcher.usePattern(DatePatterns.monthPattern).matches()) {
                String monthName = matcher.group(1).toLowerCase(Locale.US);
                String pattern = DatePatterns.monthPattern.pattern();
                // The month number follows from where the name sits in the month pattern.
                month = Strings.indexOf(pattern, monthName, 0, false) / 4;
            } else if (year == -1 && matcher.usePattern(DatePatterns.yearPattern).matches()) {
                year = Integer.parseInt(matcher.group(1));
            }
            // Jumps over the separators that follow to the next token's start, or to length.
            pos = findTokenEnd(key, end + 1, length, false);
        }

        // Two-digit years 70 to 99 become 19xx and 0 to 69 become 20xx, so "99" gives 1999 and
        // "05" gives 2005.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }

        // Also rejects a year never found, which is still -1.
        if (year < 1601) {
            Logger.warn("Failed requirement.");
            return 0L;
        }
        if (month == -1) {
            Logger.warn("Failed requirement.");
            return 0L;
        }
        if (dayOfMonth < 1 || dayOfMonth >= 32) {
            Logger.warn("Failed requirement.");
            return 0L;
        }
        if (hour < 0 || hour >= 24) {
            Logger.warn("Failed requirement.");
            return 0L;
        }
        if (minute < 0 || minute >= 60) {
            Logger.warn("Failed requirement.");
            return 0L;
        }
        if (second < 0 || second >= 60) {
            Logger.warn("Failed requirement.");
            return 0L;
        }

        Calendar calendar = new GregorianCalendar(Util.UTC);
        // Non-lenient, so an impossible date such as 31 February makes getTimeInMillis throw
        // instead of rolling over.
        calendar.setLenient(false);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * METADATA_BLOCK_PICTURE values are Base64-decoded and parsed by PictureParser; other pairs
     * become KeyValueParcelable. Strings without '=' and pictures that fail to parse are logged
     * and skipped, and an empty result gives null.
     */
    public static VideoSize parseVorbisComments(List list) {
        ArrayList arr = new ArrayList();
        int i = 0;
        while (true) {
            Object obj;
            if (i >= list.size()) {
                return arr.isEmpty() ? null : new VideoSize(arr);
            }

            String vlListStr = (String) list.get(i);
            int sdkInt = AndroidVersion.sdkInt;

            // Limit 2 splits only at the first '=', so "TITLE=a=b" gives key TITLE and value
            // "a=b".
            String[] splits = vlListStr.split("=", 2);
            if (splits.length != 2) {
                Log.w("VorbisUtil", "Failed to parse Vorbis comment: " + vlListStr);
            } else if (splits[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    obj = Base64.decode(splits[1], Base64.DEFAULT);
                    obj = PictureParser.parse(new ParsableByteArray((byte[]) obj));
                    arr.add(obj);
                } catch (RuntimeException e) {
                    Log.w("VorbisUtil", "Failed to parse vorbis picture", e);
                }
            } else {
                obj = new KeyValueParcelable(splits[0], splits[1]);
                arr.add(obj);
            }
            ++i;
        }
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value in a long; each signed byte with its
     * top bit set maps to (b & 0x7f) + 128. Example: bytes 0x80, 0, 0, 1 give 2147483649.
     */
    public static long readUnsignedInt(byte[] bArr, int pos) {
        byte b = bArr[pos];
        byte b2 = bArr[pos + 1];
        byte b3 = bArr[pos + 2];
        byte b4 = bArr[pos + 3];

        int b5;
        int b3UsignedByte = b4;
        int bUnsignedByte = b3;
        int b2UnsignedByte = b2;
        int unsignedByte = b;

        if ((unsignedByte & 0x80) == 128) {
            b5 = (unsignedByte & 0x7f) + 128;
        } else {
            b5 = unsignedByte;
        }

        int b2Ushift = b5;

        if ((b2UnsignedByte & 0x80) == 128) {
            b5 = (b2UnsignedByte & 0x7f) + 128;
        } else {
            b5 = b2UnsignedByte;
        }

        int bUnshift = b5;

        if ((bUnsignedByte & 0x80) == 128) {
            b5 = (bUnsignedByte & 0x7f) + 128;
        } else {
            b5 = bUnsignedByte;
        }

        if ((b3UsignedByte & 0x80) == 128) {
            b3UsignedByte = (((b3UsignedByte & 0x7f) + 128));
        }

        return ((long) b2Ushift << 24) + ((long) bUnshift << 16) + ((long) b5 << 8) + (long) b3UsignedByte;
    }

    // SNTP
    public static long readNtpTimestamp(byte[] bArr, int pos) {
        // Whole seconds come first, then a 32-bit fraction of a second; fraction * 1000 / 2^32
        // gives milliseconds, so 2^31 adds 500. All-zero input reads as 0 rather than a time
        // before 1970.
        long unsignedInt = readUnsignedInt(bArr, pos);
        long unsignedInt2 = readUnsignedInt(bArr, pos + 4);

        // NTP start time (1900 Jan 1) is 2208988800 seconds before 1970 Jan 1
        return unsignedInt == 0 && unsignedInt2 == 0 ? 0 : ((unsignedInt - 2208988800L) * 1000) + ((unsignedInt2 * 1000) / 4294967296L);
    }

    // SNTP
    public static long getNtpTimeOffset() {
        // Returns estimated server time minus elapsedRealtime, so adding
        // SystemClock.elapsedRealtime() later gives the server-based wall time. A reply failing
        // any check throws at once without trying other addresses, and every failure, checked or
        // not, leaves undeclared through sneakyThrow.
        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            synchronized (ntpLock) {
            }
            // Each receive waits at most one second before timing out.
            datagramSocket.setSoTimeout(1000);

            touchLock();
            InetAddress[] addresses = InetAddress.getAllByName("time.android.com");
            SocketTimeoutException e = null;
            int i = 0;
            int attempts = 0;

            while (i < addresses.length) {
                byte[] bArr = new byte[48];
                DatagramPacket datagramPacket = new DatagramPacket(bArr, 48, addresses[i], 123);
                bArr[0] = 27;
                long currentTimeMillis = System.currentTimeMillis();
                long uptimeMillis = SystemClock.elapsedRealtime();
                // Bytes 40 to 47 carry the local send time in NTP form with a random last byte;
                // they are zeroed only when the clock reads 0.
                if (currentTimeMillis == 0) {
                    Arrays.fill(bArr, 40, 48, (byte) 0);
                } else {
                    long j3 = currentTimeMillis / 1000;
                    long j = j3 + 2208988800L;
                    bArr[40] = (byte) (j >> 24);
                    bArr[41] = (byte) (j >> 16);
                    bArr[42] = (byte) (j >> 8);
                    bArr[43] = (byte) j;
                    // The millisecond remainder becomes a 32-bit fraction, so 500 ms gives 2^31.
                    j = (currentTimeMillis - (j3 * 1000)) * 4294967296L / 1000;
                    bArr[44] = (byte) (j >> 24);
                    bArr[45] = (byte) (j >> 16);
                    bArr[46] = (byte) (j >> 8);
                    bArr[47] = (byte) (Math.random() * 255.0d);
                }

                datagramSocket.send(datagramPacket);
                // The response is read into the same buffer.
                datagramPacket = new DatagramPacket(bArr, 48);

                try {
                    datagramSocket.receive(datagramPacket);
                } catch (SocketTimeoutException e2) {
                    // Timeouts are chained as suppressed exceptions onto the first, which is
                    // thrown once the loop ends.
                    if (e == null) {
                        e = e2;
                    } else {
                        e.addSuppressed(e2);
                    }
                    // The first ten timeouts each move on to the next address; the eleventh stops
                    // the loop even if addresses remain.
                    if (attempts++ < 10) {
                        i++;
                        continue;
                    }
                    break;
                }

                long uptimeMillis2 = SystemClock.elapsedRealtime();
                // Estimates local wall time at arrival from elapsed realtime, so a wall clock
                // change during the exchange does not skew it.
                long j = (uptimeMillis2 - uptimeMillis) + currentTimeMillis;
                byte b = bArr[0];
                byte mode = (byte) (b & 7);
                int stratum = bArr[1] & 0xff;
                // Originate, receive and transmit timestamps of the reply, the last one matching
                // the zero transmitTime check below.
                long readNtpTimestamp = readNtpTimestamp(bArr, 24);
                long readNtpTimestamp2 = readNtpTimestamp(bArr, 32);
                long readNtpTimestamp3 = readNtpTimestamp(bArr, 40);
                if ((byte) ((b >> 6) & 3) == 3) {
                    throw new IOException("SNTP: Unsynchronized server");
                } else if (mode != 4 && mode != 5) {
                    throw new IOException(StringUtils.concat(mode, "SNTP: Untrusted mode: "));
                } else if (stratum == 0 || stratum > 15) {
                    throw new IOException(StringUtils.concat(stratum, "SNTP: Untrusted stratum: "));
                } else if (readNtpTimestamp3 == 0) {
                    throw new IOException("SNTP: Zero transmitTime");
                }

                // Offset ((T2 - T1) + (T3 - T4)) / 2 with T4 as j. Example: T1 1000, T2 1600, T3
                // 1610, T4 1020 give (600 + 590) / 2 = 595.
                long j4 = ((readNtpTimestamp3 - j) + (readNtpTimestamp2 - readNtpTimestamp)) / 2;

                return j + j4 - uptimeMillis2;
            }

            throw e;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void addSuppressedException(Throwable th, Throwable th2) {
        try {
            // A null argument throws NullPointerException here, rethrown unchecked; adding an
            // exception to itself is skipped. Below API 19 the cached reflected method is used if
            // present, otherwise nothing is recorded.
            th.getClass();
            th2.getClass();
            if (th != th2) {
                Integer sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt != null && sdkInt.intValue() < 19) {
                    Method method = Reflection.addSuppressedMethod;
                    if (method != null) {
                        method.invoke(th, th2);
                        return;
                    }
                    return;
                }
                th.addSuppressed(th2);
            }
        } catch (Throwable th3) {
            throw sneakyThrow(th3);
        }
    }

    public static VorbisComments parseVorbisCommentHeader(ParsableByteArray buffer, boolean metadataOnly, boolean framingBitRequired) throws ParserException {
        // With metadataOnly set the header type and characters are verified first and a mismatch
        // throws; otherwise the buffer must already sit at the vendor length.
        if (metadataOnly) {
            checkVorbisHeader(3, buffer, false);
        }

        // Vendor string, skipped
        int vendorLength = (int) buffer.readLittleEndianUnsignedInt();
        buffer.readString(vendorLength, StandardCharsets.UTF_8);

        long listLength = buffer.readLittleEndianUnsignedInt();
        // Every comment starts with a four byte length field.
        if (listLength > buffer.bytesLeft() / 4) {
            throw ParserException.create("comment list length exceeds remaining data: " + listLength, null);
        }
        // The bound check above keeps this cast within int range and the array no larger than the
        // remaining data could fill.
        String[] comments = new String[(int) listLength];

        for (int i = 0; i < listLength; i++) {
            int commentLength = (int) buffer.readLittleEndianUnsignedInt();
            comments[i] = buffer.readString(commentLength, StandardCharsets.UTF_8);
        }

        // The framing byte is read and its low bit tested only when required.
        if (framingBitRequired && (buffer.readUnsignedByte() & 1) == 0) {
            throw ParserException.create("framing bit expected to be set", null);
        }

        return new VorbisComments(comments);
    }

    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> csd) {
        for (int i = 0; i < csd.size(); i++) {
            // Keys are built by StringUtils.concat from the index and "csd-", in list order;
            // ByteBuffer.wrap shares each array rather than copying it.
            mediaFormat.setByteBuffer(StringUtils.concat(i, "csd-"), ByteBuffer.wrap(csd.get(i)));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the original exception propagates
        // unchanged; callers write throw sneakyThrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }
}
