// Stand-in for Umeng share's SnsPlatform: the share board entry that was tapped, named by its show word
// (the platform's name, or the showWord an own button was added with).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
