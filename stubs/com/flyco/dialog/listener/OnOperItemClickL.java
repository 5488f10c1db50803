/*
 * Stand-in for FlycoDialog's OnOperItemClickL (com.flyco.dialog, not served by any registry),
 * written from the callers: the item-click callback of an action sheet.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
