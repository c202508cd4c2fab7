/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers; only what they use.
 */
package com.umeng.socialize;

public class Config {
    /** Whether the SDK logs; nothing reads it in this stand-in. */
    public static boolean DEBUG = false;
}
