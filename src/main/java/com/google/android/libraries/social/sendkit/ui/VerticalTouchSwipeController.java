package com.google.android.libraries.social.sendkit.ui;

import android.graphics.Point;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Handles swipe tracking and fling scrolling by touch, controlling vertical movement of the view.
 */
public final class VerticalTouchSwipeController {

    /**
     * The default distance (in pixels) that, once exceeded, will describe more of a drag or swipe
     * motion, rather than an intended tap.
     */
    private int touchSlop;
    /**
     * Set once movement passes the slop. It stays true until up or cancel, so small moves back
     * toward the start keep the drag going.
     */
    private boolean beingDragged;
    private Scroller scroller;
    private GestureDetectorCompat gestureDetector;
    private final View view;
    private final ViewHook hook;
    /**
     * lastTouchY is the raw finger Y at touch down. lastY is the view position at touch down or
     * release.
     */
    private int lastTouchY;
    private int lastY;
    /**
     * Flips the sign of both drag offsets and fling velocity.
     */
    private boolean invertDirection;
    private boolean initialized;

    /**
     * Object handling access back to the view to be interacted with.
     */
    public interface ViewHook {
        int getVerticalY();

        int getMinVerticalY();

        boolean dontIntercept();

        void updateVerticalY(int translatedY);

        void onActionDown();

        void onActionUp();

        void onComputeScroll(int scrollY);
    }

    /**
     * Constructor.
     *
     * @param view View to track.
     * @param hook Hook handling interaction with the view.
     */
    public VerticalTouchSwipeController(View view, ViewHook hook) {
        this.view = view;
        this.hook = hook;
    }

    /**
     * Initializes the controller.
     */
    public void initialize() {
        // Must run before any touch reaches handleActionDown() or onFling(), since both use the
        // scroller without a null check.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        scroller = new Scroller(view.getContext());
        gestureDetector =
            new GestureDetectorCompat(view.getContext(), new VerticalSwipeGestureListener());
        initialized = true;
    }

    public void setInvertDirection(boolean invert) {
        invertDirection = invert;
    }

    private boolean computeScrollOffset() {
        if (scroller == null) {
            return false;
        }
        return scroller.computeScrollOffset();
    }

    public int getScrollY() {
        if (scroller == null) {
            return 0;
        }
        return scroller.getCurrY();
    }

    public void forceScrollerFinished() {
        if (scroller != null) {
            scroller.forceFinished(true);
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        // Raw screen coordinates are used, so moving the card does not shift the measured finger
        // position.
        Point touchPoint = new Point((int) event.getRawX(), (int) event.getRawY());

        if (hook.dontIntercept()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(touchPoint);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken from the children once the finger moves beyond the slop.
                intercept = isDragging(touchPoint.y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                break;
            default:
                // Purposefully do nothing.
                break;
        }
        return intercept;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;

        Point touchPoint = new Point((int) event.getRawX(), (int) event.getRawY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumed  = false;
                handleActionDown(touchPoint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging(touchPoint.y)) {
                    beingDragged = true;
                    // Position at touch down plus finger travel since then. For example, lastY
                    // 1148, down at 1500, now at 1600 gives 1248, or 1048 when inverted.
                    int newY = lastY + (invertDirection ? -1 : 1) * (touchPoint.y - lastTouchY);
                    // Direction is measured against the touch-down point, not the previous move,
                    // and flips with the position when inverted. No movement counts as a finger
                    // moving down.
                    if (isDragDown(touchPoint.y) != invertDirection) {
                        handleActionDragDown(newY);
                    } else {
                        handleActionDragUp(newY);
                    }
                } else {
                    consumed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                consumed = false;
                handleActionUp();
                break;
            default:
                // Purposefully do nothing.
                consumed = false;
        }
        return consumed;
    }

    private void handleActionUp() {
        beingDragged = false;
        lastY = hook.getVerticalY();
        hook.onActionUp();
    }

    private void handleActionDown(Point touchPoint) {
        lastTouchY = touchPoint.y;
        lastY = hook.getVerticalY();
        // A new touch stops any fling in progress.
        scroller.forceFinished(true);
        hook.onActionDown();
    }

    private boolean isDragging(int currentTouchY) {
        // For example, with a slop of 24 px, a move of 25 px from the touch-down point starts a
        // drag.
        return beingDragged || (Math.abs(lastTouchY - currentTouchY) > touchSlop);
    }

    private boolean isDragDown(float currentTouchY) {
        return !isDragUp(currentTouchY);
    }

    private boolean isDragUp(float currentTouchY) {
        return lastTouchY > currentTouchY;
    }

    private void handleActionDragDown(int translatedY) {
        // Dragging down only increases the position, so there is no need to check the min
        // translatedY.
        hook.updateVerticalY(translatedY);
    }

    private void handleActionDragUp(int translatedY) {
        // Drag up stops at the minimum vertical position reported by the hook.
        int minY = hook.getMinVerticalY();
        if (translatedY < minY) {
            translatedY = minY;
        }
        hook.updateVerticalY(translatedY);
    }

    /**
     * Must be called from within the view container's computeScroll() method.
     */
    public void onComputeScroll() {
        // Flings have no effect before initialize() or while the hook refuses interception.
        if (!initialized || hook.dontIntercept()) {
            return;
        }
        if (computeScrollOffset()) {
            hook.onComputeScroll(getScrollY());
        }
    }

    final class VerticalSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private VerticalSwipeGestureListener() {}

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(
              MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            int translateY = hook.getVerticalY();
            // Inverted the same way as drags, so flings and drags move in matching directions.
            int yVelocity = (invertDirection ? -1 : 1) * (int) velocityY;
            scroller.forceFinished(true);
            // Y is unbounded here. The hook's onComputeScroll clamps the position and decides on
            // dismissal.
            scroller.fling(0, translateY, 0, yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            return true;
        }
    }
}
