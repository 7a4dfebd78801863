/*
 * Lets a view be dragged with one finger inside its parent's bounds and keeps its last x and y in
 * the moved_view preferences. ACTION_DOWN starts a drag, sets the grab offset and notifies the
 * optional MoveCallback. Each later event places the view at the finger plus that offset, clamped,
 * until UP or CANCEL ends the drag and notifies the callback again.
 */
package app.quotes.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DraggableTouchListener implements View.OnTouchListener {
    public MoveCallback callback;

    /**
     * Receives the dragged view when a drag begins and when it ends; with no callback set, neither
     * is reported.
     */
    public interface MoveCallback {
        void onDragStart(View v);

        void onDragEnd(View v);
    }

    public View view, parentView;
    public boolean dragging, initialized;
    public float dragOffsetX, dragOffsetY, minLeft, maxRight, minTop, maxBottom;
    public int viewWidth, viewHeight;
    public SharedPreferences prefs;

    public DraggableTouchListener(View view, Context context) {
        View parentView = (View) view.getParent();
        this.initialized = false;
        this.view = view;
        this.parentView = parentView;
        this.dragging = false;
        this.initialized = false;
        this.callback = null;
        // Saved coordinates are reset to zero whenever a listener is built.
        this.prefs = context.getSharedPreferences("moved_view",0);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putFloat("pref_moved_viewX",0.0f);
        editor.putFloat("pref_moved_viewY",0.0f);
        editor.apply();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.dragging) {
            float[] position = new float[4]; //left, top, right, bottom

            // Get the new position.
            position[0] = event.getRawX() + this.dragOffsetX;
            // Left is kept at or above 0 and right at or below the parent's width. With parent
            // 1000, view 200, offset -200 and the finger at raw 1100, left is 900 and right 1100,
            // so right is clamped to 1000 and left becomes 800. A view wider than its parent ends
            // with a negative left, because the right clamp runs last.
            if (position[0] < this.minLeft) {
                position[0] = this.minLeft;
            }

            position[2] = position[0] + this.viewWidth;

            if (position[2] > this.maxRight) {
                position[2] = this.maxRight;
                position[0] = position[2] - this.viewWidth;
            }

            // Vertical position is clamped the same way against 0 and the parent's height.
            position[1] = event.getRawY() + this.dragOffsetY;
            if (position[1] < this.minTop) {
                position[1] = this.minTop;
            }
            position[3] = position[1] + this.viewHeight;
            if (position[3] > this.maxBottom) {
                position[3] = this.maxBottom;
                position[1] = position[3] - this.viewHeight;
            }

            // Animate to the position as a single touch event is received.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Zero duration places the view at once instead of easing toward the finger.
                    this.view.animate()
                            .x(position[0])
                            .y(position[1])
                            .setDuration(0)
                            .start();

                    //save location
                    SharedPreferences.Editor editor=prefs.edit();
                    editor.putFloat("pref_moved_viewX",view.getX());
                    editor.putFloat("pref_moved_viewY",view.getY());
                    editor.apply();

                    Log.d("MOVE",position[0] + ", " + position[1]);
                    Log.d("MOVE1",view.getHeight() + ", " + view.getWidth());
                    break;

                // A gesture cancelled by the system ends the drag as a lift does.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (this.callback != null) {
                        this.callback.onDragEnd(this.view);
                    }

                    // Offsets are cleared, and the next ACTION_DOWN computes fresh ones.
                    this.dragOffsetX = this.dragOffsetY = 0;
                    this.dragging = false;

                    SharedPreferences.Editor editor1=prefs.edit();
                    editor1.putFloat("pref_moved_viewX",view.getX());
                    editor1.putFloat("pref_moved_viewY",view.getY());
                    editor1.apply();

                    Log.d("MOVE",position[0] + ", " + position[1]);
                    Log.d("MOVE1",view.getHeight() + ", " + view.getWidth());
                    break;
                // Other actions during a drag, such as extra pointers, leave the view in place but
                // still save its position.
                default:
                    SharedPreferences.Editor editor2=prefs.edit();
                    editor2.putFloat("pref_moved_viewX",view.getX());
                    editor2.putFloat("pref_moved_viewY",view.getY());
                    editor2.apply();

                    Log.d("MOVE",position[0] + ", " + position[1]);
                    Log.d("MOVE1",view.getHeight() + ", " + view.getWidth());
            }

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.dragging = true;

            // Sizes and bounds are read only on the first touch, so later size changes of the view
            // or parent are not picked up.
            if (!this.initialized) {
                this.viewWidth = this.view.getWidth();
                this.dragOffsetX = this.view.getX();
                this.viewHeight = this.view.getHeight();
                this.dragOffsetY = this.view.getY();
                this.minLeft = this.maxRight = 0;
                this.maxRight = this.minLeft + this.parentView.getWidth();
                this.minTop = this.maxBottom = 0;
                this.maxBottom = this.minTop + this.parentView.getHeight();
                this.initialized = true;
            }

            // The offset from finger to view corner in raw screen coordinates keeps the grab point
            // under the finger, so view x 300 touched at raw 500 gives -200.
            this.dragOffsetX = v.getX() - event.getRawX();
            this.dragOffsetY = v.getY() - event.getRawY();

            if (this.callback != null) {
                this.callback.onDragStart(this.view);
            }

            SharedPreferences.Editor editor1=prefs.edit();
            editor1.putFloat("pref_moved_viewX",view.getX());
            editor1.putFloat("pref_moved_viewY",view.getY());
            editor1.apply();
        } else {
            // Outside a drag, events other than ACTION_DOWN are not consumed.
            return false;
        }

        return true;
    }



}
