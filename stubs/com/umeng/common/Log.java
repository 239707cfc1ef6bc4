package com.umeng.common;

/**
 * Stand-in for Umeng's analytics log switch: MobclickAgent's stand-in logs only while LOG is set.
 */
public class Log {
    public static boolean LOG = false;
}
