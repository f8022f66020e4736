// Stand-in for Umeng share's SnsPlatform: the share board entry that was tapped (the app reads only
// the SHARE_MEDIA handed beside it).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
