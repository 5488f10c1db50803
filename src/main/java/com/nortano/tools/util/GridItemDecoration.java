/*
 * RecyclerView decoration for grids that reserves gaps between cells and paints colored bars into
 * them. Builder gathers colors, sizes, side margins and header options, and the decoration keeps
 * that Builder and reads it on each layout and draw pass. getItemOffsets splits each row's gaps so
 * every column gives up the same width and drops the last row's bottom gap unless asked to keep
 * it. onDraw then paints a bar under each child and one to its right.
 */
package com.nortano.tools.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    Builder mBuilder;
    Paint mVerPaint;
    Paint mHorPaint;

    public GridItemDecoration(Builder dec) {
        init(dec);
    }

    /**
     * Colors are copied into the Paints here, while sizes and flags are read live from mBuilder,
     * so changing the Builder after build changes gaps but not colors.
     */
    void init(Builder builder) {
        mBuilder = builder;
        mVerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVerPaint.setStyle(Paint.Style.FILL);
        mVerPaint.setColor(mBuilder.verColor);

        mHorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHorPaint.setStyle(Paint.Style.FILL);
        mHorPaint.setColor(mBuilder.horColor);
    }


    //画水平线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child with view type 1 is taken as the header and gets no bar unless
            // showHeadDivider is set.
            if (parent.getChildViewHolder(child).getItemViewType() == 1 &&
                    !mBuilder.isShowHeadDivider)
                continue;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - layoutParams.leftMargin;
            int right = child.getRight() + layoutParams.rightMargin;
            // The bar starts below the child's bottom margin and is dividerHorSize tall, filling
            // the gap getItemOffsets leaves.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mBuilder.dividerHorSize;
            canvas.drawRect(left, top, right, bottom, mHorPaint);
        }
    }


    //画垂直线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            int spanCount = getSpanCount(parent);
            // Skips the last column by adapter position, as its cells have no gap on the right.
            // This does not subtract the header, so with a header the skipped column shifts.
            if ((position + 1) % spanCount == 0)
                continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            // The extra dividerHorSize lets this bar cover the crossing with the horizontal bar
            // below; since onDraw paints verticals second, their color shows there.
            final int bottom = child.getBottom() + params.bottomMargin + mBuilder.dividerHorSize;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mBuilder.dividerVerSize;

            canvas.drawRect(left, top, right, bottom, mVerPaint);
        }
    }

    //获取列数
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any other layout manager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }


    //判断是否是最后一行
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Takes off the last row: 7 items over 3 columns gives 6, so positions 6 and up count
            // as the last row; 6 items give 3, so a full last row counts too.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount)
                    return true;
            } else {
                // With horizontal orientation, positions where pos + 1 is a multiple of spanCount
                // count as last-row cells.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = getSpanCount(parent);
        // The adapter's full count, header included, while position below has the header taken
        // off.
        int childCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // With a header, its layout position 0 becomes -1 and the first grid cell becomes 0, so
        // column math starts at that cell.
        if (mBuilder.isExistHeadView)
            position--;

        // The header gets only a bottom gap, and only when showHeadDivider is set; any negative
        // position then returns.
        if (mBuilder.isShowHeadDivider && position == -1) {
            outRect.set(0, 0, 0, mBuilder.dividerHorSize);
        }
        if (position < 0)
            return;
        int column = position % spanCount;


        // Example with dividerVerSize 12 and 3 columns: column 0 gets left 0, right 8; column 1
        // left 4, right 4; column 2 left 8, right 0. Each cell loses 8, the gaps between cells add
        // to 12, and the outer edges get none.
        outRect.set((mBuilder.dividerVerSize * column / spanCount), 0, mBuilder.dividerVerSize - (column + 1) * mBuilder.dividerVerSize / spanCount,
                (isLastRow(parent, position, spanCount, childCount) && !mBuilder.isShowLastDivider) ? 0
                        : mBuilder.dividerHorSize);


        marginOffsets(outRect, spanCount, position);
    }

    //设置两边margin
    private void marginOffsets(Rect outRect, int spanCount, int position) {
        // Adds outer margins while keeping cells equal; margin is what each column gives up.
        // Example with both margins 12 and 3 columns: margin 8, so column 0 gains left 12, right
        // -4; column 1 left 4, right 4; column 2 left -4, right 12.
        if (mBuilder.marginRight == 0 && mBuilder.marginLeft == 0)
            return;
        int margin = (mBuilder.marginLeft + mBuilder.marginRight)
                / spanCount;
        outRect.left += mBuilder.marginLeft - position % spanCount * margin;
        outRect.right += (position % spanCount + 1) * margin
                - mBuilder.marginLeft;
    }


    /**
     * Setters return this for chaining. color and size set both directions, so a later horColor or
     * horSize overrides just one. Unset fields stay 0, meaning no gap and a transparent color.
     */
    public static class Builder {
        int horColor;
        int verColor;
        int dividerHorSize;//水平线\纵向间隙的距离
        int dividerVerSize;//垂直线\横向间隙的距离
        int marginLeft;//左边距
        int marginRight;//右边距

        boolean isShowLastDivider = false; //线是否显示在最后一行

        /**
         * isExistHeadView shifts positions by one in getItemOffsets; isShowHeadDivider adds a gap
         * and a bar under the header.
         */
        boolean isExistHeadView = false;
        boolean isShowHeadDivider = false;

        public Builder color(int color) {
            this.horColor = color;
            this.verColor = color;
            return this;
        }

        public Builder horColor(int horColor) {
            this.horColor = horColor;
            return this;
        }

        public Builder verColor(int verColor) {
            this.verColor = verColor;
            return this;
        }

        public Builder size(int size) {
            this.dividerHorSize = size;
            this.dividerVerSize = size;
            return this;
        }

        public Builder horSize(int horSize) {
            this.dividerHorSize = horSize;
            return this;
        }

        public Builder verSize(int verSize) {
            this.dividerVerSize = verSize;
            return this;
        }

        public Builder margin(int marginLeft, int marginRight) {
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            return this;
        }

        public Builder showLastDivider(boolean isShow) {
            this.isShowLastDivider = isShow;
            return this;
        }

        public Builder showHeadDivider(boolean isShow) {
            this.isShowHeadDivider = isShow;
            return this;
        }

        public Builder isExistHead(boolean isExist) {
            this.isExistHeadView = isExist;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }


    }

}
