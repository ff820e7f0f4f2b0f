/*
 * Blends two packed ARGB colour ints. Each 8-bit channel is split out, moved separately toward its
 * end value, and the channels are packed back into one int.
 */
package com.cyvolix.nineoldandroids.animation;

public class ArgbEvaluator implements TypeEvaluator {

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startA = (((Integer) startValue).intValue() >> 24);
        int startR = (((Integer) startValue).intValue() >> 16 & 0xff);
        int startG = (((Integer) startValue).intValue() >> 8 & 0xff);
        int startB = (((Integer) startValue).intValue() & 0xff);

        int endA = (((Integer) endValue).intValue() >> 24);
        int endR = (((Integer) endValue).intValue() >> 16 & 0xff);
        int endG = (((Integer) endValue).intValue() >> 8 & 0xff);
        int endB = (((Integer) endValue).intValue() & 0xff);

        // Each channel moves by fraction times its difference, truncated toward zero. For example,
        // red going from 0x00 to 0xFF at fraction 0.5 gives 0 + (int) 127.5 = 127.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
