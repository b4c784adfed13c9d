/* Stand-in for the image library's image header type: the formats that the header parser tells apart. */
package com.bumptech.glide.load;

/**
 * Only some of the library's formats: its enum also has GIF, JPEG and PNG kinds, so ordinals
 * differ.
 */
public enum ImageHeaderParser$ImageType {
    WEBP,
    ANIMATED_WEBP,
    AVIF,
    ANIMATED_AVIF,
    UNKNOWN
}
