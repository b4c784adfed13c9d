package unnamed;

import java.util.regex.Pattern;

public final class CueTextParser {
   /**
    * Matches a tag such as [voice="narrator"] and captures the text between the quotes, which may
    * be empty, in group 1.
    */
   public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
   /**
    * Matches a whole size value: group 1 is an integer or decimal number and group 2 is the unit
    * px, em or %. "1.5em" gives 1.5 and em, and ".5px" also matches, but "5" and "1.5 em" do not.
    */
   public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
   public final ParsableByteArray tokenizer = new ParsableByteArray();
   public final StringBuilder buffer = new StringBuilder();

   /**
    * Clears builder, reads the longest run of identifier characters starting at the current
    * position, and moves the position past that run. If the first byte is not such a character,
    * the result is empty and the position stays where it was.
    */
   public static String readIdentifier(ParsableByteArray input, StringBuilder builder) {
      builder.setLength(0);
      int position = input.position;
      int limit = input.limit;
      boolean done = false;

      while (position < limit && !done) {
         char current = (char)input.data[position];
         if ((current < 'A' || current > 'Z')
            && (current < 'a' || current > 'z')
            && (current < '0' || current > '9')
            && current != '#'
            && current != '-'
            && current != '.'
            && current != '_') {
            done = true;
            continue;
         }

         position++;
         builder.append(current);
      }

      // The position moves only after the scan, by the number of bytes accepted, so the character
      // that stopped the run stays unread.
      input.skip(position - input.position);
      return builder.toString();
   }

   /**
    * Returns null once only whitespace or comments remain. For " a-b:1", successive calls give
    * "a-b", ":", "1" and then null.
    */
   public static String readToken(ParsableByteArray input, StringBuilder builder) {
      skipWhitespace(input);
      if (input.remaining() == 0) {
         return null;
      } else {
         String identifier = readIdentifier(input, builder);
         if (!"".equals(identifier)) {
            return identifier;
         } else {
            // The byte is not an identifier character, so that single byte is consumed and
            // returned as a one-character string.
            return "" + (char)input.readUnsignedByte();
         }
      }
   }

   // Skips whitespace and "/* ... */" comments; an unterminated comment runs to the limit
   public static void skipWhitespace(ParsableByteArray input) {
      boolean skipping = true;

      while (input.remaining() > 0 && skipping) {
         int position = input.position;
         byte[] data = input.data;
         char current = (char)data[position];
         if (current != '\t'
            && current != '\n'
            && current != '\f'
            && current != '\r'
            && current != ' ') {
            skipping = false;
            int limit = input.limit;
            if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
               int index = position + 2;

               while (index + 1 < limit) {
                  if ((char)data[index] == '*' && (char)data[index + 1] == '/') {
                     index += 2;
                     limit = index;
                  } else {
                     index++;
                  }
               }

               input.skip(limit - input.position);
               // The loop keeps running so that whitespace or another comment right after this one
               // is skipped too.
               skipping = true;
            }
         } else {
            input.skip(1);
            skipping = true;
         }
      }
   }
}
