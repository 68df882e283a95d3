/*
 * Lists the user's saved addresses, either for managing them or, when started with "from" equal to
 * 1, for picking one. initViews reads the mode and sets the title. initData fetches the list and
 * attaches the adapter, which is given mAddressData. The title-bar button switches between the two
 * modes and refetches each time. initEvents handles item picks and registers static listeners on
 * AddressListAdapter and AddAddressActivity, which refetch after a delete or a save. finish stores
 * the default address in preferences and returns RESULT_OK.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.AddressListAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AddressListBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;

/**
 * 收货地址页
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {

    private static final int ADD_ADDRESS = 100;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_default) // 没有地址就显示
            TextView mTvDefault;
    @InjectView(R.id.lv_address_manager)
    ListView mLvAddressManager;
    @InjectView(R.id.btn_add)
    Button mBtnAdd;
    /**
     * Passed to the adapter. getDataFromNet clears and refills this same list instead of assigning
     * a new one.
     */
    private ArrayList<AddressListBean.DataBean> mAddressData = new ArrayList<>();
    private AddressListAdapter mAddressListAdapter;
    private String mUserId;
    private int mFrom = -1; // 页面状态(1:选择收货地址,其他:管理收货地址)
    private CommonProgressDialog dialog;
    /**
     * Public and static, so a single listener is shared by every instance.
     */
    public static OnConfirmListener mConfirmListener;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_address_manager);
        ButterKnife.inject(this);
        // Falls back to -1 when the extra is missing, which setTitle treats as management mode.
        mFrom = getIntent().getIntExtra("from", -1);
        dialog = new CommonProgressDialog(this, "");
        mUserId = Sptools.getString(mContext, "user_id", "");
        setTitle();
        // 设置监听
        mBackBtn.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * 根据不同情况设置标题
     */
    private void setTitle() {
        // Pick mode hides the add button and relabels the title-bar button so it switches to
        // management mode.
        if (mFrom == 1) {
            mTopName.setText("选择收货地址");
            mTvSave.setVisibility(View.VISIBLE);
            mTvSave.setText("管理");
            mBtnAdd.setVisibility(View.GONE);
        } else {
            mTopName.setText("收货地址");
            mTvSave.setText("完成");
        }
    }

    @Override
    public void initData() {
        // 请求网络,获取收货地址列表
        getDataFromNet();
        mAddressListAdapter = new AddressListAdapter(this, mAddressData, mUserId, mFrom);
        mLvAddressManager.setAdapter(mAddressListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add: // 添加收货地址
                intentMethod.startMethodTwo(AddressManagerActivity.this, AddAddressActivity.class);
                break;
            case R.id.back_btn:
                intentMethod.rebackMethod(AddressManagerActivity.this);
                break;
            case R.id.tv_save:
                // Switches from pick mode (1) to management mode (0), or from any other value to
                // 1. It sets the adapter's static fromIndex to the same value, updates the title,
                // refetches and shows or hides the add button.
                if (mFrom == 1) {
                    AddressListAdapter.fromIndex = 0;
                    mFrom = 0;
                    setTitle();
                    // 更新数据
                    getDataFromNet();
                    mBtnAdd.setVisibility(View.VISIBLE);
                } else {
                    AddressListAdapter.fromIndex = 1;
                    mFrom = 1;
                    setTitle();
                    // 更新数据
                    getDataFromNet();
                    mBtnAdd.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 请求网络,获取地址列表
     */
    private void getDataFromNet() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId); // 本地保存的用户id
        HttpTool.getInstance(mContext).httpWithParams("http://shop.example/UserCenter/UserAddressList", params, new SMObjectCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                dialog.dismiss();
                // A non-empty result shows the list and hides the placeholder text. An empty one
                // clears the list and shows mTvDefault instead. Either way the adapter is
                // notified.
                if (data.getData().size() > 0) {
                    mAddressData.clear();
                    mAddressData.addAll(data.getData());
                    mTvDefault.setVisibility(View.GONE);
                    mLvAddressManager.setVisibility(View.VISIBLE);
                } else {
                    mAddressData.clear();
                    mTvDefault.setVisibility(View.VISIBLE);
                    mLvAddressManager.setVisibility(View.GONE);
                }
                mAddressListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        // 列表项的监听
        mLvAddressManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does something only in pick mode and only when a confirm listener is set.
                // It then passes the tapped entry on and closes the screen.
                if (mFrom == 1) {
                    if (mConfirmListener != null) {
                        mConfirmListener.OnConfirm(mAddressData.get(position));
                        intentMethod.rebackMethod(AddressManagerActivity.this);
                    }
                }
            }
        });
        // 删除后的监听
        AddressListAdapter.setOnDeleteListener(new AddressListAdapter.OnChangeListener() {
            @Override
            public void OnChangeClick() {
                getDataFromNet();
            }
        });
        // 编辑地址时的监听
        AddAddressActivity.setOnEditAddressListener(new AddAddressActivity.OnEditAddressListener() {
            @Override
            public void OnEditAddress() {
                getDataFromNet();
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        if (mAddressData.size() > 0) {
            // Each entry whose isDefault is 1 is written, so if several qualify the last one wins.
            // Parts A, B, C and D are stored as "A B C D", trimmed.
            for (int i = 0; i < mAddressData.size(); i++) {
                if (mAddressData.get(i).getIsDefault() == 1) {
                    Sptools.putString(this, "default_address", (mAddressData.get(i).getProvince() + " " + mAddressData.get(i).getCity() + " " + mAddressData.get(i).getTown() + " " + mAddressData.get(i).getAddressDetail()).trim());
                }
            }
        }
        super.finish();
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public static void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mConfirmListener = onConfirmListener;
    }

    /**
     * 选择地址的回调接口
     */
    public interface OnConfirmListener {
        /**
         * Receives the entry the user tapped in pick mode.
         */
        void OnConfirm(AddressListBean.DataBean addressData);
    }
}
