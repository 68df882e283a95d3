/*
 * Lets the user create a new delivery address, or edit one passed in the "entity" extra, and then
 * posts it to the server. initViews fills the form and wires the clicks. initEvents registers a
 * static callback with SelectAreaActivity, which fills mAlCityId and the area text. A save click
 * runs FormValidation, and its success callback calls saveAddress. saveAddress uses mAid to choose
 * between the add and edit endpoints. On a server code of 0 it notifies the static
 * OnEditAddressListener and finishes with RESULT_OK.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.FormValidation;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AddressListBean;
import com.belvoro.tiger.belvoroShop1.domain.RegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述:添加新地址页面
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.et_user_name)
    EditText mEtUserName;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.tv_location_area)
    TextView mTvLocationArea;
    @InjectView(R.id.ll_location_area)
    LinearLayout mLlLocationArea;
    @InjectView(R.id.et_location_detail)
    EditText mEtLocationDetail;
    @InjectView(R.id.et_postcode)
    EditText mEtPostcode;
    @InjectView(R.id.ll_is_default)
    LinearLayout mLlIsDefault;
    @InjectView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Request code used when starting SelectAreaActivity. The chosen area comes back through the
     * static listener set in initEvents, because onActivityResult only calls super.
     */
    private static final int CHANGE_AREA = 101;
    private String mAddress;
    private String mLocationDetail;
    private String mPostcode;
    private int isDefault = 0; // 是否是默认地址:0代表不是,1代表是
    private AddressListBean.DataBean mAddressData;
    /**
     * -1 means a new address. When editing, it holds the entity's id, which makes saveAddress add
     * "addressid" and use the edit endpoint.
     */
    private int mAid = -1;
    private String mUserId;
    private String mUserName;
    private String mPhone;
    /**
     * Province, city and town, in that order. It is filled by the SelectAreaActivity callback, or
     * at save time from the entity when editing and no new area was picked.
     */
    private ArrayList<String> mAlCityId = new ArrayList<>();
    private String mUrlAdduseraddress;
    private CommonProgressDialog dialog;
    /**
     * Static, so one listener is shared by every instance and outlives this activity.
     * AddressManagerActivity sets it to reload its list.
     */
    private static OnEditAddressListener mEditAddressListener;
    private String mArea;
    private String mCode;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_address);
        ButterKnife.inject(this);
        dialog = new CommonProgressDialog(this, "保存中..");
        // Null when the screen is opened to add an address. A non-null value switches everything
        // below into edit mode.
        mAddressData = (AddressListBean.DataBean) getIntent().getSerializableExtra("entity");
        // User id stored in shared preferences; it is an empty string if none was saved.
        mUserId = Sptools.getString(mContext, "user_id", "");
        if (mAddressData != null) {
            mTopName.setText("编辑收货地址");
            mEtUserName.setText(mAddressData.getUsername());
            mEtPhone.setText(mAddressData.getTelphone());
            // Shows province, city and town joined with no separator between them.
            mTvLocationArea.setText(mAddressData.getProvince() + mAddressData.getCity() + mAddressData.getTown());
            mEtUserName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mEtPhone.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mTvLocationArea.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mEtLocationDetail.setText(mAddressData.getAddressDetail());
            mEtPostcode.setText(mAddressData.getCode());
            isDefault = mAddressData.getIsDefault();
            // In edit mode the title-bar save text is blanked, leaving mBtnSave as the visible
            // save control.
            mTvSave.setText("");
            if (isDefault == 1) {
                // The row's selected state starts out matching isDefault, and the toggle in
                // onClick relies on the two staying in step.
                mLlIsDefault.setSelected(true);
            } else {
                mLlIsDefault.setSelected(false);
            }
            mAid = mAddressData.getAddressId();
        } else {
            mTopName.setText("新增收货地址");
            mTvSave.setText("保存");
        }
        // 限制输入框的输入
        BaseUtils.setInputLenWithNoBlank(mEtUserName, 20);
        BaseUtils.setInputLenWithNoBlank(mEtPhone, 17);
        BaseUtils.setInputLenWithNoBlankScroll(mEtLocationDetail, 20);
        BaseUtils.setInputLenWithNoBlank(mEtPostcode, 15);
        // 设置监听
        mBackBtn.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mLlLocationArea.setOnClickListener(this);
        mLlIsDefault.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        // Replaces any listener registered earlier. Clearing mAlCityId before addAll keeps only
        // the latest selection.
        SelectAreaActivity.setOnAddAddressListener(new SelectAreaActivity.OnAddAddressListener() {
            @Override
            public void OnAddAddress(String area, List<String> alCityId) {
                mAddress = area;
                mAlCityId.clear();
                mAlCityId.addAll(alCityId);
                mTvLocationArea.setText(mAddress.trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location_area: // 地址
                Intent intent = new Intent(this, SelectAreaActivity.class);
                startActivityForResult(intent, CHANGE_AREA);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ll_is_default: // 是否为默认地址
                // Flips the flag: 0 becomes 1, and 1 becomes 1 - 1 = 0. The row's selected state
                // is flipped next to it, so both keep matching.
                if (isDefault == 0) {
                    isDefault = 1;
                } else {
                    isDefault = 1 - isDefault;
                }
                mLlIsDefault.setSelected(!mLlIsDefault.isSelected());
                break;
            case R.id.tv_save:
            case R.id.btn_save: // 保存
                // 获取输入框中的值
                mUserName = mEtUserName.getText().toString().trim();
                mPhone = mEtPhone.getText().toString().trim();
                mAddress = mTvLocationArea.getText().toString().trim();
                mLocationDetail = mEtLocationDetail.getText().toString().trim();
                mPostcode = mEtPostcode.getText().toString().trim();
                // 编辑地址
                if (mAlCityId.size() == 0 && mAddressData != null) {
                    mAlCityId.add(mAddressData.getProvince());
                    mAlCityId.add(mAddressData.getCity());
                    mAlCityId.add(mAddressData.getTown());
                }
                // saveAddress runs only from the onSuccess callback, that is, only when
                // FormValidation accepts the input.
                FormValidation.checkAddAddress(mContext, mPhone, mUserName, mLocationDetail, mAlCityId, mPostcode, new FormValidation.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        saveAddress();
                    }
                });
                break;
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
        }
    }

    /**
     * 请求网络,添加/修改收货地址
     */
    private void saveAddress() {
        // The dialog is dismissed in both onSuccess and onError.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("Username", mUserName);
        params.addBodyParameter("Telphone", mPhone);
        // The area parameters are sent only when at least three entries exist. With a size of 3,
        // index 0 is sent as Province, 1 as City and 2 as Town; with fewer entries all three are
        // left out.
        if (mAlCityId.size() > 2) {
            params.addBodyParameter("Province", mAlCityId.get(0));
            params.addBodyParameter("City", mAlCityId.get(1));
            params.addBodyParameter("Town", mAlCityId.get(2));
        }
        params.addBodyParameter("addressDetail", mLocationDetail);
        params.addBodyParameter("Code", mPostcode);
        // Sent as the string "0" or "1".
        params.addBodyParameter("Isdefault", "" + isDefault);
        // An id set in initViews means an existing address is edited, so its id goes with the
        // request. Otherwise a new address is added.
        if (mAid != -1) {
            params.addBodyParameter("addressid", "" + mAid);
            mUrlAdduseraddress = "http://shop.example/UserCenter/EditUserAddress";
        } else {
            mUrlAdduseraddress = "http://shop.example/UserCenter/AddUserAddress";
        }
        HttpTool.getInstance(this).httpWithParams(mUrlAdduseraddress, params, new SMObjectCallBack<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean data) {
                dialog.dismiss();
                // A code of 0 is treated as success. Any other code toasts the server's message
                // and keeps the form open for another try.
                if (data.getCode() == 0) {
                    if (mAddressData != null) {
                        ToastUtil.showToast("编辑成功!", mContext);
                    } else {
                        ToastUtil.showToast("添加成功!", mContext);
                    }
                    if (mEditAddressListener != null) {
                        mEditAddressListener.OnEditAddress();
                    }
                    // Hands the intent that started this screen back with RESULT_OK before
                    // closing.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    intentMethod.rebackMethod(AddAddressActivity.this);
                } else {
                    ToastUtil.showToast(data.getMessage(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public static void setOnEditAddressListener(OnEditAddressListener onEditAddressListener) {
        mEditAddressListener = onEditAddressListener;
    }

    /**
     * 添加/编辑地址的监听
     */
    public interface OnEditAddressListener {
        /**
         * Called after the server accepts a save, before this screen closes.
         */
        void OnEditAddress();
    }
}
