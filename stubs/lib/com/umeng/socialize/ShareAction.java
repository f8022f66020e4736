// Stand-in for Umeng share's ShareAction. open() shows a plain board (a dialog) listing the platforms
// of setDisplayList and then the app's own buttons (addButton: the label is the string resource that
// showWord names, icons are not drawn); a tap hands the entry to the app's ShareBoardlistener (an own
// button with no platform), or shares to the platform when none is set. share() sends nothing off the
// machine: no platform's app is installed here, so, as the SDK does then, it reports onStart and then
// onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private Object media;
    private final List<String> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /**
     * keyword, icon and grayIcon are dropped, so the SnsPlatform handed to the listener carries
     * only the showWord, while the SDK's also holds the keyword.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(showWord);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(config.backgroundColor);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (config.titleVisible) {
            content.addView(label("分享到", Color.DKGRAY));
        }
        for (final SHARE_MEDIA item : displayList) {
            TextView entry = entry(item.getShowWord(), config, pad);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(new SnsPlatform(item.getShowWord()), item);
                    } else {
                        setPlatform(item).share();
                    }
                }
            });
            content.addView(entry);
        }
        for (final String word : buttons) {
            int res = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            TextView entry = entry(res != 0 ? activity.getString(res) : word, config, pad);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(new SnsPlatform(word), null);
                    }
                }
            });
            content.addView(entry);
        }
        if (config.cancelButtonVisible) {
            TextView cancel = label("取消", Color.GRAY);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                }
            });
            content.addView(cancel);
        }
        board.setContentView(content);
        board.getWindow().setGravity(config.position == ShareBoardConfig.SHAREBOARD_POSITION_CENTER
                ? Gravity.CENTER : Gravity.BOTTOM);
        board.show();
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("未安装" + platform.getShowWord() + "客户端"));
    }

    private TextView entry(String text, ShareBoardConfig config, int pad) {
        TextView entry = label(text, Color.BLACK);
        entry.setPadding(pad, pad, pad, pad);
        // Only the circular shape gets a background; any other value, including the SDK's
        // rounded-square shape, leaves the entry bare.
        if (config.menuItemShape == ShareBoardConfig.BG_SHAPE_CIRCULAR) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
            entry.setBackground(circle);
        }
        return entry;
    }

    private TextView label(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
