/*
 * Binds CountActivity's three view fields to the views with matching ids and clears them on
 * unbind. Each lookup fails when a required view is missing or has another type.
 */
package com.fenvovio.administrator.roadrescue995;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvovio.administrator.roadrescue995.Util.ProgressWebView;

public class CountActivity_ViewBinding implements Unbinder {
  private CountActivity target;

  @UiThread
  public CountActivity_ViewBinding(CountActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountActivity_ViewBinding(CountActivity target, View source) {
    this.target = target;

    target.tooltv = Utils.findRequiredViewAsType(source, R.id.tooltv, "field 'tooltv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.myweb, "field 'webview'", ProgressWebView.class);
    target.activity_count = Utils.findRequiredViewAsType(source, R.id.activity_count, "field 'activity_count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooltv = null;
    target.webview = null;
    target.activity_count = null;
  }
}
