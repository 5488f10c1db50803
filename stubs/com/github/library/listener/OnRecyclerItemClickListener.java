/*
 * Stand-in for the BaseRecyclerAdapter library's click listener (com.github.library, not served by
 * any registry), written from the callers: a tap on a row, with the row's position in the data.
 */
package com.github.library.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
