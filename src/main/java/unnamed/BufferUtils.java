/*
 * Two helpers over a segmented Buffer. readUtf8Line reads a line ending at a known newline index.
 * select matches the buffer's leading bytes against a prebuilt trie of options without consuming
 * them, walking the circular segment list and treating a return to the head segment as the end of
 * the data.
 */
package unnamed;

public abstract class BufferUtils {
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.UTF_8);

    /**
     * newline is the index of the line feed. For "ab\r\n" it is 3, and byte 2 is a carriage
     * return, so "ab" is read and both terminator bytes are skipped. With newline 0 the line is
     * empty and one byte is skipped.
     */
    public static final String readUtf8Line(long newline, Buffer buffer) {
        String result;

        // A preceding carriage return belongs to the line terminator as well
        if (newline > 0 && buffer.byteAt(newline - 1) == 13) {
            result = buffer.readString(newline - 1, Charsets.UTF_8);
            buffer.skip(2);
        } else {
            result = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1);
        }
        return result;
    }

    /**
     * Returns the index of the matched option, or -1 when none matches. It returns -2 when
     * selectTruncated is set and the data ran out while a longer match was still possible. An
     * empty buffer gives -2 or -1 by the same flag.
     */
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Segment firstSegment = buffer.head;
        if (firstSegment == null) {
            return selectTruncated ? -2 : -1;
        }

        byte[] data = firstSegment.data;
        int pos = firstSegment.pos;
        int limit = firstSegment.limit;
        int[] trie = options.trie;

        Segment segment = firstSegment;
        int triePos = 0;
        int selection = -1;

        navigate:
        while (true) {
            // Each node starts with a type word and the option selected if matching stops here, -1
            // for none. A negative type is a run of -type bytes that must all match, followed by
            // one next step. A positive type is a count of alternative bytes, followed by the same
            // count of next steps.
            int scanOrSelect = trie[triePos];
            int possibleSelection = trie[triePos + 1];
            triePos += 2;
            if (possibleSelection != -1) {
                selection = possibleSelection;
            }

            // The node header is read before this end check, so a prefix ending exactly at a node
            // still records that node's selection.
            if (segment == null) {
                break;
            }

            int nextPos;
            int nextStep;
            if (scanOrSelect < 0) {
                // A run of bytes that must all match
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (value != trie[triePos]) {
                        return selection;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;

                    // On reaching the end of a segment mid-run, coming back to firstSegment means
                    // the data has ended. An unfinished run then counts as truncated, while a
                    // finished run completes and leaves the next node with no segment.
                    if (nextPos == limit) {
                        segment = segment.next;
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == firstSegment) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // A choice between several possible next bytes
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return selection;
                    }
                    if (value == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == firstSegment) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is the final option index, and a negative one is the negated
            // trie position of the next node. With trie {-2, -1, 'a', 'b', 0} and data "abc", both
            // run bytes match, the step at index 4 is 0, and 0 is returned; data "ax" returns -1.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        return selectTruncated ? -2 : selection;
    }
}
