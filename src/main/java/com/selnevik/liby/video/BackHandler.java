/*
 * Returning false leaves the back key to whoever called onBackPressed.
 */
package com.selnevik.liby.video;

/**
 * A page that handles the back key itself; true when it did.
 */
public interface BackHandler {
    boolean onBackPressed();
}
