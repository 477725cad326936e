/*
 * Extends the standard player so it skips the Wi-Fi warning, replays a video when it completes,
 * and opens its tiny floating window at the bottom-right of the activity's content view.
 * startWindowTiny builds a second instance of the same runtime class by reflection. It moves the
 * shared texture view and the current state into that instance, registers it as the second-floor
 * player and resets this instance to the normal state.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tachanfil.jornaisportugueses.R;

import java.lang.reflect.Constructor;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;

/**
 * Video player with a custom tiny-window start.
 */
public class DiariosVideoPlayer extends JZVideoPlayerStandard {

    public DiariosVideoPlayer(Context context) {
        super(context);
    }

    public DiariosVideoPlayer(Context context, AttributeSet attr){
        super(context,attr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The flag is a static on the library class, so once any instance runs init, the Wi-Fi tip
        // counts as already shown for every player.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
    }

    public boolean isPlaying() {
        return this.currentState == CURRENT_STATE_PLAYING;
    }

    @Override
    public void startWindowTiny() {
        Log.i(TAG, "startWindowTiny  [" + this.hashCode() + "] ");
        this.onEvent(JZUserAction.ON_ENTER_TINYSCREEN);
        int state = this.currentState;
        // The enter event has already been reported, but in the normal, paused, error or completed
        // states no tiny window is created.
        if(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE) {
            return;
        }
        ViewGroup vp = JZUtils.scanForActivity(this.getContext()).findViewById(android.R.id.content);
        // Any earlier tiny player is found by its id and removed, so the content view holds no
        // more than one.
        View old = vp.findViewById(R.id.jz_tiny_id);
        if(old != null) {
            vp.removeView(old);
        }

        // The texture view is detached here so the new player's addTextureView can attach it,
        // since a view can have only one parent.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // getConstructor on the runtime class gives subclasses a tiny window of their own
            // type; it needs a public constructor taking only a Context, or the exception is
            // caught and printed.
            Constructor constructor = this.getClass().getConstructor(new Class[]{Context.class});
            JZVideoPlayer jzVideoPlayer = (JZVideoPlayer)constructor.newInstance(new Object[]{this.getContext()});
            jzVideoPlayer.setId(R.id.jz_tiny_id);
            int videoWidth = vp.getWidth();
            // The window is square at 40 percent of the content width. For example, 1080 px gives
            // round(432.0) = 432 by 432 px.
            int widthTiny = Math.round(((float)videoWidth) * 0.4F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthTiny, widthTiny);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            vp.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setUp(this.dataSourceObjects, this.currentUrlMapIndex, SCREEN_WINDOW_TINY, this.objects);
            jzVideoPlayer.setState(this.currentState);
            jzVideoPlayer.addTextureView();
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            this.onStateNormal();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // After the base handler runs, a player still in the completed state reports a start click
        // and starts again, so playback loops.
        if(this.currentState == CURRENT_STATE_AUTO_COMPLETE){
            this.onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
            this.startVideo();
        }
    }
}
