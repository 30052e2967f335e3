/*
 * Shows a full-screen dialog offering a product demo. onCreate sets the no-title full-screen style
 * before the dialog exists. onCreateView inflates and binds the layout, and onViewCreated tints
 * the close icon and the texts with the theme's white color. The plan button opens a booking page
 * in an outside app, the close icon dismisses the dialog, and the window animation is set once the
 * dialog is available.
 */
package com.ixtadex.inspect4all.installed.main.fragment.demo;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.account.ColorPalette;
import app.account.ThemeManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtadex.inspect4all.deopnameapp.R;

import util.IntentUtils;

public class RequestDemoFragment extends DialogFragment {

    @BindView(R.id.demo_fragment_close)
    public ImageView close;
    @BindView(R.id.demo_fragment_image)
    public ImageView image;
    @BindView(R.id.demo_fragment_request)
    public TextView request;
    @BindView(R.id.demo_fragment_plan)
    public Button plan;

    @Override
    public void onCreate(Bundle bundle) {
        // The style must be set before super.onCreate, because DialogFragment reads it when the
        // dialog is built.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        final View view = inflater.inflate(R.layout.live_demo_fragment, group, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Colors come from the shared theme singleton, so they follow whichever palette is active
        // when the view is created.
        final ColorPalette colors = ThemeManager.INSTANCE.colors;
        close.setColorFilter(colors.whiteColor, PorterDuff.Mode.SRC_ATOP);
        request.setTextColor(colors.whiteColor);
        plan.setTextColor(colors.whiteColor);
    }

    @OnClick(R.id.demo_fragment_plan)
    public void openPlan() {
        // requireContext() throws if the fragment is detached, though a click can only arrive
        // while the view is attached.
        requireContext().startActivity(IntentUtils.createUrlIntent("https://calendly.example/demo-planner/product-demo"));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getDialog() is only non-null once the dialog has been created, which is why the
        // animation is set here and not in onCreate.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @OnClick(R.id.demo_fragment_close)
    public void close() {
        this.dismiss();
    }
}
