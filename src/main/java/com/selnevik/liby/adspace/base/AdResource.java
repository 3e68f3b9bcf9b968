/*
 * AbstractAdDelegate calls release once, in registration order, before onRelease.
 */
package com.selnevik.liby.adspace.base;

/**
 * Something a delegate holds and releases when it is destroyed.
 */
public interface AdResource {
    void release();
}
