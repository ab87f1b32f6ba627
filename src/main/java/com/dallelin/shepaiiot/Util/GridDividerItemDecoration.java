/*
 * Spaces and paints grid dividers in a RecyclerView with the theme's list divider drawable.
 * getItemOffsets reserves room below every item and to the right of every item not in the last
 * column, and onDraw paints the same drawable into those gaps. Both rely on the span count given
 * at construction, which must match the layout's and be non-zero.
 */
package com.dallelin.shepaiiot.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 绘制RecyclerView网格的分割线
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    private int mSpanCount;

    public GridDividerItemDecoration(Context context, int spanCount) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        mDivider = array.getDrawable(0);
        array.recycle();
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column test on position + 1: with a span count of 3, positions 0 and 1 give 1 and 2 and
        // get a right gap, while position 2 gives 0 and gets only a bottom gap. A view with no
        // adapter position (-1) also gives 0.
        if ((parent.getChildAdapterPosition(view) + 1) % mSpanCount > 0) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);

            // Turns a remainder of 0 into mSpanCount, so columns run from 1 to mSpanCount and the
            // last one fails the column < mSpanCount test below.
            int column = (parent.getChildAdapterPosition(view) + 1) % mSpanCount;
            if (column == 0) column = mSpanCount;

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Edges include the view's margins and current translation, so the dividers move with
            // items while they animate.
            int top = view.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
            int bottom = top + mDivider.getIntrinsicHeight();
            int left = view.getRight() + layoutParams.rightMargin + Math.round(ViewCompat.getTranslationX(view));
            int right = left + mDivider.getIntrinsicWidth();
            // The horizontal line runs from the view's left edge to the far side of the vertical
            // gap, which fills the corner where the two lines cross.
            mDivider.setBounds(view.getLeft(), top, right, bottom);
            mDivider.draw(canvas);

            // 非最后一列时绘制右侧竖线
            if (column < mSpanCount) {
                mDivider.setBounds(left, view.getTop(), right, bottom);
                mDivider.draw(canvas);
            }
        }
    }
}
