/*
 * Immutable holder for one int fixed at construction. There is no range check, so any value other
 * than 0 reads as portrait.
 */
package com.selnevik.liby.adspace.fullscreen;

/**
 * How a full-screen video is shown: orientation 0 is landscape, any other value portrait.
 */
public class MltFullscreenOption {
    private final int orientation;

    public MltFullscreenOption(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
