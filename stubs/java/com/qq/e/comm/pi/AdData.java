package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's ad data (see com.qq.e.comm.managers.GDTAdSdk). */
public interface AdData {
    /** 1 image, 2 video. */
    int getAdPatternType();
}
