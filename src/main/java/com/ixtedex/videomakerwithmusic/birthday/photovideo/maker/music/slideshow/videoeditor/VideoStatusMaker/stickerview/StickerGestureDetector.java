package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Treats two pointers as one rotate/scale gesture and reports begin, update and end to the
 * callback. The first tracked pointer is set on ACTION_DOWN and the second on the next
 * ACTION_POINTER_DOWN.
 */
public class StickerGestureDetector {

    private final StickerGestureCallback gestureCallback;

    /**
     * Reused and zeroed at the start of every state update. It holds the offset from the first to
     * the second tracked pointer, or (0,0) when either pointer is missing.
     */
    private Vector2D vector = new Vector2D();

    public StickerGestureDetector(final StickerGestureCallback stickerGestureCallback) {
        gestureCallback = stickerGestureCallback;
    }

    private float focusX;
    private float focusY;
    private float currentPressure;
    private float previousPressure;

    public Vector2D getVector() {
        return vector;
    }

    // Pointer IDs currently responsible for the two fingers controlling the gesture
    private int firstPointerId;
    private int secondPointerId;
    private boolean isFirstPointerPrimary;

    private MotionEvent currentEvent;
    private MotionEvent previousEvent;

    private boolean isInProgress;
    private boolean isInvalid;

    /**
     * Returns the first index that is neither oldPointerIndex nor the current index of
     * oldPointerId, or -1 if no other pointer is down. Pass -1 as oldPointerIndex to exclude only
     * the pointer ID.
     */
    private int findNewPointerIndex(MotionEvent event, int oldPointerId, int oldPointerIndex) {
        final int count = event.getPointerCount();
        final int oldIndex = event.findPointerIndex(oldPointerId);

        for (int i = 0; i < count; i++) {
            if (i != oldPointerIndex && i != oldIndex) {
                return i;
            }
        }

        return -1;
    }

    // -------------------------------------------------------------------------------
    // PUBLIC API
    // -------------------------------------------------------------------------------

    /**
     * Returns {@code true} if a two-finger scale gesture is in progress.
     *
     * @return {@code true} if a scale gesture is in progress, {@code false} otherwise.
     */
    public boolean isInProgress() {
        return isInProgress;
    }

    /**
     * @return Returns the gesture focal point X coordinate. Please note that only when the gesture is in progress (= {@link StickerGestureDetector#isInProgress()} returns true) the focal point is directly on the midpoint between the two fingers. When the gesture is not in progress, it returns the current value of the remaining finger.
     */
    public float getFocusX() {
        return focusX;
    }

    /**
     * @return Returns the gesture focal point Y coordinate. Please note that only when the gesture is in progress (= {@link StickerGestureDetector#isInProgress()} returns true) the focal point is directly on the midpoint between the two fingers. When the gesture is not in progress, it returns the current value of the remaining finger.
     */
    public float getFocusY() {
        return focusY;
    }

    /**
     * All touch events should be redirected to this method.
     */
    public boolean onTouchEvent(final View view, MotionEvent event) {
        // The masked action makes ACTION_POINTER_DOWN and ACTION_POINTER_UP match whichever
        // pointer index the event encodes.
        final int action = event.getActionMasked();

        // reset also clears isInvalid, so a stream flagged invalid is only recovered by the next
        // ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) {
            reset(); // Start fresh
        }

        // After an inconsistent pointer stream, every event up to the next ACTION_DOWN is ignored
        // and reported as unhandled.
        if (isInvalid) {
            return false;
        }

        if (!isInProgress) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (currentEvent != null) {
                        currentEvent.recycle();
                    }

                    // Keeps a private copy because updateStateByEvent reads currentEvent as the
                    // previous sample.
                    currentEvent = MotionEvent.obtain(event);

                    final int index = event.getActionIndex();
                    final int oldFirstPointerIndex = event.findPointerIndex(firstPointerId);
                    // The pointer that just went down becomes the second pointer. The first
                    // pointer is kept from ACTION_DOWN if it is still down.
                    secondPointerId = event.getPointerId(index);

                    // If the first pointer is invalid, use a different one
                    if (oldFirstPointerIndex < 0 || oldFirstPointerIndex == index) {
                        firstPointerId = event.getPointerId(findNewPointerIndex(event, secondPointerId, -1));
                    }

