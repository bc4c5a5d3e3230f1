/*
 * Provides a text field that draws a fixed row of four underlined slots with one character centred
 * over each, in place of the normal background. Sizes are given in dp in the constructor, and init
 * converts them to pixels once. A click first moves the cursor to the end of the text and then
 * goes to any listener stored through setOnClickListener. Custom selection action modes are
 * refused.
 */
package insignia.fire.tv.remote.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import insignia.fire.tv.remote.R;

public final class CustomEditText extends AppCompatEditText {
    private final int slotLimit;
    private View.OnClickListener clickListener;
    /**
     * This and lineWidth and textOffset start in dp and become pixels in init; at density 2 they
     * become 4, 48 and 16.
     */
    private float strokeWidth;
    private float lineWidth;
    /**
     * Kept as a float so the slot-width arithmetic in onDraw stays fractional.
     */
    private float charSlots;
    private float textOffset;
    private Paint linePaint;

    private void init(Context context, AttributeSet attrs) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        strokeWidth *= density;
        // A copy, so the stroke width and colour set here do not change the text paint.
        linePaint = new Paint(this.getPaint());
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(this.getResources().getColor(R.color.colorPrimary));

        // Disable default background
        this.setBackgroundResource(0);

        // Scale line spacing and text offset by density
        lineWidth *= density;
        textOffset *= density;
        charSlots = slotLimit;

        // Override onClickListener for this editText
        super.setOnClickListener(view -> handleClick(this, view));
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.slotLimit = 4;
        this.strokeWidth = 2.0F;
        this.lineWidth = 24.0F;
        this.charSlots = 4.0F;
        this.textOffset = 8.0F;
        // Must follow the field assignments, because init scales those values in place.
        init(context, attrs);
    }

    // Draw slots and texts
    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float slotWidth;
        if (lineWidth < 0) {
            // A negative gap makes gaps as wide as slots: four slots and three gaps divide the
            // width into 7 equal parts.
            slotWidth = availableWidth / (charSlots * 2 - 1);
        } else {
            // For example, with a 400px width and a 48px gap: (400 - 48*3) / 4 = 64px per slot.
            slotWidth = (availableWidth - lineWidth * (charSlots - 1)) / charSlots;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        CharSequence displayedText = getText();

        int textLength = displayedText.length();
        // Holds per-character widths, used to centre each character in its slot.
        float[] charWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, charWidths);

        getPaint().setColor(Color.parseColor("#ffffff"));

        for (int i = 0; i < charSlots; i++) {
            canvas.drawLine(startX, bottom, startX + slotWidth, bottom, linePaint);

            // Slots past the text length get only their line, and characters beyond the fourth are
            // never drawn.
            if (getText().length() > i) {
                // Centres the glyph: with a 64px slot and a 20px character, it starts 22px into
                // the slot and sits textOffset above the line.
                canvas.drawText(displayedText, i, i + 1,
                        startX + slotWidth / 2 - charWidths[i] / 2,
                        bottom - textOffset, getPaint());
            }
            // The int cast drops fractions, so with fractional widths the slots can drift left by
            // under a pixel each.
            startX += (int) (lineWidth < 0 ? slotWidth * 2 : lineWidth + slotWidth);
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    // Store the external click listener
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Only stores the listener; the listener registered in init calls it after moving the
        // cursor.
        clickListener = l;
    }

    /**
     * Placing the cursor at the end makes new input append after the last filled slot.
     */
    public static void handleClick(CustomEditText self, View view) {
        // Move cursor to the end
        self.setSelection(self.getText().length());
        if (self.clickListener != null) {
            self.clickListener.onClick(view);
        }
    }
}
