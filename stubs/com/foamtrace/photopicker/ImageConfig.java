/* Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker, not served by a registry): which kinds of image the picker offers, as MIME types. */
package com.foamtrace.photopicker;

import java.io.Serializable;

public class ImageConfig implements Serializable {

    public String[] mimeType;
}
