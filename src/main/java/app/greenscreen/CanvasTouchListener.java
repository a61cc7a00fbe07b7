/*
 * Moves the selected layer by dragging and records candidate taps for colour picking, using static
 * AppState fields and fields on the activity. In mode 0 a finger-down stores an offset from the
 * layer's position, and each single-finger move then places the matching left or right view at the
 * finger minus that offset. Every mode 0 event also reaches the activity's scale detector, so
 * pinches reach CanvasScaleListener. The other modes store a pending tap, and mode 0's lift
 * confirms it only if the finger stayed within 10 pixels. activity.initialized is shared state: it
 * blocks dragging from the moment a second finger lifts until the whole gesture ends.
 */
package app.greenscreen;

import android.view.MotionEvent;
import android.view.View;

import com.altario.learngreenscreen.MainActivity;

/**
 * Mode 0 drags and pinches the selected layer. Every other mode only records where a one-finger
 * tap starts, and only on layer 0 with key colours enabled. Those modes return false so the event
 * keeps going to other handlers.
 */
public final class CanvasTouchListener implements View.OnTouchListener {
    /**
     * Picks the branch in onTouch. Modes 1, 2 and any other value run identical code.
     */
    public final int mode;
    public final MainActivity activity;
    public CanvasTouchListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Touching the canvas hides the controls panel if it is showing.
                        if(activity.controlsLayout.getVisibility() == View.VISIBLE)
                            activity.controlsLayout.setVisibility(View.GONE);
                        // The offset keeps the layer's grab point under the finger. A finger at
                        // raw x 300 over a layer at x 120 stores 180, and a later move to 350 puts
                        // the layer at 170.
                        AppState.touchOffsetX[AppState.selectedLayer] = event.getRawX() - AppState.layerX[AppState.selectedLayer];
                        AppState.touchOffsetY[AppState.selectedLayer] = event.getRawY() - AppState.layerY[AppState.selectedLayer];
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP:
                        // Set when one finger of several lifts. It blocks single-finger dragging
                        // until ACTION_UP clears it, so the layer does not jump to the remaining
                        // finger after a pinch.
                        activity.initialized = true;
                        break;
                    case MotionEvent.ACTION_UP:{
                        // Cleared on every lift, so a confirmation lasts only until the next
                        // gesture ends.
                        AppState.tapConfirmed = false;
                        if (AppState.selectedLayer == 0) {
                            if (AppState.tapPending) {
                                AppState.tapPending = false;
                                // A tap that barely moved flips the tap's y coordinate and re-renders
                                if ((Math.abs(activity.startX - event.getRawX()) <= 10.0F) && (Math.abs(activity.startY - event.getRawY()) <= 10.0F)) {
                                    // startX and startY hold the raw down position stored by the
                                    // tap modes. tapY is view-local, so flipping it measures from
                                    // the bottom edge: 200 on a 1920-high screen becomes 1720.
                                    AppState.tapY = AppState.screenHeight - AppState.tapY;
                                    AppState.tapConfirmed = true;
                                    MainActivity.requestPreviewRender(activity);
                                }
                            }
                        }

                        // Cleared so the next gesture can drag again.
                        activity.initialized = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // An offset below a tenth of the screen height means the touch began near
                        // or above the layer's top edge; with 1920 that limit is 192. Such moves
                        // neither drag nor reach the scale detector, because this return skips the
                        // call below.
                        if (AppState.touchOffsetY[AppState.selectedLayer] < (AppState.screenHeight / 10.0F)) {
                            return false;
                        }
                        // Dragging needs exactly one pointer and no earlier pointer lift in this
                        // gesture. Multi-finger moves are left to the scale detector.
                        if (!activity.initialized && event.getPointerCount() == 1) {
                            AppState.layerX[AppState.selectedLayer] = event.getRawX() - AppState.touchOffsetX[AppState.selectedLayer];
                            AppState.layerY[AppState.selectedLayer] = event.getRawY() - AppState.touchOffsetY[AppState.selectedLayer];
                            // Here only layer 1 selects the right-side views; any other index
                            // takes the left branch.
                            if (AppState.selectedLayer == 1) {
                                if (AppState.rightSource.equals("Image")) {
                                    activity.rightPreview.setX(AppState.layerX[AppState.selectedLayer]);
                                    activity.rightPreview.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                                if (AppState.rightSource.equals("Video")) {
                                    AppState.rightVideoView.setX(AppState.layerX[AppState.selectedLayer]);
                                    AppState.rightVideoView.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                                if (AppState.rightSource.equals("Camera")) {
                                    AppState.rightCameraView.setX(AppState.layerX[AppState.selectedLayer]);
                                    AppState.rightCameraView.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                            } else {
                                if (AppState.leftSource.equals("Image")) {
                                    activity.leftPreview.setX(AppState.layerX[AppState.selectedLayer]);
                                    activity.leftPreview.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                                if (AppState.leftSource.equals("Video")) {
                                    AppState.leftVideoView.setX(AppState.layerX[AppState.selectedLayer]);
                                    AppState.leftVideoView.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                                if (AppState.leftSource.equals("Camera")) {
                                    AppState.leftCameraView.setX(AppState.layerX[AppState.selectedLayer]);
                                    AppState.leftCameraView.setY(AppState.layerY[AppState.selectedLayer]);
                                }
                            }
                        }
                        break;
                    }
                }
                // Down, up and move events alike are passed on so pinch zoom works alongside
                // dragging. Returning true keeps this gesture's later events coming to this
                // listener.
                activity.scaleDetector.onTouchEvent(event);
                return true;
            }
            case 1: {
                // Taps are recorded only on layer 0 and only when the key colour count is positive.
                if (AppState.selectedLayer != 0) return false;
                if (AppState.keyColorCount <= 0) return false;

                // Cleared on every event handled here, so a tap stays pending only while the
                // latest event delivered to this mode was a single-finger down.
                AppState.tapPending = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && event.getPointerCount() == 1) {
                    // Raw screen coordinates feed the 10-pixel movement check at lift, while the
                    // view-local coordinates become the tap point itself.
                    activity.startX = event.getRawX();
                    activity.startY = event.getRawY();
                    AppState.tapX = event.getX();
                    AppState.tapY = event.getY();
                    AppState.tapPending = true;
                }
                // Returning false lets the event continue to the view's own handling.
                return false;
            }
            // Identical to mode 1.
            case 2: {
                if (AppState.selectedLayer != 0) return false;
                if (AppState.keyColorCount <= 0) return false;

                AppState.tapPending = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && event.getPointerCount() == 1) {
                    activity.startX = event.getRawX();
                    activity.startY = event.getRawY();
                    AppState.tapX = event.getX();
                    AppState.tapY = event.getY();
                    AppState.tapPending = true;
                }
                return false;
            }
            // Identical to mode 1 as well.
            default: {
                if (AppState.selectedLayer != 0) return false;
                if (AppState.keyColorCount <= 0) return false;

                AppState.tapPending = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && event.getPointerCount() == 1) {
                    activity.startX = event.getRawX();
                    activity.startY = event.getRawY();
                    AppState.tapX = event.getX();
                    AppState.tapY = event.getY();
                    AppState.tapPending = true;
                }
                return false;
            }
        }
    }
}
