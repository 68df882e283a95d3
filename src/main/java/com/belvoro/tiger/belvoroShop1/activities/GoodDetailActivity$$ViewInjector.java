/*
 * Binds this activity's layout views into the matching fields of a GoodDetailActivity and later
 * clears them. inject looks up each resource id through the ButterKnife finder in the given
 * source, casts the result to the field's declared type and assigns it. reset sets the same fields
 * back to null. inject has to run before any code reads these fields, and reset drops the
 * activity's references to the views once they are no longer needed.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.CircleImageView;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.ShufflingViewPager;

public class GoodDetailActivity$$ViewInjector
{
	/**
	 * Each findRequiredView call fails if the id is not present in source, and the quoted field
	 * description names the field in that failure message. Each cast throws ClassCastException if
	 * the layout declares a different widget type for that id, so changing a view's type in the
	 * layout means changing the matching field type as well. The order of the lookups does not
	 * matter because each assignment stands on its own.
	 */
	public static void inject(ButterKnife.Finder finder,final GoodDetailActivity target,Object source)
	{
		// inject view 
		View view;
		view=(View)finder.findRequiredView(source, R.id.ll_comment,"field 'mLlComment'");
		target.mLlComment = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.tv_comment_num,"field 'mTvCommentNum'");
		target.mTvCommentNum = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.ll_look_comment,"field 'mLlLookComment'");
		target.mLlLookComment = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.top_name,"field 'mTopName'");
		target.mTopName = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.iv_back,"field 'mIvBack'");
		target.mIvBack = (ImageView)view;
		view=(View)finder.findRequiredView(source, R.id.back_btn,"field 'mBackBtn'");
		target.mBackBtn = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.tv_save,"field 'mTvSave'");
		target.mTvSave = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_good_name,"field 'mTvGoodName'");
		target.mTvGoodName = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_share,"field 'mTvShare'");
		target.mTvShare = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.ll_share,"field 'mLlShare'");
		target.mLlShare = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.tv_member_price,"field 'mTvMemberPrice'");
		target.mTvMemberPrice = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_before_price,"field 'mTvBeforePrice'");
		target.mTvBeforePrice = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_trans_fee,"field 'mTvTransFee'");
		target.mTvTransFee = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_sale_num,"field 'mTvSaleNum'");
		target.mTvSaleNum = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.iv_head,"field 'mIvHead'");
		target.mIvHead = (CircleImageView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_user_name,"field 'mTvUserName'");
		target.mTvUserName = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_comment,"field 'mTvComment'");
		target.mTvComment = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.ll_container1,"field 'mLlContainer1'");
		target.mLlContainer1 = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.ll_container2,"field 'mLlContainer2'");
		target.mLlContainer2 = (LinearLayout)view;
		view=(View)finder.findRequiredView(source, R.id.tv_time,"field 'mTvTime'");
		target.mTvTime = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_look_all_comment,"field 'mTvLookAllComment'");
		target.mTvLookAllComment = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.gv_good_detail,"field 'mGvGoodDetail'");
		target.mGvGoodDetail = (GridViewForScrollView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_add_to_cart,"field 'mTvAddToCart'");
		target.mTvAddToCart = (TextView)view;
		view=(View)finder.findRequiredView(source, R.id.tv_buy_now,"field 'mTvBuyNow'");
		target.mTvBuyNow = (TextView)view;
		// The id ll_root is bound as a FrameLayout, because that is the type of the target field,
		// even though the id begins with ll.
		view=(View)finder.findRequiredView(source, R.id.ll_root,"field 'mLlRoot'");
		target.mLlRoot = (FrameLayout)view;
		view=(View)finder.findRequiredView(source, R.id.myViewPager,"field 'mMyViewPager'");
		target.mMyViewPager = (ShufflingViewPager)view;
		view=(View)finder.findRequiredView(source, R.id.webView,"field 'mWebView'");
		target.mWebView = (WebView)view;
		view=(View)finder.findRequiredView(source, R.id.swipe_refresh,"field 'mSwipeRefresh'");
		target.mSwipeRefresh = (SwipeRefreshLayout)view;
		view=(View)finder.findRequiredView(source, R.id.sv_good_detail,"field 'mSvGoodDetail'");
		target.mSvGoodDetail = (ScrollView)view;
		// The id fl_title2 feeds the field mFlTitle, so the id and the field name do not match one
		// for one here.
		view=(View)finder.findRequiredView(source, R.id.fl_title2,"field 'mFlTitle'");
		target.mFlTitle = (FrameLayout)view;
	}
	
	/**
	 * Nulls each field that inject assigns, one line per field, so the activity keeps no view
	 * references after this call. Any field added to inject must also be added here.
	 */
	public static void reset(GoodDetailActivity target)
	{
		// reset  
		target.mLlComment = null;
		target.mTvCommentNum = null;
		target.mLlLookComment = null;
		target.mTopName = null;
		target.mIvBack = null;
		target.mBackBtn = null;
		target.mTvSave = null;
		target.mTvGoodName = null;
		target.mTvShare = null;
		target.mLlShare = null;
		target.mTvMemberPrice = null;
		target.mTvBeforePrice = null;
		target.mTvTransFee = null;
		target.mTvSaleNum = null;
		target.mIvHead = null;
		target.mTvUserName = null;
		target.mTvComment = null;
		target.mLlContainer1 = null;
		target.mLlContainer2 = null;
		target.mTvTime = null;
		target.mTvLookAllComment = null;
		target.mGvGoodDetail = null;
		target.mTvAddToCart = null;
		target.mTvBuyNow = null;
		target.mLlRoot = null;
		target.mMyViewPager = null;
		target.mWebView = null;
		target.mSwipeRefresh = null;
		target.mSvGoodDetail = null;
		target.mFlTitle = null;
	}
}
