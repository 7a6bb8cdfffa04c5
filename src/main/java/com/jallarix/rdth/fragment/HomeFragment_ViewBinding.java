/*
 * Connects HomeFragment to its inflated view tree and later undoes that link. The constructor
 * looks up each required view by id and assigns it to the fragment's field. For the seven
 * clickable shortcuts it also keeps its own reference and installs a debouncing listener that
 * forwards the click to HomeFragment.onClick. unbind sets the fragment's fields to null, removes
 * those listeners and drops its references. It may be called only once.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;
import com.jallarix.rdth.view.CustomScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private HomeFragment target;

  /**
   * Kept so that unbind can detach the listener even after it has set the fragment's field to
   * null.
   */
  private View viewMoreForeign;

  private View viewRealTime;

  private View viewHotNews;

  private View viewNewSchool;

  private View viewRiskWarning;

  private View viewCalendar;

  private View viewOnline;

  /**
   * Runs on the UI thread. If an id is missing or a view has the wrong type, the lookup throws,
   * and the quoted text names the field in the error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rv_foreign = Utils.findRequiredViewAsType(source, R.id.rv_foreign, "field 'rv_foreign'", RecyclerView.class);
    target.rv_real_time = Utils.findRequiredViewAsType(source, R.id.rv_real_time, "field 'rv_real_time'", RecyclerView.class);
    target.rv_hot_news = Utils.findRequiredViewAsType(source, R.id.rv_hot_news, "field 'rv_hot_news'", RecyclerView.class);
    // The lookup and the cast are split so that one view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_more_foreign, "field 'llMoreForeign' and method 'onClick'");
    target.llMoreForeign = Utils.castView(view, R.id.ll_more_foreign, "field 'llMoreForeign'", LinearLayout.class);
    viewMoreForeign = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it just handled, so
    // a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_time, "field 'llRealTime' and method 'onClick'");
    target.llRealTime = Utils.castView(view, R.id.ll_real_time, "field 'llRealTime'", LinearLayout.class);
    viewRealTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_news, "field 'llHotNews' and method 'onClick'");
    target.llHotNews = Utils.castView(view, R.id.ll_hot_news, "field 'llHotNews'", LinearLayout.class);
    viewHotNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The scroll view is looked up as CustomScrollView. HomeFragment's scroll listener depends on
    // this field being set.
    target.mNestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'mNestScroll'", CustomScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_school, "field 'tvNewSchool' and method 'onClick'");
    target.tvNewSchool = Utils.castView(view, R.id.tv_new_school, "field 'tvNewSchool'", TextView.class);
    viewNewSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_warning, "field 'tvRiskWarning' and method 'onClick'");
    target.tvRiskWarning = Utils.castView(view, R.id.tv_risk_warning, "field 'tvRiskWarning'", TextView.class);
    viewRiskWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'onClick'");
    target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    viewOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_notice has no click handler, so only its field is set.
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null stops the fragment from holding on to views from the old
    // tree.
    target.rv_foreign = null;
    target.rv_real_time = null;
    target.rv_hot_news = null;
    target.llMoreForeign = null;
    target.llRealTime = null;
    target.llHotNews = null;
    target.mNestScroll = null;
    target.tvNewSchool = null;
    target.tvRiskWarning = null;
    target.tvCalendar = null;
    target.tvOnline = null;
    target.tv_notice = null;

    // Each listener is removed from the view held here, so that view can no longer call into the
    // fragment.
    viewMoreForeign.setOnClickListener(null);
    viewMoreForeign = null;
    viewRealTime.setOnClickListener(null);
    viewRealTime = null;
    viewHotNews.setOnClickListener(null);
    viewHotNews = null;
    viewNewSchool.setOnClickListener(null);
    viewNewSchool = null;
    viewRiskWarning.setOnClickListener(null);
    viewRiskWarning = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewOnline.setOnClickListener(null);
    viewOnline = null;
  }
}
