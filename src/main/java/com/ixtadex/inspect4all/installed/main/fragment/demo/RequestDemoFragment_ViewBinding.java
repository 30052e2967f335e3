/*
 * Binds RequestDemoFragment's four views and routes clicks on the close icon and the plan button
 * to its close and openPlan methods. Each view is required, so a missing id or wrong type fails at
 * bind time.
 */
package com.ixtadex.inspect4all.installed.main.fragment.demo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;

public class RequestDemoFragment_ViewBinding implements Unbinder {
  public RequestDemoFragment_ViewBinding(final RequestDemoFragment target, View source) {
    View view;
    // The close view is both a field and a click target, so the same instance is cast and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.demo_fragment_close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.demo_fragment_close, "field 'close'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.demo_fragment_image, "field 'image'"), R.id.demo_fragment_image, "field 'image'", ImageView.class);
    target.request = Utils.castView(Utils.findRequiredView(source, R.id.demo_fragment_request, "field 'request'"), R.id.demo_fragment_request, "field 'request'", TextView.class);
    View view2;
    // The same pattern applies to the plan button: one lookup feeds both the field and a debounced
    // listener, so repeated taps start the booking page once.
    view2 = Utils.findRequiredView(source, R.id.demo_fragment_plan, "field 'plan' and method 'openPlan'");
    target.plan = Utils.castView(view2, R.id.demo_fragment_plan, "field 'plan'", android.widget.Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlan();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
