/*
 * Computes points on a quadratic Bézier curve from the animator's start value to its end value,
 * bent toward a fixed control point.
 */
package activity.hand.com.handapplication.test;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
    /**
     * Reused for every result, so the next evaluate call overwrites each returned point.
     */
    PointF mPointF = new PointF();

    PointF control;

    public PointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    private PointF getBezierPoint(PointF start, PointF end, PointF control,float t){
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25.
        mPointF.x = (1-t)*(1-t)*start.x + 2*t*(1-t)*control.x + t*t*end.x;
        mPointF.y = (1-t)*(1-t)*start.y + 2*t*(1-t)*control.y + t*t*end.y;
        return mPointF;
    }
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        return getBezierPoint(startValue, endValue, control, t);
    }
}
