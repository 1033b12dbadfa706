package indian.browser.indianbrowser.customfile;

import android.view.animation.Interpolator;

/**
 * A bounce that overshoots and settles at 1: amplitude sets how fast the swing dies away,
 * frequency how many swings there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
