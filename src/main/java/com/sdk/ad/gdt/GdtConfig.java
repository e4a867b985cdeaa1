package com.sdk.ad.gdt;

/**
 * The app key GDT was set up with, used by every GDT request.
 */
class GdtConfig {
    static String appKey;
}
