/* Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker, not served by a registry): whether the picker returns one item or several. */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
