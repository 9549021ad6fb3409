// Stand-in for the TextDrawable library (not served here): a letter painted on a coloured oval or
// rectangle, set up through the builder chain SimpleListAdapter uses.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    private TextDrawable(Builder builder, String text, int color) {
        super(builder.round ? new OvalShape() : new RectShape());
        getPaint().setColor(color);
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    /** b() starts the setup, a(int) width, b(int) height, c(int) text colour, a() bold, c() ends the setup, d() round shape. */
    public static class Builder implements IBuilder {
        private int width = -1;
        private int height = -1;
        private int textColor = 0xffffffff;
        private boolean bold;
        private boolean round;

        public Builder b() {
            return this;
        }

        public Builder a(int width) {
            this.width = width;
            return this;
        }

        public Builder b(int height) {
            this.height = height;
            return this;
        }

        public Builder c(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder a() {
            bold = true;
            return this;
        }

        public Builder c() {
            return this;
        }

        public IBuilder d() {
            round = true;
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
