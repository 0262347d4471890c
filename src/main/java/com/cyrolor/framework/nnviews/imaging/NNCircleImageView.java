/*
 * Draws a filled, stroked circle over an NNImageView, for use as a dot such as a pager indicator.
 * The constructor takes colours and stroke width from styled attributes, builds two paints, and
 * sizes the view from the radius. onDraw paints the fill first and the stroke over it, centred in
 * the view. The setters change the paints or the size, and the hex-colour setters send unparseable
 * input to reset. In edit mode no paints are created, so nothing is drawn over the red background.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.telemetry.ViewUtils;
import com.ixnevia.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NNCircleImageView extends NNImageView {
    public int radius;
    public int strokeWidth;

    public Paint fillPaint;
    public Paint strokePaint;

    public NNCircleImageView(Context context, int radius) {
        super(context);

        this.radius = radius;
        // Layout params are still null at this point, so setRadius only stores the value; the
        // params are created at the end of the constructor.
        setRadius(radius);

        if (!isInEditMode()) {
            // No attribute set is passed, so the defaults given below apply unless the theme
            // resolves these attributes.
            TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.NNCircleImageView);
            int fillColor = ta.getColor(R.styleable.NNCircleImageView_fill_color, Color.GREEN);
            int strokeColor = ta.getColor(R.styleable.NNCircleImageView_stroke_color, Color.BLACK);
            strokeWidth = ta.getDimensionPixelOffset(R.styleable.NNCircleImageView_stroke_width, ViewUtils.convertDpToPixel(1));
            // A radius of zero from the caller falls back to the styled radius, 12dp by default.
            if (this.radius == 0) {
                this.radius = ta.getDimensionPixelOffset(R.styleable.NNCircleImageView_radius, ViewUtils.convertDpToPixel(12));
                setRadius(this.radius);
            }
            ta.recycle();

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        } else {
            setBackgroundColor(Color.RED);

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            layoutInflater.inflate(R.layout.item_circle_image, null, false);
        }

        // Width and height both equal the diameter plus one stroke width; for example, radius 5
        // and stroke 1 give 11 pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(this.radius * 2 + strokeWidth, this.radius * 2 + strokeWidth);
        setLayoutParams(params);
    }

    /**
     * Returns white for empty text or text that does not match the pattern. A missing # is added
     * first, so "ff0000" becomes "#ff0000" and parses as red.
     */
    public final int parseHexColor(String hexColor) {
        int color = Color.WHITE;
        if (TextUtils.isEmpty(hexColor)) {
            return color;
        }
        if (!hexColor.startsWith("#")) {
            hexColor = "#" + hexColor;
        }
        String pattern = "^#([A-Fa-f0-9]{6})$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(hexColor);
        if (m.matches()) {
            color = Color.parseColor(hexColor);
        }

        return color;
    }

    public void enableShadow() {
        // A software layer is set so the fill paint's shadow layer is drawn. The blur is radius /
        // 4 in integer maths, so a radius of 12 gives 3.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        fillPaint.setShadowLayer(radius / 4, 0.0f, 0.0f, Color.BLACK);
        invalidate();
    }

    public NNCircleImageView getView() {
        return this;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (fillPaint != null) {
            // Both paints are null in edit mode, which this check covers by testing the fill paint
            // alone.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, strokePaint);
        }
    }

    /**
     * Needs both paints, so it must not run in edit mode; it hides the fill and clears the image
     * with resource id 0.
     */
    public void reset() {
        fillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setColor(Color.BLACK);
        setImageResource(0);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        if (fillPaint != null) {
            fillPaint.setColor(fillColor);
        }
    }

    public void setFillColorHexValue(String hexValue) {
        int color = parseHexColor(hexValue);
        // White doubles as the failure value, so a valid white input also takes the reset path.
        if (color != Color.WHITE) {
            fillPaint.setColor(color);
            invalidate();
        } else {
            reset();
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        // Adds the stroke width on both sides; for example, radius 7 and stroke 1 give 16. With no
        // params yet, the new radius is only stored.
        params.width = radius * 2 + (strokeWidth * 2);
        params.height = radius * 2 + (strokeWidth * 2);
        setLayoutParams(params);
    }

    public void setStrokeColor(int strokeColor) {
        if (strokePaint != null) {
            strokePaint.setColor(strokeColor);
        }
    }

    public void setStrokeColorHexValue(String hexValue) {
        int color = parseHexColor(hexValue);
        if (color != Color.WHITE) {
            strokePaint.setColor(color);
            invalidate();
        } else {
            reset();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokePaint != null) {
            // Changes only the drawn stroke; the strokeWidth field used for sizing keeps its
            // value.
            strokePaint.setStrokeWidth(strokeWidth);
        }
    }
}
