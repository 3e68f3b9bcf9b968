/*
 * Lets a delegate read the slot id, whether its loader is destroyed, and which delegate is
 * current.
 */
package com.selnevik.liby.adspace.base;

/**
 * The loader a delegate works for.
 */
public interface AdController {
    int getSid();

    boolean isDestroyed();

    AdDelegate getCurrent();
}
