/*
 * getMessage maps each known code to a short text and returns "error " plus the code for any other
 * value; for example, 404 gives "error 404". NO_AD is negative, so it cannot clash with the two
 * positive codes here.
 */
package com.selnevik.liby.adspace.base;

/**
 * The library's own error codes and their messages.
 */
public final class MltErrorCode {
    /** The network answered with no ad, or the slot has no ad network left. */
    public static final int NO_AD = -1;
    /** Loading or rendering took too long. */
    public static final int TIMEOUT = 10010;
    /** The own (self) channel failed. */
    public static final int SELF_FAILED = 10011;

    private MltErrorCode() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case NO_AD:
                return "no ad";
            case TIMEOUT:
                return "load or render timeout";
            case SELF_FAILED:
                return "self ad failed";
            default:
                return "error " + code;
        }
    }
}
