/*
 * Under Robolectric, checks CustomDialogUtil's progress dialog, the dividers from
 * ItemDecorationUtil, and FileUtil.insertVideo. The dialog test calls show and hide on the test
 * thread and drains the main looper between them to control when the posted work runs. The divider
 * tests lay out a 200 by 200 RecyclerView of four 40-pixel cells through list, then drawn captures
 * every rectangle the decoration paints onto a recording Canvas. The copy test passes a file that
 * does not exist and reads the statements recorded by the content resolver shadow.
 */
package com.nortano.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The download progress dialog, the list dividers and the copy of a video into the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolsUtilTest {

    /**
     * One activity is built and set up per test instance, and list replaces its content view each
     * time it is called.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void progressDialogClosesWhateverTheOrderOfShowAndHide() {
        // hidden before its show has run: it never stays on screen
        CustomDialogUtil.showProgress(activity, "file", "wait", "cancel", (d, w) -> { });
        // Called before idle, so the show has not run yet; once the looper runs, the latest dialog
        // still has to end up closed.
        CustomDialogUtil.hideProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // hidden twice before the main thread runs either
        CustomDialogUtil.showProgress(activity, "file", "wait", "cancel", (d, w) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        CustomDialogUtil.hideProgress();
        // Two hides are queued for one shown dialog; after idle the dialog must be closed and
        // neither hide may throw.
        CustomDialogUtil.hideProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void dividersKeepTheirInsetsAndSitBetweenColumns() {
        // a list 200 wide: the line under each row is inset 8 on the left and 16 on the right
        Rect hor = drawn(new LinearLayoutManager(activity), ItemDecorationUtil.getHorDivider(activity, 0, 2, 8, 16)).get(0);
        // With the list 200 wide, left is the inset of 8 and right is 200 - 16 = 184, so each line
        // spans the width minus both insets.
        assertEquals(8, hor.left);
        assertEquals(184, hor.right);
        // a row 200 high: the line right of each column is inset 8 at the top and 16 at the bottom
        Rect ver = drawn(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false), ItemDecorationUtil.getVerDivider(activity, 0, 2, 8, 16)).get(0);
        // The same rule turned on its side: top = 8 and bottom = 200 - 16 = 184 for a row 200
        // high.
        assertEquals(8, ver.top);
        assertEquals(184, ver.bottom);

        // two columns of cells: a line of 2 under each cell and one between the two columns of each row
        GridItemDecoration divider = ItemDecorationUtil.getGridDivider(0, 2);
        // Two columns of four cells give two rows.
        RecyclerView grid = list(new GridLayoutManager(activity, 2), divider);
        List<Rect> lines = drawn(grid, divider);
        // The right edge of the first cell, where the line between the two columns of the first
        // row has to start.
        int between = grid.getChildAt(0).getRight();
        // Six lines: one under each of the four cells, then one between the columns of each row;
        // those two come last in the drawn order, so subList(4, 6) selects them.
        assertEquals(6, lines.size());
        for (Rect r : lines.subList(4, 6)) {
            assertEquals(between, r.left);
        }
    }

    @Test
    public void failedCopyIsNotPublishedToTheGallery() {
        ContentResolver resolver = activity.getContentResolver();
        // missing.MP4 does not exist in the files directory, so the copy fails.
        FileUtil.insertVideo(new File(activity.getFilesDir(), "missing.MP4"), activity);
        ShadowContentResolver shadow = shadowOf(resolver);
        // A failed copy must cause no update statement and exactly one delete statement on the
        // resolver.
        assertTrue(shadow.getUpdateStatements().isEmpty());
        assertEquals(1, shadow.getDeleteStatements().size());
    }

    private RecyclerView list(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(decoration);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Cells are 40 pixels high and match the parent's width, and getItemCount fixes
                // the count at four.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // setContentView attaches the list to the window, and the explicit measure and layout
        // force a 200 by 200 layout at once, so the children exist before onDraw without waiting
        // for a frame.
        activity.setContentView(rv, new FrameLayout.LayoutParams(200, 200));
        rv.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 200, 200);
        return rv;
    }

    private List<Rect> drawn(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration) {
        return drawn(list(manager, decoration), decoration);
    }

    /** The rectangles the decoration paints over the laid-out list. */
    private static List<Rect> drawn(RecyclerView rv, RecyclerView.ItemDecoration decoration) {
        List<Rect> rects = new ArrayList<>();
        // A Canvas that records instead of drawing; both drawRect overloads are captured, the
        // float one truncated to int, so the assertions hold whichever overload the decoration
        // calls.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                rects.add(new Rect(r));
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add(new Rect((int) left, (int) top, (int) right, (int) bottom));
            }
        };
        // onDraw is called directly with a fresh State; list has already laid the children out.
        decoration.onDraw(canvas, rv, new RecyclerView.State());
        return rects;
    }
}
