/*
 * Binds the order-detail screen's views to the activity. inject finds each view by id in the given
 * source, casts it to the field's declared type and stores it on the target. For six of these
 * views it also installs a click listener that forwards to the target's single onClick(View)
 * handler. reset sets the same fields back to null. The id-to-field pairs here match the
 * @InjectView and @OnClick annotations on MyOrderDetailActivity, so a change on one side needs the
 * same change on the other.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;

public class MyOrderDetailActivity$$ViewInjector {
  /**
   * finder decides how ids are resolved inside source. The bindings run top to bottom, and
   * findRequiredView raises an error instead of returning null. So a layout that lacks an id stops
   * injection at that view, and the later fields stay unset.
   */
  public static void inject(final ButterKnife.Finder finder, final MyOrderDetailActivity target, Object source) {
    View view;
    // The quoted text only feeds the error message for a missing view; it names the field and,
    // where there is one, the bound method.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    // The cast must match the widget class the layout actually declares, or a ClassCastException
    // is thrown here.
    target.mBackBtn = (LinearLayout) view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The six bound views all call this same handler, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onClick'");
    target.mBtCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_how_to_get_good, "field 'mTvHowToGetGood'");
    target.mTvHowToGetGood = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_get_address, "field 'mTvGetAddress'");
    target.mTvGetAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'mTvUserAddress'");
    target.mTvUserAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'mLvMyOrder'");
    // ListViewForScrollView is a project class, so the layout must declare that class and not a
    // plain ListView for this cast to succeed.
    target.mLvMyOrder = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score_pay, "field 'mTvScorePay'");
    target.mTvScorePay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_transport_fee, "field 'mTvTransportFee'");
    target.mTvTransportFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'mTvSendTime'");
    target.mTvSendTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'mTvTotalPay'");
    target.mTvTotalPay = (TextView) view;
    // The confirm-receipt view gets the same debounced forwarding as back and cancel.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_get_address, "field 'mLlGetAddress'");
    target.mLlGetAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_change_address, "field 'mLlChangeAddress'");
    target.mLlChangeAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_transport_fee, "field 'mLlTransportFee'");
    target.mLlTransportFee = (LinearLayout) view;
    // The pay view is bound both as a field, for show and hide, and as a click source.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The delete view is wired to the shared handler like the other action views.
    view = finder.findRequiredView(source, R.id.tv_delate, "field 'mTvDelate' and method 'onClick'");
    target.mTvDelate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left_name_index, "field 'mTvLeftNameIndex'");
    target.mTvLeftNameIndex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_customer_note, "field 'mTvCustomerNote'");
    target.mTvCustomerNote = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_customer_note, "field 'mLlCustomerNote'");
    target.mLlCustomerNote = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_get_point, "field 'mTvGetPoint'");
    target.mTvGetPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_get_point, "field 'mLlGetPoint'");
    target.mLlGetPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_get_phone, "field 'mTvGetPhone'");
    target.mTvGetPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_get_phone, "field 'mLlGetPhone'");
    target.mLlGetPhone = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the target stops holding
   * references to the views.
   */
  public static void reset(MyOrderDetailActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mBtCancel = null;
    target.mTvHowToGetGood = null;
    target.mTvGetAddress = null;
    target.mTvUserName = null;
    target.mTvUserAddress = null;
    target.mLvMyOrder = null;
    target.mTvTotalPrice = null;
    target.mTvCoupon = null;
    target.mTvScorePay = null;
    target.mTvTransportFee = null;
    target.mTvOrderSn = null;
    target.mTvOrderTime = null;
    target.mTvSendTime = null;
    target.mTvTotalPay = null;
    target.mTvConfirm = null;
    target.mTvOrderType = null;
    target.mLlGetAddress = null;
    target.mLlChangeAddress = null;
    target.mLlTransportFee = null;
    target.mTvPay = null;
    target.mTvComment = null;
    target.mTvDelate = null;
    target.mIvBack = null;
    target.mTvSave = null;
    target.mTvLeftNameIndex = null;
    target.mTvCustomerNote = null;
    target.mLlCustomerNote = null;
    target.mTvGetPoint = null;
    target.mLlGetPoint = null;
    target.mTvGetPhone = null;
    target.mLlGetPhone = null;
  }
}
