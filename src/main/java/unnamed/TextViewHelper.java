/*
 * Sets text on TextViews with fallbacks for blank values and shrinks text that is wider than its
 * view. Auto-shrink first makes the text transparent and sets it. Posted runnables then cut the
 * size by 5 px per pass until the text fits or drops to 8 sp, and finally restore the original
 * color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.MainApplication;

public class TextViewHelper {

    public static void setText(TextView textView, String text) {
        setFirstNonEmptyText(textView, text, "");
    }

    /**
     * The first text that StringLists.isBlank rejects is shown and the rest are ignored.
     */
    public static void setFirstNonEmptyText(TextView textView, String... texts) {
        if (textView == null) {
            return;
        }

        // Clears first, so when every candidate is blank the view shows nothing instead of its old
        // text.
        textView.setText("");
        if (texts != null) {
            for (String text : texts) {
                if (!StringLists.isBlank(text)) {
                    textView.setText(text);
                    return;
                }
            }
        }
    }

    public static void setTextAutoShrink(TextView textView, String text) {
        // The color is saved before going transparent so the last shrink pass can put it back.
        final Integer oldColor = textView.getCurrentTextColor();
        textView.setTextColor(Color.TRANSPARENT);

        setText(textView, text);

        shrinkTextAndRestoreColor(textView, oldColor);
    }

    public static void shrinkTextAndRestoreColor(final TextView textView, final Integer textColor) {
        // Posting defers the check until the view is laid out, so getWidth gives the real width.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // Stops at 8 sp or below; at density 2, a 40 px text (20 sp) loses 5 px per pass
                // while it overflows.
                if (isTextOverflowing(textView) &&
                    DensityUtils.pxToSp(textView.getContext(), (int)textView.getTextSize()) > 8) {
                    float newTextSize = textView.getTextSize() - 5;
                    // This setTextSize overload takes sp, so the reduced px size is converted back
                    // first.
                    textView.setTextSize(DensityUtils.pxToSp(MainApplication.getInstance(), newTextSize));

                    textView.setText(textView.getText().toString());
                    textView.invalidate();

                    // Posts the next pass, so it measures after the new size has been applied.
                    shrinkTextAndRestoreColor(textView, textColor);
                } else {
                    textView.setTextColor(textColor);
                }
            }
        });
    }

    private static boolean isTextOverflowing(TextView textView) {
        Paint textPaint = textView.getPaint();

        float desTextWidth = textPaint.measureText(textView.getText().toString());
        // The text's single-line width is compared against the width inside the left and right
        // padding.
        int viewRealWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        return desTextWidth > viewRealWidth;
    }

}
