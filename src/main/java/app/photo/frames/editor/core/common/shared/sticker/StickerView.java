package app.photo.frames.editor.core.common.shared.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A view as large as its parent that draws one bitmap sticker through a matrix. In edit mode it
 * shows a frame and three handles: delete (top left), to front (top right) and scale/rotate
 * (bottom right). Touches that miss the sticker and its handles are left to the views below.
 */
public class StickerView extends View {

    public interface StickerViewListener {
        void onEditRequest(StickerView sticker);

        void onSelect(StickerView sticker);

        void onDelete();

        void onMoveToFront(StickerView sticker);
    }

    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float radius;
    private final int touchSlop;
    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private StickerViewListener listener;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the bitmap; a replacement keeps the sticker's centre, scale and rotation.
     */
    public void setBitmap(Bitmap bitmap) {
        float[] oldCentre = placed ? centre() : null;
        this.bitmap = bitmap;
        if (oldCentre != null) {
            float[] newCentre = centre();
            matrix.postTranslate(oldCentre[0] - newCentre[0], oldCentre[1] - newCentre[1]);
        } else {
            place();
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Centres the sticker once the view has a size, shrunk to half the view when larger.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The sticker's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private float[] centre() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        drawHandle(canvas, c[0], c[1], Color.RED);
        drawHandle(canvas, c[2], c[3], Color.BLUE);
        drawHandle(canvas, c[4], c[5], Color.rgb(0, 150, 0));
        float m = radius / 2;
        // A cross on delete, an upward arrow on to-front, a diagonal on scale/rotate.
        canvas.drawLine(c[0] - m, c[1] - m, c[0] + m, c[1] + m, paint);
        canvas.drawLine(c[0] - m, c[1] + m, c[0] + m, c[1] - m, paint);
        canvas.drawLine(c[2], c[3] + m, c[2], c[3] - m, paint);
        canvas.drawLine(c[2] - m, c[3], c[2], c[3] - m, paint);
        canvas.drawLine(c[2] + m, c[3], c[2], c[3] - m, paint);
        canvas.drawLine(c[4] - m, c[5] - m, c[4] + m, c[5] + m, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= radius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                mode = NONE;
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (listener != null) listener.onDelete();
                } else if (inEdit && near(x, y, c[2], c[3])) {
                    bringToFront();
                    if (listener != null) listener.onMoveToFront(this);
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    moved = false;
                    downX = x;
                    downY = y;
                    if (listener != null) listener.onSelect(this);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                } else if (mode == SCALE) {
                    // Scale by the change of distance and rotate by the change of angle, both
                    // measured from the sticker's centre.
                    float[] o = centre();
                    float before = (float) Math.hypot(lastX - o[0], lastY - o[1]);
                    float after = (float) Math.hypot(x - o[0], y - o[1]);
                    if (before > 0) {
                        matrix.postScale(after / before, after / before, o[0], o[1]);
                    }
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - o[1], x - o[0])
                            - Math.atan2(lastY - o[1], lastX - o[0])), o[0], o[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && !moved && listener != null) {
                    listener.onEditRequest(this);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
