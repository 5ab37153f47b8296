// Stand-in for the colour picker view: a field of colours (hue across, white at the top to black at
// the bottom) above a band showing the current colour; a touch picks the colour under the finger.
package com.chiralcode.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import widget.colorpicker.ColorPickerListener;

/**
 * Draws a rectangular field, unlike the library's round colour wheel.
 */
public class ColorPicker extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    /** Told of each colour the user touches. */
    public ColorPickerListener x;

    private int color = Color.WHITE;
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint bandPaint = new Paint();

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** Height of the colour field; the band below it takes the rest. */
    private int fieldHeight() {
        return getHeight() * 4 / 5;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, fieldHeight(),
                new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int field = fieldHeight();
        canvas.drawRect(0, 0, getWidth(), field, huePaint);
        canvas.drawRect(0, 0, getWidth(), field, shadePaint);
        bandPaint.setColor(color);
        canvas.drawRect(0, field, getWidth(), getHeight(), bandPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }
        int field = fieldHeight();
        if (getWidth() <= 0 || field <= 0) {
            return true;
        }
        float across = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float down = Math.max(0f, Math.min(1f, event.getY() / field));
        // The same colour the field shows there: white fades into the hue, the hue into black.
        float saturation = down < 0.5f ? down * 2f : 1f;
        float value = down < 0.5f ? 1f : (1f - down) * 2f;
        setColor(Color.HSVToColor(new float[]{across * 360f % 360f, saturation, value}));
        if (x != null) {
            x.onColorPicked(color);
        }
        return true;
    }
}
