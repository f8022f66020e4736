// Stand-in for the Alibaba IM SDK's AdviceBinder: accepts the class that customises a hook; the IM UI that
// would use it is not here.
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    /**
     * Does nothing here; the IM SDK uses the bound class to customise that UI hook.
     */
    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
    }
}
