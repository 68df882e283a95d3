/*
 * Renders the user's address list and lets each row be deleted, edited or made the default
 * address. getView fills a row from its DataBean, writes the default address into shared
 * preferences and hooks every button. Delete and set-default send a server request keyed by mAid
 * and, on a zero result code, notify the single static change listener so the owning screen can
 * reload. fromIndex, also static, switches between mode 1, which marks the default in the text and
 * hides the edit bar, and any other value, which shows that bar.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.AddAddressActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AddressListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    /**
     * Static, so the value set by the last four-argument constructor applies to every instance,
     * including ones built with the three-argument constructor, which leaves it untouched.
     */
    public static int fromIndex = 0;
    /**
     * Each constructor stores the caller's list reference itself, so rows the caller adds or
     * removes show up after notifyDataSetChanged.
     */
    List<AddressListBean.DataBean> listData = new ArrayList<>();
    private ViewHolder mViewHolder;
    private Context context;
    private AddressListBean.DataBean mDataBean;
    private IntentMethod mIntentMethod;
    /**
     * Address id for the next delete or set-default request; a click handler sets it just before
     * deleteAddress or setDefault reads it.
     */
    private int mAid;
    /**
     * Static, so one listener serves every adapter instance; each setOnDeleteListener call
     * replaces the earlier one.
     */
    private static OnChangeListener sMOnChangeListener;
    private final BitmapUtils mBitmapUtils;
    String userId;
    private final CommonProgressDialog dialog;

    public AddressListAdapter(Context mContext, ArrayList<AddressListBean.DataBean> addressData, String userId, int fromIndex) {
        context = mContext;
        listData = addressData;
        this.fromIndex = fromIndex;
        this.userId = userId;
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // One progress dialog per adapter, shown and dismissed by both server requests.
        dialog = new CommonProgressDialog(context, "");
    }

    public AddressListAdapter(Context mContext, List<AddressListBean.DataBean> listData, String userId) {

        context = mContext;
        this.listData = listData;
        this.userId = userId;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        dialog = new CommonProgressDialog(context, "");
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; its holder is kept in the tag
            // for reuse.
            convertView = View.inflate(context, R.layout.item_list_address, null);
            mViewHolder = new ViewHolder(convertView);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners below can capture it; they are replaced on every bind, so a
        // recycled view always acts on the row it currently shows.
        final AddressListBean.DataBean mDataBean = listData.get(position);
        mViewHolder.tvusername.setText(mDataBean.getUsername());
        mViewHolder.tvuserphone.setText(mDataBean.getTelphone());

        String address_top = mDataBean.getUsername() + " " + mDataBean.getTelphone();
        // The parts are joined with no separator and only the ends are trimmed, e.g. "A", "B", "C"
        // and "D " give "ABCD".
        final String address = mDataBean.getProvince() + mDataBean.getCity() + mDataBean.getTown() + mDataBean.getAddressDetail();

        // The "[默认地址]" prefix appears only in mode 1 and only on the default row.
        if (mDataBean.getIsDefault() == 1 && fromIndex == 1) {
            mViewHolder.tvuseraddress.setText("[默认地址]" + address.trim());
        } else {
            mViewHolder.tvuseraddress.setText(address.trim());
        }

        // Binding the default row writes its address pieces to shared preferences under five keys,
        // so those keys follow the latest default row bound; a list with no default row leaves
        // earlier values in place.
        if (mDataBean.getIsDefault() == 1) {
            mViewHolder.llisdefault.setSelected(true);

            Sptools.putString(context, "default_address", address.trim());
            Sptools.putString(context, "address_top", address_top);
            Sptools.putString(context, "address_bottom", address.trim());
            Sptools.putString(context, "address_name", mDataBean.getUsername());
            Sptools.putString(context, "address_phone", mDataBean.getTelphone());

        } else {
            mViewHolder.llisdefault.setSelected(false);
        }

        // tvshowtop is hidden in both branches; only the bottom bar depends on the mode.
        if (fromIndex == 1) {
            mViewHolder.llshowbottom.setVisibility(View.GONE);
            mViewHolder.tvshowtop.setVisibility(View.GONE);
        } else {
            mViewHolder.tvshowtop.setVisibility(View.GONE);

            mViewHolder.llshowbottom.setVisibility(View.VISIBLE);
        }

        // The delete area and the delete text run the same confirm-then-delete flow, and mAid is
        // set only after the user confirms.
        mViewHolder.lldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtils.showAlertDialog(context, "您确定要删除这条地址吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        mAid = mDataBean.getAddressId();
                        deleteAddress();
                    }
                });

            }
        });

        mViewHolder.tvdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtils.showAlertDialog(context, "您确定要删除这条地址吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        mAid = mDataBean.getAddressId();
                        deleteAddress();
                    }
                });

            }
        });

        mViewHolder.lledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IntentMethod is made on the first edit tap and kept for later ones.
                if (mIntentMethod == null) {
                    mIntentMethod = new IntentMethod();
                }
                mIntentMethod.startMethodTwo(context, AddAddressActivity.class, mDataBean);
            }
        });

        mViewHolder.tvedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIntentMethod == null) {
                    mIntentMethod = new IntentMethod();
                }
                mIntentMethod.startMethodTwo(context, AddAddressActivity.class, mDataBean);
            }
        });

        mViewHolder.llisdefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already default does nothing; any other row sends a
                // set-default request.
                if (mDataBean.getIsDefault() != 1) {
                    mAid = mDataBean.getAddressId();
                    setDefault();
                }
            }
        });
        return convertView;
    }

    private void deleteAddress() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("addressid", "" + mAid);
        HttpTool.getInstance(context).httpWithParams("http://api.example/UserCenter/delUserAddress", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                dialog.dismiss();
                // Only result code 0 counts as success; other codes close the dialog with no toast
                // and no reload.
                if (data.getResultCode() == 0) {
                    ToastUtil.showToast(data.getMsg(), context);
                    // No listener may have been registered yet, so the call is skipped then.
                    if (sMOnChangeListener != null) {
                        sMOnChangeListener.OnChangeClick();
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                ToastUtil.showToast(msg, context);
            }
        });

    }

    //设置默认地址
    private void setDefault() {
        dialog.show();
        RequestParams params = new RequestParams();
        // Unlike delete, set-default also sends the user id given to the constructor.
        params.addBodyParameter("Userid", userId);
        params.addBodyParameter("addressid", "" + mAid);
        HttpTool.getInstance(context).httpWithParams("http://api.example/UserCenter/SetDefaultAddress", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                dialog.dismiss();
                if (data.getResultCode() == 0) {
                    ToastUtil.showToast(data.getMsg(), context);
                    if (sMOnChangeListener != null) {
                        sMOnChangeListener.OnChangeClick();
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                ToastUtil.showToast(msg, context);
            }
        });
    }

    /**
     * Callback the owning screen implements to reload after an address is deleted or made default.
     */
    public static interface OnChangeListener {
        void OnChangeClick();
    }

    /**
     * Despite its name, the listener set here also fires after a set-default request succeeds.
     */
    public static void setOnDeleteListener(OnChangeListener onChangeListener) {
        sMOnChangeListener = onChangeListener;
    }

    public class ViewHolder {
        public final View root;
        public final TextView tvshowtop;
        public final TextView tvusername;
        public final TextView tvuserphone;
        public final TextView tvuseraddress;
        public final TextView tvdefaultaddress;
        public final ImageView ivisselected;
        public final LinearLayout llisdefault;
        public final TextView tvedit;
        public final LinearLayout lledit;
        public final TextView tvdelete;
        public final LinearLayout lldelete;
        public final LinearLayout llshowbottom;

        public ViewHolder(View root) {
            tvshowtop = (TextView) root.findViewById(R.id.tv_show_top);
            tvusername = (TextView) root.findViewById(R.id.tv_user_name);
            tvuserphone = (TextView) root.findViewById(R.id.tv_user_phone);
            tvuseraddress = (TextView) root.findViewById(R.id.tv_user_address);
            tvdefaultaddress = (TextView) root.findViewById(R.id.tv_default_address);
            ivisselected = (ImageView) root.findViewById(R.id.iv_is_selected);
            llisdefault = (LinearLayout) root.findViewById(R.id.ll_is_default);
            tvedit = (TextView) root.findViewById(R.id.tv_edit);
            lledit = (LinearLayout) root.findViewById(R.id.ll_edit);
            tvdelete = (TextView) root.findViewById(R.id.tv_delete);
            lldelete = (LinearLayout) root.findViewById(R.id.ll_delete);
            llshowbottom = (LinearLayout) root.findViewById(R.id.ll_show_bottom);

            this.root = root;
        }
    }
}
