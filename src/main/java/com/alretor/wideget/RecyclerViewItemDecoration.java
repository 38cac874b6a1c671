/*
 * Adds dp-based spacing around RecyclerView items and, in line mode, paints a grey divider into
 * each item's bottom gap. getItemOffsets converts the dp fields to pixels with the display density
 * on every call. It splits the horizontal space so that every grid column has the same width.
 */
package com.alretor.wideget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距(单位dp)
 * <p>
 * mode: 0 列表,条目之间留空白;1 列表,条目之间画分隔线(线宽为bottomSpace);2 网格(GridLayoutManager)
 * <br>topSpace: 第一行上方的间距
 * <br>bottomSpace: 每个条目下方的间距(行间距)
 * <br>edgeSpace: 左右两边的边距
 * <br>innerSpace: 网格中相邻两列之间的间距
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private static final int MODE_LINE = 1;

    private static final int MODE_GRID = 2;

    /**
     * 分隔线颜色
     */
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private int mode;
    private int topSpace;
    private int bottomSpace;
    private int edgeSpace;
    private int innerSpace;

    private Paint paint;

    public RecyclerViewItemDecoration(int mode, int topSpace, int bottomSpace, int edgeSpace, int innerSpace) {
        this.mode = mode;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.edgeSpace = edgeSpace;
        this.innerSpace = innerSpace;
        if (mode == MODE_LINE) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(LINE_COLOR);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        // In grid mode with a layout manager that is not a GridLayoutManager, spanCount stays 1
        // and the items get list spacing.
        if (mode == MODE_GRID && parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Adding 0.5 before the cast rounds to the nearest pixel, so 5 dp at density 1.5 gives 7.5
        // + 0.5, which is 8 px.
        int edge = (int) (edgeSpace * density + 0.5f);
        int inner = spanCount > 1 ? (int) (innerSpace * density + 0.5f) : 0;

        // 每一列分到相同的总间距,保证每列宽度一样
        int column = position < 0 ? 0 : position % spanCount;
        // A view being removed has position -1 and is treated as column 0. Example with 3 columns,
        // edge 12 px and inner 6 px: share is (24+12)/3 = 12. Column 0 gets left 12 and right 0,
        // column 1 gets 6 and 6, and column 2 gets 0 and 12. Every column gives up 12 px, and
        // adjacent columns are 6 px apart.
        int share = (2 * edge + (spanCount - 1) * inner) / spanCount;
        int left = edge + column * (inner - share);
        outRect.left = left;
        outRect.right = share - left;

        // Only the first row, positions 0 to spanCount-1, gets topSpace, so with one column only
        // the first item does.
        outRect.top = position >= 0 && position < spanCount ? (int) (topSpace * density + 0.5f) : 0;
        outRect.bottom = (int) (bottomSpace * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mode != MODE_LINE) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // bottomSpace gap that getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + (int) (bottomSpace * parent.getResources().getDisplayMetrics().density + 0.5f);
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
