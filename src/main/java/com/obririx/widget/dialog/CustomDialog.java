/*
 * Wraps a caller-supplied view in a dialog using the material sheet style, with a width scale
 * passed to the base class. onCreateView returns the stored view and setUiBeforShow adds nothing.
 */
package com.obririx.widget.dialog;

import android.content.Context;
import android.view.View;

import com.obririx.widget.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDialog extends BaseDialog {

	private final View mView;

	public CustomDialog(Context context, View view, float widthScale) {
		super(context, R.style.MaterialDialogSheet);
		widthScale(widthScale);
		mView = view;
	}

	@Override
	public View onCreateView() {
		return mView;
	}

	@Override
	public void setUiBeforShow() {

	}

}
