package com.dravinex.zqUtil.view;

/**
 * Scroll phases reported through OnScrollStateListener.
 */
public enum ScrollState
{
    /**
     * This indicates that, at the time of notification, the list was in an
     * idle state.
     */
    SCROLL_STATE_IDLE,
    /**
     * This indicates that, at the time of notification, the list was
     * being scrolled as a direct result of a touch event.
     */
    SCROLL_STATE_TOUCH_SCROLL,
    /**
     * This indicates that, at the time of notification, the list was
     * being scrolled as a result of a fling.
     */
    SCROLL_STATE_FLING;
}
