/*
 * Loads the native "compress" library when the class initializes, then exposes its static
 * convertVideoFrame method over source and destination buffers.
 */
package com.video.compres.video;

import java.nio.ByteBuffer;

public class CovertUtil {
    static {
        System.loadLibrary("compress");
    }
    public native static int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int ow ,int height,  int padding);

}
