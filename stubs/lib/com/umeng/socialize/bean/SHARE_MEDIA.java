// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app offers, each with the name the share
// board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE("QQ空间"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    SINA("新浪微博"),
    WEIXIN("微信");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
