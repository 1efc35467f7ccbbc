// Stand-in for the chat UI kit's switch: a plain on/off view placed in layouts. It does not toggle itself
// on a tap: the app's click listeners call openSwitch/closeSwitch. Drawn as a track with a knob (green and
// right when open, grey and left when closed).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class EaseSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        invalidate();
    }

    public void closeSwitch() {
        open = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(open ? Color.rgb(76, 175, 80) : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(open ? w - r : r, r, r - 3, paint);
    }
}
