/*
 * Lets the user pick a pickup address grouped by city. initData fetches the groups from the
 * server; the city names fill the spinner and the first city's addresses fill the list, both
 * indexed in the same order as mDataList. Choosing a city refills mAddress, the list the adapter
 * reads, and tapping an address passes it to the static OnConfirmOrderListener, if one is set,
 * before the screen closes. A popup built in showPopWindow dims the window while it is open and
 * restores it when dismissed.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.SelfAddressBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ChooseGetAddressActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.nice_spinner)
    NiceSpinner mNiceSpinner;
    @InjectView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @InjectView(R.id.lv_get_address)
    ListView mLvGetAddress;
    @InjectView(R.id.tv_area_name)
    TextView mTvAreaName;
    @InjectView(R.id.ll_area)
    LinearLayout mLlArea;
    /**
     * Window attributes changed to dim the activity while the popup is open.
     */
    private WindowManager.LayoutParams mLp;
    private PopupWindow popupWindow;
    /**
     * City groups from the last successful fetch; position i here is position i in the spinner.
     */
    private List<SelfAddressBean.DataBean> mDataList = new ArrayList<>();
    private CommonProgressDialog mDialog;
    /**
     * City names in mDataList order, used as the spinner's data source.
     */
    List<String> addressArr = new ArrayList<>();
    /**
     * Addresses of the selected city that the adapter shows; it is cleared and refilled in place
     * so the adapter keeps reading the same list object.
     */
    private List<SelfAddressBean.DataBean.AddressBean> mAddress = new ArrayList<>();
    private MyListAdapter mMyListAdapter;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_choose_get_address);
        ButterKnife.inject(this);
        mBackBtn.setOnClickListener(this);
        mLlArea.setOnClickListener(this);
        mTopName.setText("选择自提地址");
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));

    }

    @Override
    public void initData() {
        mMyListAdapter = new MyListAdapter();
        mLvGetAddress.setAdapter(mMyListAdapter);
        mNiceSpinner.setTextColor(getResources().getColor(R.color.font_color));
        mNiceSpinner.setTintColor(R.color.font_color2);
        getAddressData();
    }

    private void getAddressData() {
        mDialog.show();
        HttpTool httpTool = HttpTool.getInstance(this);
        httpTool.http("http://shop.example/Order/SelfAddress", new SMObjectCallBack<SelfAddressBean>() {

            @Override
            public void onSuccess(final SelfAddressBean data) {
                mDialog.dismiss();
                // With two cities in the reply, for example, the spinner gets two names and the
                // list shows the first city's addresses; an empty reply keeps the previous data
                // and only shows the server message.
                if (data.getData().size() > 0) {
                    mDataList = data.getData();

                    // Cleared first so that a repeat fetch does not append duplicate city names.
                    addressArr.clear();
                    for (int i = 0; i < mDataList.size(); i++) {
                        addressArr.add(mDataList.get(i).getCityName());
                    }
                    mNiceSpinner.attachDataSource(addressArr);
                    mAddress.clear();
                    mAddress.addAll(mDataList.get(0).getAddress());
                    mMyListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        mLvGetAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is static and may be unset; the screen closes whether or not anyone
                // received the address.
                if (mConfirmOrderListener != null) {
                    // Uses mAddress by position because getItem returns null.
                    mConfirmOrderListener.OnConfirmOrder(mAddress.get(position));
                }
                intentMethod.rebackMethod(ChooseGetAddressActivity.this);
            }
        });
        mNiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ChooseGetAddressActivit", "i:" + position);
                mAddress.clear();
                //空判断
                if (!mDataList.get(position).getAddress().isEmpty() && !TextUtils.isEmpty(mDataList.get(position).getAddress().get(0).getAddress())) {
                    mAddress.addAll(mDataList.get(position).getAddress());
                }
                Log.e("ChooseGetAddressActivit", "mAddress.size():" + mAddress.size());
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:

                intentMethod.rebackMethod(this);
                break;
        }
    }

    private void showPopWindow() {


        // The popup is built once and reused on later calls; only the showing and dimming run each
        // time.
        if (popupWindow == null) {
            View view = View.inflate(mContext, R.layout.item_list, null);
            ListView listView = (ListView) view.findViewById(R.id.list);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//设置窗体动画
            popupWindow.update();
            popupWindow.setTouchable(true);// 设置popupwindow可点击
            popupWindow.setFocusable(true);// 设置popupwindow能获取焦点
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));//设置popupwindow背景色
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复成原来的颜色
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Restores full opacity after the 0.7 dimming applied when the popup was
                    // shown.
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        // Requires the current layout to have a view with id ll_root to anchor the popup.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_root), Gravity.CENTER, 0, 0);
        mLp = getWindow().getAttributes();
        // Dims the activity window to 70 percent opacity behind the popup.
        mLp.alpha = 0.7f;
        getWindow().setAttributes(mLp);

    }


    private class MyListAdapter extends BaseAdapter {
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            // The count comes from mAddress, so callers must call notifyDataSetChanged after
            // changing it.
            return mAddress.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; the click handler reads mAddress directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered; recycled rows reuse the
            // ViewHolder stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_list_get_address, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.tvusername.setText(mAddress.get(position).getTradename());

            mViewHolder.tvphonenum.setText(mAddress.get(position).getTel());

            mViewHolder.tvuseraddress.setText(mAddress.get(position).getAddress());

            return convertView;
        }


        public class ViewHolder {
            public final TextView tvusername;
            public final TextView tvphonenum;
            public final TextView tvuseraddress;
            public final View root;

            public ViewHolder(View root) {
                tvusername = (TextView) root.findViewById(R.id.tv_user_name);
                tvphonenum = (TextView) root.findViewById(R.id.tv_phone_num);
                tvuseraddress = (TextView) root.findViewById(R.id.tv_user_address);

                this.root = root;
            }
        }

    }

    /**
     * Static, so one listener is shared by every instance of this activity and stays set until it
     * is replaced.
     */
    public static OnConfirmOrderListener mConfirmOrderListener;

    public interface OnConfirmOrderListener {//定义接口及方法
        void OnConfirmOrder(SelfAddressBean.DataBean.AddressBean addressbean);
    }

    /**
     * A listener set here receives the address tapped in the list.
     */
    public static void setOnConfirmOrderListener(OnConfirmOrderListener listener) {//定义方法传入监听
        mConfirmOrderListener = listener;
    }
}
