package app.photo.frames.editor.core.common.shared.touch;

import android.view.MotionEvent;
import android.view.View;

import app.photo.frames.editor.core.common.shared.util.FrameTag;

/**
 * One finger drags the touched view, two fingers scale and rotate it about its centre. When the
 * view's tag is a FrameTag with a linked view, that view gets the same moves, so the photo below
 * follows its overlay.
 */
public class TouchMoveListener implements View.OnTouchListener {
    public TouchMoveCallback callback;

    private int lastCount;
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = toParent(view, event);
        int count = points.length / 2;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (count == 1) {
                transform(view, points[0] - lastX, points[1] - lastY, 1f, 0f);
            } else if (lastDistance > 0) {
                transform(view, 0f, 0f, distance(points) / lastDistance, angle(points) - lastAngle);
            }
        }
        // After a finger lifts, the next move starts a new baseline, so nothing jumps.
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = points[0];
        lastY = points[1];
        if (count == 2) {
            lastDistance = distance(points);
            lastAngle = angle(points);
        }
        return true;
    }

    /**
     * The first two pointers in the parent's coordinates. Events reach the view already mapped
     * through its own transform, so mapping them back keeps the moves steady while it changes.
     */
    private static float[] toParent(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }

    private static void transform(View view, float dx, float dy, float scale, float degrees) {
        apply(view, dx, dy, scale, degrees);
        Object tag = view.getTag();
        if (tag instanceof FrameTag && ((FrameTag) tag).linkedView != null) {
            apply(((FrameTag) tag).linkedView, dx, dy, scale, degrees);
        }
    }

    private static void apply(View view, float dx, float dy, float scale, float degrees) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
        view.setRotation(view.getRotation() + degrees);
    }
}
