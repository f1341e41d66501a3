/*
 * Draws a coloured band of the configured height below each row except the adapter's last one.
 * getItemOffsets reserves that space under the row, and onDraw fills it, running from the parent's
 * left padding plus the margin to its right padding minus the margin. Both methods test for the
 * last row against the state's item count, so the reserved space and the painted band match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line under every row of a vertical RecyclerView except the last, inset by a margin on
 * both sides. Built with ItemDecorationBuilder.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int margin;

    private DividerDecoration(int color, int height, int margin) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.height = height;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For example, with 5 items, position 4 gets no bottom offset and positions 0 to 3 each
        // get height pixels.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        // For example, with a width of 1080, no padding and a margin of 32, the band spans x from
        // 32 to 1048.
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // The band starts at the child's bottom edge, inside the space getItemOffsets added,
            // so it does not cover the next row.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    /**
     * Collects the divider's colour, thickness and side margin (pixels).
     */
    public static class ItemDecorationBuilder {
        private int color;
        /**
         * The thickness defaults to 1 pixel. The colour stays 0, which is fully transparent,
         * unless setColor is called.
         */
        private int height = 1;
        private int margin;

        public ItemDecorationBuilder(Context context) {
        }

        public ItemDecorationBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ItemDecorationBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ItemDecorationBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(color, height, margin);
        }
    }
}
