/*
 * Declares an empty FileProvider subclass that adds no behaviour of its own.
 */
package com.selnevik.liby.adspace;

import android.support.v4.content.FileProvider;

public final class SelneVikFileProvider extends FileProvider {
}
