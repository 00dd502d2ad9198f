package com.evtezo.dogscam.utility;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * The view animations of the screens, played with YoYo. Each takes an optional end callback.
 */
public class AnimationHelper {
    private static AnimationHelper instance;

    public static synchronized AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /**
     * Pulses the view without end, to draw the eye to it.
     */
    public void startAnimation(View view, YoYo.AnimatorCallback onEnd) {
        compose(Techniques.Pulse, 1000, YoYo.INFINITE, onEnd).playOn(view);
    }

    /**
     * Bounces the view in once.
     */
    public void animateView(View view, YoYo.AnimatorCallback onEnd) {
        compose(Techniques.BounceIn, 700, 0, onEnd).playOn(view);
    }

    /**
     * A short pulse as press feedback.
     */
    public void animateClick(View view, YoYo.AnimatorCallback onEnd) {
        compose(Techniques.Pulse, 200, 0, onEnd).playOn(view);
    }

    /**
     * Swings the view until the returned handle is stopped.
     */
    public YoYo.YoYoString startLoopAnimation(View view, YoYo.AnimatorCallback onEnd) {
        return compose(Techniques.Swing, 800, YoYo.INFINITE, onEnd).playOn(view);
    }

    /**
     * Shakes the view twice as a hint that it can be tapped.
     */
    public void animateHint(View view) {
        compose(Techniques.Tada, 1000, 1, null).playOn(view);
    }

    private YoYo.AnimationComposer compose(Techniques technique, long duration, int repeat, YoYo.AnimatorCallback onEnd) {
        YoYo.AnimationComposer composer = YoYo.with(technique).duration(duration).repeat(repeat);
        if (onEnd != null) {
            composer.onEnd(onEnd);
        }
        return composer;
    }
}
