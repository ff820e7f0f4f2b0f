package com.cyvolix.nineoldandroids.animation;

/**
 * Implementations such as ArgbEvaluator and FloatEvaluator turn a fraction into one value between
 * two endpoints: fraction 0 gives the start value, and 1 gives the end value.
 */
public interface TypeEvaluator<T> {

    /**
     * This function returns the result of linearly interpolating the start and
     * end values, with <code>fraction</code> representing the proportion
     * between the start and end values. The calculation is a simple parametric
     * calculation: <code>result = x0 + t * (x1 - x0)</code>, where <code>x0</code>
     * is <code>startValue</code>, <code>x1</code> is <code>endValue</code>,
     * and <code>t</code> is <code>fraction</code>.
     * 该方法返回的是由startValue开始，endValue结束的插值运算的结果
     *
     * @param fraction   The fraction from the starting to the ending values
     *                   动画当前进行的进度（0-1.0） * interval
     * @param startValue The start value.
     * @param endValue   The end value.
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    public T evaluate(float fraction, T startValue, T endValue);
}
