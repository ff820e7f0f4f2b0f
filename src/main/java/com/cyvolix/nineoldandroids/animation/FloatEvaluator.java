/*
 * Interpolates linearly between two numbers as floats; going from 10 to 20 at fraction 0.25 gives
 * 12.5.
 */
package com.cyvolix.nineoldandroids.animation;

public class FloatEvaluator implements TypeEvaluator<Number> {

    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return (startFloat + fraction * (endValue.floatValue() - startFloat));
    }
}
