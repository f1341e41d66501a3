/*
 * getItemOffsets reserves space around each row, and onDraw paints into exactly that space. Both
 * therefore use the same sizes and the same last-row test. All values are copied from the builder
 * once and never change afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView decoration: an optional gap above each row (top padding), and a line of the given
 * height under each row except the last, inset by the left and right paddings. The gap and the
 * line are painted in the given colour. Built with ItemDecorationBuilder.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The colour is set once in the constructor; the fill style makes drawRect paint solid blocks.
     */
    private final Paint paint = new Paint();
    private final int height;
    private final int leftPadding;
    private final int rightPadding;
    private final int topPadding;

    private ItemDecoration(ItemDecorationBuilder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        this.height = builder.height;
        this.leftPadding = builder.leftPadding;
        this.rightPadding = builder.rightPadding;
        this.topPadding = builder.topPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row is last when its adapter position equals the item count minus one. For example,
        // with 5 items, position 4 gets no bottom space.
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        // The top gap applies to every row, the first included; only the bottom space depends on
        // the last-row test.
        outRect.set(0, topPadding, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans between the parent's own paddings and is then inset further by
        // leftPadding and rightPadding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The gap is drawn in the space reserved above the child and spans the child's own
            // left and right edges, not the parent's paddings.
            if (topPadding > 0) {
                c.drawRect(child.getLeft(), child.getTop() - topPadding, child.getRight(), child.getTop(), paint);
            }
            // Same last-row test as getItemOffsets, so no line is drawn under the last row, where
            // no space was reserved.
            if (height > 0 && parent.getChildAdapterPosition(child) != state.getItemCount() - 1) {
                int top = child.getBottom();
                // Example: width 1080, parent paddings 0, leftPadding 32, rightPadding 0 gives a
                // line from x 32 to 1080, from the child's bottom down by height.
                c.drawRect(left + leftPadding, top, right - rightPadding, top + height, paint);
            }
        }
    }

    /**
     * Collects the colour and the sizes (pixels); anything not set is 0.
     */
    public static class ItemDecorationBuilder {
        private int color;
        private int height;
        private int leftPadding;
        private int rightPadding;
        private int topPadding;

        /**
         * The context is not used. Fields left unset stay 0, so without setColor the colour is 0,
         * which is fully transparent.
         */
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

        public ItemDecorationBuilder setLeftPadding(int leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        public ItemDecorationBuilder setRightPadding(int rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }

        public ItemDecorationBuilder setTopPadding(int topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        /**
         * Copies the current values into a new decoration, so later setter calls on this builder
         * do not affect it.
         */
        public ItemDecoration build() {
            return new ItemDecoration(this);
        }
    }
}
