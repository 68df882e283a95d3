/*
 * Binds the recharge fragment's layout views to its fields and wires their clicks, then unbinds
 * them. inject looks up each view by id in source, casts it to the field's declared type and
 * stores it on the target. For clickable views it also installs a listener that forwards to the
 * target's single onClick, which switches on the view id. reset nulls the same fields, so it must
 * only run after inject and before any field is used again.
 */
package com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;

public class NomalRechargeFragment$$ViewInjector
	{
		/**
		 * Each lookup reuses the local view variable, so the listener added after a lookup always
		 * belongs to the view found just before it; the cast fails at runtime if the layout puts a
		 * different widget type under that id.
		 */
		public static void inject (ButterKnife.Finder finder, final NomalRechargeFragment target, Object source)
			{
				View view;
				// findRequiredView throws when the id is absent from source, and the quoted text
				// names the field in that error, so every listed id must exist in the inflated
				// layout.
				view = finder.findRequiredView (source, R.id.et_money, "field 'mEtMoney'");
				target.mEtMoney = (EditText) view;
				view = finder.findRequiredView (source, R.id.iv_ali_pay, "field 'mIvAliPay' and method 'onClick'");
				target.mIvAliPay = (ImageView) view;
				// DebouncingOnClickListener drops repeat clicks that arrive before the first one
				// has been handled, and then calls doClick with the clicked view.
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.iv_we_chat_pay, "field 'mIvWeChatPay' and method 'onClick'");
				target.mIvWeChatPay = (ImageView) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				// A view holds one click listener, so whichever of this one and the one set in the
				// fragment's initEvent is set last is the one that runs; onClick has no case for
				// this id, so forwarding here does nothing.
				view = finder.findRequiredView (source, R.id.bt_recharge_now, "field 'mBtRechargeNow' and method 'onClick'");
				target.mBtRechargeNow = (Button) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_root, "field 'mLlRoot'");
				target.mLlRoot = (LinearLayout) view;
				// The six containers all forward to the same onClick, which tells them apart only
				// by id.
				view = finder.findRequiredView (source, R.id.ll_container1, "field 'mLlContainer1' and method 'onClick'");
				target.mLlContainer1 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_container2, "field 'mLlContainer2' and method 'onClick'");
				target.mLlContainer2 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_container3, "field 'mLlContainer3' and method 'onClick'");
				target.mLlContainer3 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_container4, "field 'mLlContainer4' and method 'onClick'");
				target.mLlContainer4 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_container5, "field 'mLlContainer5' and method 'onClick'");
				target.mLlContainer5 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				view = finder.findRequiredView (source, R.id.ll_container6, "field 'mLlContainer6' and method 'onClick'");
				target.mLlContainer6 = (LinearLayout) view;
				view.setOnClickListener (
						new DebouncingOnClickListener()
							{
								@Override
								public void doClick(View p0)
									{
										target.onClick (p0);
									}
							});
				// The twelve text views come in pairs per tile, e.g. tv1 and tv11 for the first
				// tile; they get no listeners.
				view = finder.findRequiredView (source, R.id.tv1, "field 'mTv1'");
				target.mTv1 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv11, "field 'mTv11'");
				target.mTv11 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv2, "field 'mTv2'");
				target.mTv2 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv22, "field 'mTv22'");
				target.mTv22 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv3, "field 'mTv3'");
				target.mTv3 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv33, "field 'mTv33'");
				target.mTv33 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv4, "field 'mTv4'");
				target.mTv4 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv44, "field 'mTv44'");
				target.mTv44 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv5, "field 'mTv5'");
				target.mTv5 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv55, "field 'mTv55'");
				target.mTv55 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv6, "field 'mTv6'");
				target.mTv6 = (TextView) view;
				view = finder.findRequiredView (source, R.id.tv66, "field 'mTv66'");
				target.mTv66 = (TextView) view;
				// The grid is bound as a field only; its item clicks are wired by the fragment
				// itself.
				view = finder.findRequiredView (source, R.id.gv_recharge, "field 'mGvRecharge'");
				target.mGvRecharge = (GridViewForScrollView) view;
			}
		/**
		 * Clears every field that inject set, in the same set of names, so the fragment keeps no
		 * reference to views of a destroyed layout; any later access to these fields before a new
		 * inject meets null.
		 */
		public static void reset (NomalRechargeFragment target)
			{
				target.mEtMoney = null;
				target.mIvAliPay = null;
				target.mIvWeChatPay = null;
				target.mBtRechargeNow = null;
				target.mLlRoot = null;
				target.mLlContainer1 = null;
				target.mLlContainer2 = null;
				target.mLlContainer3 = null;
				target.mLlContainer4 = null;
				target.mLlContainer5 = null;
				target.mLlContainer6 = null;
				target.mTv1 = null;
				target.mTv11 = null;
				target.mTv2 = null;
				target.mTv22 = null;
				target.mTv3 = null;
				target.mTv33 = null;
				target.mTv4 = null;
				target.mTv44 = null;
				target.mTv5 = null;
				target.mTv55 = null;
				target.mTv6 = null;
				target.mTv66 = null;
				target.mGvRecharge = null;
			}
	}
