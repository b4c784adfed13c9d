/*
 * Decodes HPACK header data from a buffered source: prefix integers, raw or Huffman-coded strings,
 * and index lookups across the static table and a size-limited dynamic table. The dynamic table
 * fills its array from the end toward the front, so the newest entry is at head + 1 and the oldest
 * is in the last slot. hpackSize counts the entries and dynamicSize sums their sizes, and
 * insertEntry keeps that sum within maxDynamicSize.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackReader {
   public final ArrayList entries = new ArrayList();
   public final RealBufferedSource source;
   public HeaderEntry[] dynamicTable = new HeaderEntry[8];
   public int head = 7;
   public int hpackSize;
   public int maxDynamicSize = 4096;
   public int dynamicSize;

   public HpackReader(Source input) {
      this.source = new RealBufferedSource(input);
   }

   /**
    * Evicts the oldest entries until at least bytesToRecover bytes are freed or the table is
    * empty. It then shifts the remaining entries up by the number evicted so they stay packed
    * against the end. Example: with length 8, head 4 and sizes 40, 50, 60 in slots 5 to 7, a
    * request for 70 evicts slots 7 and 6, moves slot 5 to 7 and sets head to 6.
    */
   public final int evictEntries(int bytesToRecover) {
      int evicted = 0;
      if (bytesToRecover > 0) {
         int index = this.dynamicTable.length - 1;
         int head;

         while (true) {
            head = this.head;
            if (index < head || bytesToRecover <= 0) {
               break;
            }

            HeaderEntry entry = this.dynamicTable[index];
            int size = entry.size;
            bytesToRecover -= size;
            this.dynamicSize -= size;
            this.hpackSize--;
            evicted++;
            index--;
         }

         HeaderEntry[] table = this.dynamicTable;
         System.arraycopy(table, head + 1, table, head + 1 + evicted, this.hpackSize);
         this.head += evicted;
      }

      return evicted;
   }

   /**
    * The index is zero-based. Below the static table's length it reads the static table; above
    * that it counts from the newest dynamic entry, so with 61 static entries, index 61 is head +
    * 1. The error message shows the index as one-based.
    */
   public final ByteString getEntry(int index) throws IOException {
      if (index >= 0 && index <= StaticTable.entries.length - 1) {
         return StaticTable.entries[index].value;
      } else {
         int tableIndex = this.head + 1 + (index - StaticTable.entries.length);
         if (tableIndex >= 0 && tableIndex < this.dynamicTable.length) {
            HeaderEntry entry = this.dynamicTable[tableIndex];
            return entry.value;
         } else {
            throw new IOException("Header index too large " + (index + 1));
         }
      }
   }

   public final void insertEntry(HeaderEntry entry) {
      this.entries.add(entry);
      int size = entry.size;
      // An entry larger than the whole limit cannot fit, so the table is emptied and the entry is
      // not stored.
      if (size > this.maxDynamicSize) {
         Arrays.fill(this.dynamicTable, 0, this.dynamicTable.length, null);
         this.head = this.dynamicTable.length - 1;
         this.hpackSize = 0;
         this.dynamicSize = 0;
      } else {
         // Frees only the overflow. With 4000 bytes used, a 200-byte entry and a 4096 limit, 104
         // bytes must go; a zero or negative amount evicts nothing.
         this.evictEntries(this.dynamicSize + size - this.maxDynamicSize);
         int count = this.hpackSize;
         int capacity = this.dynamicTable.length;
         // When the table is full, the array doubles and the old contents go into its upper half.
         // This keeps the newest entry at head + 1, with head just below the copied entries.
         if (count + 1 > capacity) {
            HeaderEntry[] grown = new HeaderEntry[capacity * 2];
            System.arraycopy(this.dynamicTable, 0, grown, this.dynamicTable.length, this.dynamicTable.length);
            this.head = this.dynamicTable.length - 1;
            this.dynamicTable = grown;
         }

         int slot = this.head--;
         this.dynamicTable[slot] = entry;
         this.hpackSize++;
         this.dynamicSize += size;
      }
   }

   public final ByteString readString() throws EOFException {
      RealBufferedSource source = this.source;
      byte firstByte = source.readByte();
      byte[] sharedBytes = Util.EMPTY_BYTES;
      int accumulator = 0;
      boolean huffman = (firstByte & 128) == 128;
      // The high bit of the first byte flags Huffman coding, and the low seven bits start the
      // length.
      long length = this.readInt(firstByte & 255, 127);
      if (!huffman) {
         return source.readByteString(length);
      } else {
         Buffer buffer = new Buffer();
         int[] codeLengths = HuffmanTable.codeLengths;
         HuffmanNode root = HuffmanTable.root;
         HuffmanNode node = root;
         int bitCount = 0;

         for (long read = 0L; read < length; read++) {
            byte next = source.readByte();
            byte[] loopBytes = Util.EMPTY_BYTES;
            accumulator = accumulator << 8 | next & 255;
            bitCount += 8;

            // Each step looks up the next 8 unread bits. A leaf emits its symbol and consumes only
            // its own code length, while an inner node consumes all 8 bits and descends. At most
            // 15 bits are unread, so the higher bits shifting out of the int do no harm.
            while (bitCount >= 8) {
               HuffmanNode[] children = (HuffmanNode[])node.children;
               node = children[accumulator >>> bitCount - 8 & 255];
               if (node.children == null) {
                  buffer.write(node.symbol);
                  bitCount -= node.bits;
                  node = root;
               } else {
                  bitCount -= 8;
               }
            }
         }

         // Decode the bits left over after the last full byte
         while (bitCount > 0) {
            HuffmanNode[] children = (HuffmanNode[])node.children;
            HuffmanNode child = children[accumulator << 8 - bitCount & 255];
            int bits = child.bits;
            // Stops at an inner node, or at a code longer than the bits left, so the final padding
            // bits are never emitted.
            if (child.children != null || bits > bitCount) {
               break;
            }

            buffer.write(child.symbol);
            bitCount -= bits;
            node = root;
         }

         return buffer.readByteString(buffer.size);
      }
   }

   /**
    * The prefix bits selected by prefixMask are the value when they are below the mask. Otherwise
    * seven-bit groups follow, least significant first, until a byte with the high bit clear.
    * Example with mask 31: a prefix of 31, then 0x9A adds 26, then 0x0A adds 10 << 7, for a total
    * of 1337.
    */
   public final int readInt(int firstByte, int prefixMask) throws EOFException {
      int prefix = firstByte & prefixMask;
      if (prefix < prefixMask) {
         return prefix;
      } else {
         int value;
         byte next;
         for (int shift = 0; true; shift += 7) {
            next = this.source.readByte();
            byte[] sharedBytes = Util.EMPTY_BYTES;
            value = next & 255;
            if ((next & 128) == 0) {
               return prefixMask + (value << shift);
            }

            prefixMask += (next & 127) << shift;
         }
      }
   }
}
