package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tachanfil.jornaisportugueses.R;

import java.lang.reflect.Constructor;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import cn.jzvd.JZMediaManager;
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
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
    }

    /**
     * Playing is taken to be internal state 3.
     */
    public boolean isPlaying() {
        return this.currentState == 3;
    }

    @Override
    public void startWindowTiny() {
        Log.i("JiaoZiVideoPlayer", "startWindowTiny  [" + this.hashCode() + "] ");
        this.onEvent(9);
        int state = this.currentState;
        // In these states no tiny window is opened and the method returns early.
        if(state == 0 || state == 5 || state == 7 || state == 6) {
            return;
        }
        ViewGroup vp = (ViewGroup)(JZUtils.scanForActivity(this.getContext())).findViewById(android.R.id.content);
        View old = vp.findViewById(R.id.jz_tiny_id);
        if(old != null) {
            vp.removeView(old);
        }

        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // The copy is built through the one-argument Context constructor of the runtime class,
            // so subclasses need that constructor too.
            Constructor constructor = this.getClass().getConstructor(new Class[]{Context.class});
            JZVideoPlayer jzVideoPlayer = (JZVideoPlayer)constructor.newInstance(new Object[]{this.getContext()});
            jzVideoPlayer.setId(R.id.jz_tiny_id);
            int videoWidth = vp.getWidth();
            // The tiny player is a square 40% of the content width: 1080 px gives 432 x 432.
            int widthTiny = Math.round(((float)videoWidth) * 0.4F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthTiny, widthTiny);
            // 85 is Gravity.BOTTOM | Gravity.RIGHT, which pins the tiny window to the bottom-right
            // corner.
            lp.gravity = 85;
            vp.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setUp(this.dataSourceObjects, this.currentUrlMapIndex, 3, this.objects);
            // The current state is copied so the tiny player resumes where this one was.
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
        // Only state 6 triggers these extra steps after the base handling.
        if(this.currentState == 6){
            this.onEvent(2);
            this.startVideo();
        }
    }
}