                    // Marks which tracked pointer survives a restart on a later
                    // ACTION_POINTER_DOWN. False keeps the second one.
                    isFirstPointerPrimary = false;
                    // Must run after both IDs are set and currentEvent holds this event. Previous
                    // and current samples then match, so the pressure ratio starts at 1.
                    updateStateByEvent(view, event);

                    // Check if we can really scale
                    isInProgress = gestureCallback.onScaleBegin(view, this);
                    break;
                }

                case MotionEvent.ACTION_DOWN: {
                    // A single pointer only gets remembered here. Scaling starts when a second
                    // pointer goes down.
                    firstPointerId = event.getPointerId(0);
                    isFirstPointerPrimary = true;
                    break;
                }

                case MotionEvent.ACTION_UP:
                    reset();
                    break;
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerCount = event.getPointerCount();
                    final int index = event.getActionIndex();
                    final int pointerId = event.getPointerId(index);

                    boolean gestureEnded = false;

                    // If there are only 2 pointers, we will have only one active pointer left
                    // after the lifted one goes up, so we can't perform scaling anymore
                    if (pointerCount > 2) {
                        // Check if we can still perform the scaling, but only if the lifted
                        // pointer is one of the scaling pointers
                        if (pointerId == firstPointerId) {
                            // Looks for a replacement that is neither the lifting pointer nor the
                            // other tracked pointer.
                            final int newIndex = findNewPointerIndex(event, secondPointerId, index);

                            if (newIndex >= 0) {
                                // End the old gesture and start a new one with the active pointers
                                gestureCallback.onScaleEnd(view, this);
                                firstPointerId = event.getPointerId(newIndex);
                                isFirstPointerPrimary = true;

                                // Replace the current event and unpack the current state from the next event
                                currentEvent.recycle();
                                currentEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);

                                // Check if we can start scaling again
                                isInProgress = gestureCallback.onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        } else if (pointerId == secondPointerId) {
                            final int newIndex = findNewPointerIndex(event, firstPointerId, index);

                            if (newIndex >= 0) {
                                // End the old gesture and start a new one with the active pointers
                                gestureCallback.onScaleEnd(view, this);
                                secondPointerId = event.getPointerId(newIndex);
                                isFirstPointerPrimary = false;

                                // Replace the current event and unpack the current state from the next event
                                currentEvent.recycle();
                                currentEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);

                                // Check if we can start scaling again
                                isInProgress = gestureCallback.onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        }

                        // However the lifted pointer was handled, this event becomes the new
                        // baseline. If the lifted pointer was not tracked, this refresh is the
                        // only effect.
                        currentEvent.recycle();
                        currentEvent = MotionEvent.obtain(event);
                        updateStateByEvent(view, event);
                    } else {
                        gestureEnded = true;
                    }

                    if (gestureEnded) {
                        // Transfer the state from the lifted pointer to the remaining one
                        // This will ensure the correct flow of touch events
                        updateStateByEvent(view, event);
                        // The tracked pointer that did not lift stays. The focus jumps to its
                        // position so getFocusX/Y report the remaining finger.
                        final int activePointerId = (pointerId == firstPointerId) ? secondPointerId : firstPointerId;
                        final int activePointerIndex = event.findPointerIndex(activePointerId);
                        focusX = event.getX(activePointerIndex);
                        focusY = event.getY(activePointerIndex);

                        // Stop the scaling gesture
                        gestureCallback.onScaleEnd(view, this);
                        // reset clears both IDs, so the remaining pointer is restored after it.
                        // The next ACTION_POINTER_DOWN then starts a new gesture from that
                        // pointer.
                        reset();

                        // Continue tracking with the active pointer
                        firstPointerId = activePointerId;
                        isFirstPointerPrimary = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    updateStateByEvent(view, event);

                    // Only accept the event if our relative pressure is within a certain limit.
                    final float ratio = currentPressure / previousPressure;
                    final boolean success = !(ratio <= .67f) && gestureCallback.onScale(view, this);
                    // Only accepted updates become the new baseline. A callback returning false
                    // keeps the comparison against the older event.
                    if (success) {
                        currentEvent.recycle();
                        currentEvent = MotionEvent.obtain(event);
                    }
                    break;

                // Ends tracking without calling onScaleEnd, unlike ACTION_CANCEL.
                case MotionEvent.ACTION_UP:
                    reset();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    gestureCallback.onScaleEnd(view, this);
                    reset();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Pointer went down when we were recording a scale gesture.
                    // Reset and restart gesture.
                    gestureCallback.onScaleEnd(view, this);

                    // Saved before reset clears both IDs.
                    final int oldFirstPointerId = firstPointerId;
                    final int oldSecondPointerId = secondPointerId;
                    reset();

                    currentEvent = MotionEvent.obtain(event);

                    // Keeps the pointer marked primary as first. The newly pressed pointer becomes
                    // the second.
                    firstPointerId = isFirstPointerPrimary ? oldFirstPointerId : oldSecondPointerId;
                    secondPointerId = event.getPointerId(event.getActionIndex());
                    isFirstPointerPrimary = false;

                    // If the first pointer is invalid, use a different one
                    if (event.findPointerIndex(firstPointerId) < 0 || firstPointerId == secondPointerId) {
                        firstPointerId = event.getPointerId(findNewPointerIndex(event, secondPointerId, -1));
                    }

                    updateStateByEvent(view, event);

                    // Check if we can start scaling again
                    isInProgress = gestureCallback.onScaleBegin(view, this);
                    break;
                }
            }
        }

        return true;
    }

    // -------------------------------------------------------------------------------
    // PRIVATE API
    // -------------------------------------------------------------------------------

    /**
     * Resets (uninitializes) the gesture detector. The gesture detector will have to be initialized by a new {@link MotionEvent#ACTION_DOWN} event.
     */
    private void reset() {
        // Recycle and nullify current and previous events
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }

        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        // Reset state variables
        isInProgress = false;
        firstPointerId = MotionEvent.INVALID_POINTER_ID;
        secondPointerId = MotionEvent.INVALID_POINTER_ID;
        // Clearing isInvalid here is what lets ACTION_DOWN recover from a broken stream.
        isInvalid = false;
    }

    /**
     * Helper method that extracts the current gesture data from the provided {@link MotionEvent}. The extraction will take the pointer IDs, find the appropriate pointer indices, and save the data in the currently tracked data structures.
     *
     * @param curr This {@link MotionEvent} will be queried for active pointer indices and data.
     */
    private void updateStateByEvent(final View view, final MotionEvent curr) {
        if (previousEvent != null) {
            previousEvent.recycle();
        }

        previousEvent = MotionEvent.obtain(curr);
        vector.set(0f, 0f);

        // Precondition: currentEvent is non-null and holds the prior sample. Both tracked IDs must
        // be present in it and in curr.
        final MotionEvent prev = currentEvent;
        final int prevFirstPointerIndex = prev.findPointerIndex(firstPointerId);
        final int prevSecondPointerIndex = prev.findPointerIndex(secondPointerId);
        final int currFirstPointerIndex = curr.findPointerIndex(firstPointerId);
        final int currSecondPointerIndex = curr.findPointerIndex(secondPointerId);

        if (prevFirstPointerIndex >= 0 && prevSecondPointerIndex >= 0 && currFirstPointerIndex >= 0 && currSecondPointerIndex >= 0) {
            final float prevFirstX = prev.getX(prevFirstPointerIndex);
            final float prevFirstY = prev.getY(prevFirstPointerIndex);
            final float prevSecondX = prev.getX(prevSecondPointerIndex);
            final float prevSecondY = prev.getY(prevSecondPointerIndex);
            final float currFirstX = curr.getX(currFirstPointerIndex);
            final float currFirstY = curr.getY(currFirstPointerIndex);
            final float currSecondX = curr.getX(currSecondPointerIndex);
            final float currSecondY = curr.getY(currSecondPointerIndex);

            // Example: first pointer at (100,200) and second at (300,260) give vector (200,60) and
            // focus (200,230).
            final float deltaX = currSecondX - currFirstX;
            final float deltaY = currSecondY - currFirstY;
            vector.set(deltaX, deltaY);

            // Calculate the focus (= midpoint between the two pointers)
            focusX = currFirstX + deltaX * .5f;
            focusY = currFirstY + deltaY * .5f;

            // Pressures of both pointers are summed. The move handler compares these sums.
            currentPressure = curr.getPressure(currFirstPointerIndex) + curr.getPressure(currSecondPointerIndex);
            previousPressure = prev.getPressure(prevFirstPointerIndex) + prev.getPressure(prevSecondPointerIndex);
        } else {
            // A missing pointer blocks the stream until the next ACTION_DOWN. A gesture in
            // progress is ended once.
            isInvalid = true;
            Log.e("StickerGestureDetector", "Invalid MotionEvent stream detected.", new Throwable());

            if (isInProgress) {
                gestureCallback.onScaleEnd(view, this);
            }
        }
    }
}
