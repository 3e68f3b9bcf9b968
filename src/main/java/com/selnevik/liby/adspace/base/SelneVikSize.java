/*
 * Holds a requested ad width and height as two final ints fixed at construction; zero or negative
 * values are stored as given.
 */
package com.selnevik.liby.adspace.base;

/**
 * The ad size a caller asks for, in pixels; a side that is not positive keeps the network's default.
 */
public class SelneVikSize {
    private final int width;
    private final int height;

    public SelneVikSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
