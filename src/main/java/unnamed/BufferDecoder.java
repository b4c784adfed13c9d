/*
 * Declares a byte-range decoder: decode to a result or into a given target, reset, and count
 * outputs.
 */
package unnamed;

public interface BufferDecoder {
    DecodedBuffer decodeBuffer(byte[] input, int inOffset, int inLength);

    void reset();

    int getOutputCount();

    void decodeInto(byte[] input, int inOffset, int inLength, DecoderInput output, DecoderCallback resultOutput);
}
