// Stand-in for the Alibaba IM SDK's PointCutEnum: the UI hooks that AdviceBinder can bind.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
