/*
 * BaseAdLoader calls this after the failed delegate is destroyed, so an implementer must not rely
 * on that delegate still being alive.
 */
package com.selnevik.liby.adspace.base;

/**
 * Told the last error once no ad network of the slot is left.
 */
public interface AdLoadCallback {
    void onOriginalError(int code, String msg);
}
