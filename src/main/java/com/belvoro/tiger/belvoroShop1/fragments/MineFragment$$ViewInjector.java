/*
 * Binds the views of the profile tab's layout into a MineFragment's fields and wires its clicks.
 * inject finds each required view by id in source through the given Finder, casts it to the
 * field's type and stores it on the target. Clickable views also get a debouncing listener that
 * forwards the click to the target's single onClick(View), which tells views apart by id. reset
 * nulls the same fields, so inject must run before any bound field is read, and reset belongs at
 * view teardown.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

/**
 * Holds only static methods and keeps no state of its own, so the same code serves every
 * MineFragment instance it is given.
 */
public class MineFragment$$ViewInjector {
  /**
   * source is the object the Finder searches, normally the inflated root view. findRequiredView
   * fails with the given description when an id is absent, so a layout missing any id here stops
   * injection at that view and leaves the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    // One local is reused for every lookup; each lookup overwrites it before the cast, so the
    // listener attached right after always belongs to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = (ImageView) view;
    // target is final so every listener calls back into this same fragment instance; the clicked
    // view arrives as p0, and onClick branches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick instead of onClick after it has filtered out
        // rapid repeat clicks, so a double tap opens a screen once.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views without a click handler are only cast and stored; a layout that puts a different view
    // class under this id fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
    target.mRlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_order, "field 'mLlMyOrder' and method 'onClick'");
    target.mLlMyOrder = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each order-state count label is bound just before its clickable row. MineFragment only sets
    // the labels' text and visibility, while the rows beside them take the clicks.
    view = finder.findRequiredView(source, R.id.tv_wait_pay_num, "field 'mTvWaitPayNum'");
    target.mTvWaitPayNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_pay, "field 'mLlWaitPay' and method 'onClick'");
    target.mLlWaitPay = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_sent_num, "field 'mTvWaitSentNum'");
    target.mTvWaitSentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_sent, "field 'mLlWaitSent' and method 'onClick'");
    target.mLlWaitSent = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_num, "field 'mTvWaitNum'");
    target.mTvWaitNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_get_good, "field 'mLlWaitGetGood' and method 'onClick'");
    target.mLlWaitGetGood = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_comment_num, "field 'mTvWaitCommentNum'");
    target.mTvWaitCommentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_comment, "field 'mLlWaitComment' and method 'onClick'");
    target.mLlWaitComment = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the clickable rows have no paired count label.
    view = finder.findRequiredView(source, R.id.ll_back_money, "field 'mLlBackMoney' and method 'onClick'");
    target.mLlBackMoney = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_member_center, "field 'mLlMemberCenter' and method 'onClick'");
    target.mLlMemberCenter = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_pocket, "field 'mLlMyPocket' and method 'onClick'");
    target.mLlMyPocket = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_score, "field 'mLlMyScore' and method 'onClick'");
    target.mLlMyScore = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_coupon, "field 'mLlMyCoupon' and method 'onClick'");
    target.mLlMyCoupon = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_reword_card, "field 'mLlMyRewordCard' and method 'onClick'");
    target.mLlMyRewordCard = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_service, "field 'mLlService' and method 'onClick'");
    target.mLlService = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onClick'");
    target.mLlSignIn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A plain field with no listener; clicks on the order section go through the mLlMyOrder row
    // bound above.
    view = finder.findRequiredView(source, R.id.tv_my_order, "field 'mTvMyOrder'");
    target.mTvMyOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_foot, "field 'mLlMyFoot' and method 'onClick'");
    target.mLlMyFoot = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The refresh container is bound last and gets no listener here, because MineFragment attaches
    // its own refresh listener in initEvent.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
  }

  /**
   * Sets each field bound in inject back to null. It leaves the click listeners on the views
   * themselves alone; it only drops the fragment's references to them.
   */
  public static void reset(MineFragment target) {
    target.mIvHead = null;
    target.mTvLevel = null;
    target.mRlHead = null;
    target.mTvUserName = null;
    target.mIvSetting = null;
    target.mLlMyOrder = null;
    target.mTvWaitPayNum = null;
    target.mLlWaitPay = null;
    target.mTvWaitSentNum = null;
    target.mLlWaitSent = null;
    target.mTvWaitNum = null;
    target.mLlWaitGetGood = null;
    target.mTvWaitCommentNum = null;
    target.mLlWaitComment = null;
    target.mLlBackMoney = null;
    target.mLlMemberCenter = null;
    target.mLlMyPocket = null;
    target.mLlMyScore = null;
    target.mLlMyCoupon = null;
    target.mLlMyRewordCard = null;
    target.mLlService = null;
    target.mLlSignIn = null;
    target.mTvMyOrder = null;
    target.mLlMyFoot = null;
    target.mSwipeRefresh = null;
  }
}
