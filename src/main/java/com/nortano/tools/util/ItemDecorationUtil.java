/*
 * Builds RecyclerView divider decorations: horizontal and vertical ones through the
 * flexible-divider library's builders, and grid ones through GridItemDecoration.Builder. The short
 * overloads fill in defaults and delegate to the longest form of the same kind. The defaults are
 * zero margins, the last divider left off, and for grids one color and size shared by both
 * directions. Only the longest forms create a builder, configure it and build it. No state is kept
 * between calls, so each call returns a separately built decoration.
 */
package com.nortano.tools.util;

import android.content.Context;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

public class ItemDecorationUtil {
    /***************************************************************************************************
     * 水平分割线
     *
     * @param context         上下文
     * @param color           分割线颜色
     * @param size            分割线大小
     **************************************************************************************************/
    public static HorizontalDividerItemDecoration getHorDivider(Context context, int color,
                                                                int size) {
        // Delegates with all margins at zero and isShowLast false, so the last item gets no
        // divider from this call.
        return getHorDivider(context, color, size, 0, 0, 0, false);
    }

    public static HorizontalDividerItemDecoration getHorDivider(Context context, int color,
                                                                int size, int leftMargin, int rightMargin) {
        // Forwards only the two length-wise insets; verMargin stays 0 and the last divider is not
        // requested.
        return getHorDivider(context, color, size, leftMargin, rightMargin, 0, false);
    }

    /**
     * leftMargin and rightMargin inset the line along its length. The single-argument margin sets
     * both of them too, so verMargin goes before the pair, which then keeps its own values.
     */
    public static HorizontalDividerItemDecoration getHorDivider(Context context, int color,
                                                                int size, int leftMargin, int rightMargin,
                                                                int verMargin, boolean isShowLast) {
        // A new builder is made per call, so settings from one call never carry into another.
        HorizontalDividerItemDecoration.Builder decoration = new HorizontalDividerItemDecoration.Builder(context);
        decoration.color(color)
                .size(size)
                .margin(verMargin)
                .margin(leftMargin, rightMargin);

        // When false nothing is called, and the builder's own default for the last divider
        // applies.
        if (isShowLast) {
            decoration.showLastDivider();
        }
        return decoration.build();
    }

    /***************************************************************************************************
     * 竖直分割线
     *
     * @param context         上下文
     * @param color           分割线颜色
     * @param size            分割线大小
     **************************************************************************************************/
    public static VerticalDividerItemDecoration getVerDivider(Context context, int color,
                                                              int size) {
        // Same defaults as the short horizontal form: no margins and no last divider.
        return getVerDivider(context, color, size, 0, 0, 0, false);
    }

    public static VerticalDividerItemDecoration getVerDivider(Context context, int color,
                                                              int size, int topMargin, int bottomMargin) {
        // Only the two length-wise insets are forwarded; horMargin is 0 and isShowLast false.
        return getVerDivider(context, color, size, topMargin, bottomMargin, 0, false);
    }

    /**
     * Mirror of the horizontal form: topMargin and bottomMargin go to the two-argument margin,
     * horMargin to the single-argument one before it, which the pair then overrides.
     */
    public static VerticalDividerItemDecoration getVerDivider(Context context, int color,
                                                              int size, int topMargin, int bottomMargin,
                                                              int horMargin, boolean isShowLast) {
        VerticalDividerItemDecoration.Builder decoration = new VerticalDividerItemDecoration.Builder(context);
        decoration.color(color)
                .size(size)
                .margin(horMargin)
                .margin(topMargin, bottomMargin);

        // As with the horizontal form, false leaves the builder's default untouched.
        if (isShowLast) {
            decoration.showLastDivider();
        }
        return decoration.build();
    }

    /***************************************************************************************************
     * 表格分割线
     *
     * @param color    分割线颜色
     * @param size     分割线大小
     **************************************************************************************************/
    public static GridItemDecoration getGridDivider(int color, int size) {
        // One color and size serve both line directions, margins are 0 and all three flags are
        // false.
        return getGridDivider(color, color, size, size, 0, 0, false, false, false);
    }

    public static GridItemDecoration getGridDivider(int color, int size, int margin) {
        // The single margin is passed as both hMargin and vMargin, e.g. 8 gives margin(8, 8).
        return getGridDivider(color, color, size, size, margin, margin, false, false, false);
    }

    public static GridItemDecoration getGridDivider(int hColor, int vColor, int hSize,
                                                    int vSize, int margin) {
        // Separate colors and sizes per direction, but one margin used for both.
        return getGridDivider(hColor, vColor, hSize, vSize, margin, margin, false, false, false);
    }

    public static GridItemDecoration getGridDivider(int color, int size,
                                                    int hMargin, int vMargin) {
        // Shared color and size with distinct horizontal and vertical margins.
        return getGridDivider(color, color, size, size, hMargin, vMargin, false, false, false);
    }

    public static GridItemDecoration getGridDivider(int hColor, int vColor, int hSize,
                                                    int vSize, int hMargin, int vMargin) {
        // Every visual setting is given, but every overload except the last passes false for the
        // head and last flags.
        return getGridDivider(hColor, vColor, hSize, vSize, hMargin, vMargin, false, false, false);
    }

    public static GridItemDecoration getGridDivider(int hColor, int vColor, int hSize,
                                                    int vSize, int hMargin, int vMargin,
                                                    boolean isExistHead, boolean isShowHead, boolean isShowLast) {
        // Unlike the list dividers, this builder takes no Context.
        GridItemDecoration.Builder decoration = new GridItemDecoration.Builder();
        // Each argument goes to the matching builder setter, and the three flags are forwarded
        // exactly as given.
        decoration.horColor(hColor)
                .verColor(vColor)
                .horSize(hSize)
                .verSize(vSize)
                .margin(hMargin, vMargin)
                .isExistHead(isExistHead)
                .showHeadDivider(isShowHead)
                .showLastDivider(isShowLast);
        return decoration.build();
    }
}
