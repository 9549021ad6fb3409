/*
 * Connects five views of a layout to DialogInfoApp.onViewClicked and later disconnects them. The
 * constructor looks up each id in source, keeps the view, and installs a debouncing click listener
 * that forwards the clicked view to the target. unbind may be called only once; it clears the
 * target, every listener and every stored view.
 */
package com.game.of.riches.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.game.of.riches.R;

public class DialogInfoApp_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private DialogInfoApp target;

    private View linearFbView;
    private View linearWhatsView;
    private View linearTelegramView;
    private View linearInstgramView;
    private View btnOkView;

    public DialogInfoApp_ViewBinding(final DialogInfoApp target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, using the description in its
        // message, so the layout must contain all five ids.
        view = Utils.findRequiredView(source, R.id.linear_fb, "method 'onViewClicked'");
        linearFbView = view;
        // The debouncing listener collapses rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_whats, "method 'onViewClicked'");
        linearWhatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_telegram, "method 'onViewClicked'");
        linearTelegramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_instgram, "method 'onViewClicked'");
        linearInstgramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from referencing the target, and nulling the
        // fields drops this object's references to the views.
        linearFbView.setOnClickListener(null);
        linearFbView = null;
        linearWhatsView.setOnClickListener(null);
        linearWhatsView = null;
        linearTelegramView.setOnClickListener(null);
        linearTelegramView = null;
        linearInstgramView.setOnClickListener(null);
        linearInstgramView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
