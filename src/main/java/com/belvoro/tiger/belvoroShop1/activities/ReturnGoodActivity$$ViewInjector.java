/*
 * Binds the eleven ReturnGoodActivity view fields to views looked up by layout id, and clears them
 * again. inject looks up each id through the ButterKnife finder on the given source and casts the
 * result to the field's widget type. reset sets the same eleven fields back to null, undoing
 * inject field for field. inject needs the layout holding these ids to be in place already.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class ReturnGoodActivity$$ViewInjector {
    /**
     * Each lookup passes a description naming its field, so an error for a missing view can say
     * which field it was for. The cast after each lookup throws if the layout holds a different
     * widget type under that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.ReturnGoodActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        target.mTopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
        target.mBackBtn = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
        target.mTvSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
        target.mTvReason = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_reason, "field 'mLlReason'");
        target.mLlReason = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_back_money, "field 'mTvBackMoney'");
        target.mTvBackMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_note, "field 'mEtNote'");
        target.mEtNote = (EditText) view;
        view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'mNoScrollgridview'");
        target.mNoScrollgridview = (GridView) view;
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
        target.mBtnCommit = (Button) view;
        view = finder.findRequiredView(source, R.id.activity_return_good, "field 'mActivityReturnGood'");
        target.mActivityReturnGood = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields inject set, so the activity keeps no view references afterwards.
     */
    public static void reset(com.belvoro.tiger.belvoroShop1.activities.ReturnGoodActivity target) {
        target.mTopName = null;
        target.mIvBack = null;
        target.mBackBtn = null;
        target.mTvSave = null;
        target.mTvReason = null;
        target.mLlReason = null;
        target.mTvBackMoney = null;
        target.mEtNote = null;
        target.mNoScrollgridview = null;
        target.mBtnCommit = null;
        target.mActivityReturnGood = null;
    }
}
