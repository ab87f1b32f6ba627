package com.d.a.a;

/**
 * 事件通知
 */
public enum Notification {
    INSTANCE
}
