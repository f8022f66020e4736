// Stand-in for Umeng share's Config: the debug switch.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
