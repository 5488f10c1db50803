/*
 * Wires four clickable views in a fragment's layout to the fragment's single onClick handler, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, keeps a
 * reference to it, and attaches a debouncing listener that forwards the clicked view to the
 * target. Unbind may run once: it clears the target, detaches each listener and drops each view
 * reference, so the fragment can be released while the layout lives on.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and also serves as the flag that detects a second unbind call.
     */
    private MineFragment target;

    private View viewSet;
    private View viewAbout;
    private View viewHelp;
    private View viewUserLicensePrivacy;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string goes
        // into that error message, so a layout missing any of these four ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
        viewSet = view;
        // The debouncing base class drops rapid repeat clicks, so one tap cannot fire onClick
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                    target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                    target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                    target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_license_privacy, "method 'onClick'");
        viewUserLicensePrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                    target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of touching the cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners matters because each anonymous listener captures target and
        // would otherwise keep the fragment reachable from the view.
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewUserLicensePrivacy.setOnClickListener(null);
        viewUserLicensePrivacy = null;
    }
}
