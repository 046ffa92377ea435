/*
 * Binds MainActivity's eighteen view fields to the views with matching ids and sets them back to
 * null on unbind. The fields are the toolbar title, the pager, the offline placeholder, and the
 * icon, label and cell of each of the five bottom tabs. Each lookup fails at once when a view is
 * missing or has another type, naming the field in its message.
 */
package com.fenvovio.administrator.roadrescue995;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvovio.administrator.roadrescue995.Util.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The five ViewForWeb pages, the list and the adapter are not bound here; MainActivity creates
   * them in init.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tooltv = Utils.findRequiredViewAsType(source, R.id.tooltv, "field 'tooltv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'viewPager'", NoScrollViewPager.class);
    target.rlhome = Utils.findRequiredViewAsType(source, R.id.menu_rl_home, "field 'rlhome'", RelativeLayout.class);
    target.rlwomen = Utils.findRequiredViewAsType(source, R.id.menu_rl_woemn, "field 'rlwomen'", RelativeLayout.class);
    target.rlyouchang = Utils.findRequiredViewAsType(source, R.id.menu_rl_youchang, "field 'rlyouchang'", RelativeLayout.class);
    target.rlwuchang = Utils.findRequiredViewAsType(source, R.id.menu_rl_wuchang, "field 'rlwuchang'", RelativeLayout.class);
    target.rltupian = Utils.findRequiredViewAsType(source, R.id.menu_rl_tupian, "field 'rltupian'", RelativeLayout.class);
    target.ivhome = Utils.findRequiredViewAsType(source, R.id.menu_iv_home, "field 'ivhome'", ImageView.class);
    target.ivwomen = Utils.findRequiredViewAsType(source, R.id.menu_iv_woemn, "field 'ivwomen'", ImageView.class);
    target.ivyouchang = Utils.findRequiredViewAsType(source, R.id.menu_iv_youchang, "field 'ivyouchang'", ImageView.class);
    target.ivwuchang = Utils.findRequiredViewAsType(source, R.id.menu_iv_wuchang, "field 'ivwuchang'", ImageView.class);
    target.ivtupian = Utils.findRequiredViewAsType(source, R.id.menu_iv_tupian, "field 'ivtupian'", ImageView.class);
    target.tvhome = Utils.findRequiredViewAsType(source, R.id.menu_tv_home, "field 'tvhome'", TextView.class);
    target.tvwomen = Utils.findRequiredViewAsType(source, R.id.menu_tv_woemn, "field 'tvwomen'", TextView.class);
    target.tvyouchang = Utils.findRequiredViewAsType(source, R.id.menu_tv_youchang, "field 'tvyouchang'", TextView.class);
    target.tvwuchang = Utils.findRequiredViewAsType(source, R.id.menu_tv_wuchang, "field 'tvwuchang'", TextView.class);
    target.tvtupian = Utils.findRequiredViewAsType(source, R.id.menu_tv_tupian, "field 'tvtupian'", TextView.class);
    target.countnull = Utils.findRequiredViewAsType(source, R.id.countnull, "field 'countnull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call, so a caller must unbind
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, so any later access to them, for example
    // from a callback still running, throws a NullPointerException.
    target.tooltv = null;
    target.viewPager = null;
    target.rlhome = null;
    target.rlwomen = null;
    target.rlyouchang = null;
    target.rlwuchang = null;
    target.rltupian = null;
    target.ivhome = null;
    target.ivwomen = null;
    target.ivyouchang = null;
    target.ivwuchang = null;
    target.ivtupian = null;
    target.tvhome = null;
    target.tvwomen = null;
    target.tvyouchang = null;
    target.tvwuchang = null;
    target.tvtupian = null;
    target.countnull = null;
  }
}
