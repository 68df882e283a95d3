/*
 * Runs a top-up screen where the user picks an amount and a payment channel, then asks the server
 * for an order and hands it to the chosen payment app. Amounts come from three places that
 * overwrite one shared pair, mVoucherMoney and mDiscountMoney: the six fixed tiles in onClick, the
 * server-loaded grid when it draws a checked row, and the typed amount read when the button is
 * pressed. The pay button checks that pair, picks Alipay or WeChat by which icon is selected, and
 * posts the pair to the matching endpoint. initView must run before initData and initEvent,
 * because both use the injected views and the progress dialog it creates.
 */
package com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseFragment;
import com.belvoro.tiger.belvoroShop1.common.utils.AliPay.AliPay;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.PayBean;
import com.belvoro.tiger.belvoroShop1.domain.VoucherListBean;
import com.belvoro.tiger.belvoroShop1.domain.WeChatPayBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.wxapi.WXUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:普通用户充值页面
 */
public class NomalRechargeFragment extends BaseFragment 
	{
		/**
		 * Created in initData and used only after a successful Alipay order.
		 */
		private AliPay mAliPay;
		@InjectView(R.id.et_money)
		EditText mEtMoney;
		@InjectView(R.id.iv_ali_pay)
		ImageView mIvAliPay;
		@InjectView(R.id.iv_we_chat_pay)
		ImageView mIvWeChatPay;
		@InjectView(R.id.bt_recharge_now)
		Button mBtRechargeNow;
		@InjectView(R.id.ll_root)
		LinearLayout mLlRoot;
		@InjectView(R.id.ll_container1)
		LinearLayout mLlContainer1;
		@InjectView(R.id.ll_container2)
		LinearLayout mLlContainer2;
		@InjectView(R.id.ll_container3)
		LinearLayout mLlContainer3;
		@InjectView(R.id.ll_container4)
		LinearLayout mLlContainer4;
		@InjectView(R.id.ll_container5)
		LinearLayout mLlContainer5;
		@InjectView(R.id.ll_container6)
		LinearLayout mLlContainer6;
		/**
		 * Read at indexes 0 to 5 by setTopData and the tile cases in onClick, so each of those
		 * reads needs six elements in place first; this class never adds to them.
		 */
		List<Double> alVoucherMoney = new ArrayList<>();
		List<Double> alDiscountMoney = new ArrayList<>();
		@InjectView(R.id.tv1)
		TextView mTv1;
		@InjectView(R.id.tv11)
		TextView mTv11;
		@InjectView(R.id.tv2)
		TextView mTv2;
		@InjectView(R.id.tv22)
		TextView mTv22;
		@InjectView(R.id.tv3)
		TextView mTv3;
		@InjectView(R.id.tv33)
		TextView mTv33;
		@InjectView(R.id.tv4)
		TextView mTv4;
		@InjectView(R.id.tv44)
		TextView mTv44;
		@InjectView(R.id.tv5)
		TextView mTv5;
		@InjectView(R.id.tv55)
		TextView mTv55;
		@InjectView(R.id.tv6)
		TextView mTv6;
		@InjectView(R.id.tv66)
		TextView mTv66;
		@InjectView(R.id.gv_recharge)
		GridViewForScrollView mGvRecharge;
		private String mUserId;
		/**
		 * Face value of the chosen voucher, while mDiscountMoney is the price charged; 0.00 in
		 * either means nothing is chosen and blocks payment.
		 */
		private double mVoucherMoney = 0.00;
		private double mDiscountMoney = 0.00;
		/**
		 * Request code passed with the storage permission request in pay.
		 */
		private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
		private PayReq req;
		private IWXAPI mMsgApi;
		private CommonProgressDialog mDialog;
	    private MyListAdapter mAdapter;
	    /**
	     * Backs the grid adapter; onSuccess replaces the whole list rather than adding to it.
	     */
	    private List<VoucherListBean.DataBean> mListData = new ArrayList<>();

		/**
		 * Inflates the layout and binds the fields before anything reads them; the dialog is
		 * created here because the network calls show it.
		 */
		@Override
		public View initView()
			{
				View view = View.inflate(mContext, R.layout.fragment_nomal_recharge, null);
				ButterKnife.inject(this, view);
				BaseUtils.setInputLenWithNoBlank(mEtMoney,6);
				mDialog = new CommonProgressDialog(getActivity(), getString(R.string.on_load));
				return view;
			}
		/**
		 * The user id defaults to an empty string when none is stored, and that value is sent as
		 * is with each payment request.
		 */
		@Override
		public void initData()
			{
				//初始化数据
				mUserId = Sptools.getString(mContext, "user_id", "");
				// mAdapter is assigned only after this request starts, and onSuccess calls
				// notifyDataSetChanged on it, so the response must arrive after this method
				// returns.
				getListDataFromNet();
				mAdapter = new MyListAdapter();
				mGvRecharge.setAdapter(mAdapter);
				mAliPay = new AliPay(getActivity(), "123");
			}
		/**
		 * The dialog is dismissed on both outcomes; an empty list in a successful response keeps
		 * whatever list the grid already had.
		 */
		private void getListDataFromNet()
			{
				mDialog.show();
				HttpTool.getInstance(getActivity()).http("http://api.example/UserCenter/GetVoucherList",new SMObjectCallBack<VoucherListBean>()
					{
						@Override
						public void onSuccess(VoucherListBean data)
							{
								mDialog.dismiss();
							 	if(data.getData().size()>0)
								 {
									 mListData = data.getData();
									 mAdapter.notifyDataSetChanged();
								 }
							}
						@Override
						public void onError(int error, String msg)
							{
								mDialog.dismiss();
								ToastUtil.showToast(msg,mContext);
							}
					});
			}
		/**
		 * Formats each tile from the parallel lists; String.valueOf on a Double keeps one decimal,
		 * so 50 shows as 50.0元 and a price of 45 as 售价45.0元.
		 */
		private void setTopData()
			{
				mTv1.setText(String.valueOf(alVoucherMoney.get(0)) + "元");
				mTv11.setText("售价" + String.valueOf(alDiscountMoney.get(0)) + "元");
				mTv2.setText(String.valueOf(alVoucherMoney.get(1)) + "元");
				mTv22.setText("售价" + String.valueOf(alDiscountMoney.get(1)) + "元");
				mTv3.setText(String.valueOf(alVoucherMoney.get(2)) + "元");
				mTv33.setText("售价" + String.valueOf(alDiscountMoney.get(2)) + "元");
				mTv4.setText(String.valueOf(alVoucherMoney.get(3)) + "元");
				mTv44.setText("售价" + String.valueOf(alDiscountMoney.get(3)) + "元");
				mTv5.setText(String.valueOf(alVoucherMoney.get(4)) + "元");
				mTv55.setText("售价" + String.valueOf(alDiscountMoney.get(4)) + "元");
				mTv6.setText(String.valueOf(alVoucherMoney.get(5)) + "元");
				mTv66.setText("售价" + String.valueOf(alDiscountMoney.get(5)) + "元");
			}
		/**
		 * Unbinds the views so the fragment holds none of them once its layout is gone.
		 */
		@Override
		public void onDestroyView()
			{
				super.onDestroyView();
				ButterKnife.reset(this);
			}
		/**
		 * @function:选择支付方式或充值金额
		 */
		@OnClick(
				{
						R.id.iv_we_chat_pay, R.id.iv_ali_pay, R.id.bt_recharge_now, R.id.ll_container1,
						 R.id.ll_container2, R.id.ll_container3, R.id.ll_container4,
						R.id.ll_container5, R.id.ll_container6,
		        })
		public void onClick(View view)
		{
			// The two pay icons act as a two-way switch whose selected state pay reads later. Each
			// tile case first unchecks the grid rows and clears the typed amount, so neither
			// overrides the tile's values; clearing the text leaves the watcher's field empty, so
			// it does not zero the amounts, which are then set from the tile's list entry.
			switch (view.getId())
			{
				case R.id.iv_we_chat_pay:
					mIvAliPay.setSelected(false);
					mIvWeChatPay.setSelected(true);
					break;
				case R.id.iv_ali_pay:
					mIvAliPay.setSelected(true);
					mIvWeChatPay.setSelected(false);
					break;
				case R.id.ll_container1:
					reBackAll();
					mEtMoney.setText("");
					// payIndex runs 1 to 6, one more than the list index the same case reads.
					payIndex = 1;
					mLlContainer1.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(0);
					mDiscountMoney = alDiscountMoney.get(0);
					break;
				case R.id.ll_container2:
					reBackAll();
					mEtMoney.setText("");
					payIndex = 2;
					mLlContainer2.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(1);
					mDiscountMoney = alDiscountMoney.get(1);
					break;
				case R.id.ll_container3:
					reBackAll();
					mEtMoney.setText("");
					payIndex = 3;
					mLlContainer3.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(2);
					mDiscountMoney = alDiscountMoney.get(2);
					break;
				case R.id.ll_container4:
					reBackAll();
					mEtMoney.setText("");
					payIndex = 4;
					mLlContainer4.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(3);
					mDiscountMoney = alDiscountMoney.get(3);
					break;
				case R.id.ll_container5:
					reBackAll();
					mEtMoney.setText("");
					payIndex = 5;
					mLlContainer5.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(4);
					mDiscountMoney = alDiscountMoney.get(4);
					break;
				case R.id.ll_container6:
					reBackAll();
					mEtMoney.setText("");
					payIndex = 6;
					mLlContainer6.setSelected(true);
					mVoucherMoney = alVoucherMoney.get(5);
					mDiscountMoney = alDiscountMoney.get(5);
					break;
			}
		}
		/**
		 * The first branch whose icon is selected wins, and with neither selected only a prompt is
		 * shown. When storage permission is missing it only asks for it and returns without
		 * paying, so the user has to press the button again after granting.
		 */
		private void pay()
			{
				if (mIvAliPay.isSelected())
					{
						//支付宝支付
						if (BaseUtils.isInstallByread("com.eg.android.AlipayGphone"))
							{
								if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.
										WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
									{
										ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_CAMERA);
										ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS);
									}
								else
									{
										aLiPay();
									}
							}
						else
							{
								Toast.makeText(mContext, "请先安装支付宝应用", Toast.LENGTH_SHORT).show();
							}
					}
				else if (mIvWeChatPay.isSelected())
					{
						//微信支付
						if(BaseUtils.isInstallByread("com.tencent.mm"))
							{
								if (ContextCompat.checkSelfPermission(getActivity(),
										Manifest.permission.WRITE_EXTERNAL_STORAGE)
										!= PackageManager.PERMISSION_GRANTED)
									{
										ActivityCompat.requestPermissions(getActivity(),
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												MY_PERMISSIONS_REQUEST_CAMERA);

										ActivityCompat.shouldShowRequestPermissionRationale(
												getActivity(), Manifest.permission.READ_CONTACTS);
									}
								else
									{
										weChatPay();
									}
							}
						else
							{
								Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
							}
					}
				else
					{
						Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
					}

			}

		/**
		 * Sends Type 1, the user id, the face value as Money and the price as total_fee; the
		 * amounts are built by string concatenation, so 50.0 is sent as "50.0".
		 */
		private void weChatPay()
			{
				mDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("Type","1");
				params.addBodyParameter("Userid",mUserId);
				params.addBodyParameter("Money", "" + mVoucherMoney);
				params.addBodyParameter("total_fee","" + mDiscountMoney);
				HttpTool.getInstance(getActivity()).httpWithParams("http://api.example/userPay/WeiXin_APPPay",params,
				new SMObjectCallBack<WeChatPayBean>()
				{
					@Override
					public void onSuccess(WeChatPayBean data)
						{
							mDialog.dismiss();
							// A result code of 0 means the body holds a prepay order; its fields
							// are copied into the request, with the package value fixed as
							// Sign=WXPay.
							if(data.getResultCode() == 0)
								{
									// WXUtil.APP_ID is static, so the id from this response stays
									// set for any other code that reads it.
									WXUtil.APP_ID = data.getData().getAppid();
									mMsgApi = WXAPIFactory.createWXAPI(getActivity(),null);
									mMsgApi.registerApp(WXUtil.APP_ID);
									//初始化数据
									req = new PayReq();
									req.appId = WXUtil.APP_ID;
									req.partnerId = data.getData().getPartnerid();
									req.prepayId = data.getData().getPrepayid();
									req.packageValue = "Sign=WXPay";
									req.nonceStr = data.getData().getNoncestr();
									req.timeStamp = data.getData().getTimestamp();
									req.sign = data.getData().getSign();
									//注册微信
									mMsgApi.registerApp(WXUtil.APP_ID);
									// sendReq only hands the order to the WeChat app; the payment
									// outcome is not handled in this class.
									mMsgApi.sendReq(req);
								}
							else
								{
									ToastUtil.showToast(data.getMsg(),mContext);
								}
						}
					@Override
					public void onError(int error, String msg)
						{
							mDialog.dismiss();
							ToastUtil.showToast(msg,mContext);
						}
				});
			}

		/**
		 * Posts the same four parameters as weChatPay to the Alipay endpoint; on result code 0 the
		 * response data string goes unchanged to payFinal.
		 */
		private void aLiPay()
			{
				mDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("Type","1");
				params.addBodyParameter("Userid",mUserId);
				params.addBodyParameter("Money", "" + mVoucherMoney);
				params.addBodyParameter("total_fee","" + mDiscountMoney);
				HttpTool.getInstance(getActivity()).httpWithParams("http://api.example/userPay/AliPay_APPPay",params,new SMObjectCallBack<PayBean>()
				{
					@Override
					public void onSuccess(PayBean data)
						{
							mDialog.dismiss();
							if(data.getResultCode() == 0)
								 {
									 String payData = data.getData();
									 mAliPay.payFinal(payData);
								 }
							else
								 {
									 ToastUtil.showToast(data.getMsg(),mContext);
								 }
						}

					@Override
					public void onError(int error, String msg)
						{
							mDialog.dismiss();
							ToastUtil.showToast(msg,mContext);
						}
				});
			}

		/**
		 * Clears the check flag on every grid row without redrawing; callers that need the grid to
		 * show it call notifyDataSetChanged themselves.
		 */
		private void reBackAll()
			{
				if (mListData.size() > 0)
					{
						for (int i=0; i < mListData.size();i++)
							{
								mListData.get(i).setCheck(false);
							}
					}
			}
		/**
		 * Grid picks, the pay button and typed input each reset the other sources, so only the
		 * latest choice drives the amount pair.
		 */
		@Override
		public void initEvent()
			{
			 	super.initEvent();
			 	/**
				 * @category 选择充值金额
				 */
			 	mGvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
							{
								// Checking row i and redrawing makes getView copy that row's
								// amounts into the shared pair when it draws, so the amounts
								// change at draw time, not here.
								reBackAll();
								mListData.get(i).setCheck(true);
								mAdapter.notifyDataSetChanged();
								mEtMoney.setText("");
							}
					});
				/**
				 * 点击支付
				 */
				mBtRechargeNow.setOnClickListener(new NoDoubleClickListener()
					{
						@Override
						protected void onNoDoubleClick(View v)
							{
								// A typed amount overrides any pick and sets face value and price
								// to the same number, e.g. "100" gives 100.0 for both.
								String money = mEtMoney.getText().toString().trim();
								if(!TextUtils.isEmpty(money))
									{
										mVoucherMoney = Double.parseDouble(money);
										mDiscountMoney = Double.parseDouble(money);
									}
								// Both sides of the single bar are evaluated, and either being
								// 0.00 blocks payment, e.g. no pick and an empty field leaves both
								// at 0.00.
								if (mVoucherMoney == 0.00 | mDiscountMoney == 0.00)
									{
										ToastUtil.showToast("请选择或输入金额",mContext);
										return;
									}
								pay();
							}
					});
				mEtMoney.addTextChangedListener(new TextWatcher()
					{
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
							{

							}

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
							{
								//不允许首位为0
								if (mEtMoney.getText().toString().trim().indexOf('0')==0)
									{
										mEtMoney.setText("");
									}
							}

						@Override
						public void afterTextChanged(Editable editable)
							{
								// Non-empty input unchecks the grid and zeroes the pair, so the
								// typed value, reparsed when the button is pressed, is the only
								// amount left.
								String money = mEtMoney.getText().toString().trim();
								if(!TextUtils.isEmpty(money))
									{
										reBackAll();
										mAdapter.notifyDataSetChanged();
										mVoucherMoney = 0.00;
										mDiscountMoney = 0.00;
									}
							}
					});
			}
		/**
		 * getCount reads mListData on each call, so a list replaced in onSuccess shows after
		 * notifyDataSetChanged; getItem and getItemId return fixed values, and the click listener
		 * works from the position alone.
		 */
		private class MyListAdapter extends BaseAdapter
			{
				private ViewHolder mViewHolder;
				@Override
				public int getCount()
					{
						return mListData.size();
					}

				@Override
				public Object getItem(int i)
					{
						return null;
					}

				@Override
				public long getItemId(int i)
					{
						return 0;
					}

				/**
				 * Reuses convertView through the holder stored in its tag, and mViewHolder is
				 * overwritten on each call. Any row drawn while checked writes its amounts into
				 * the fragment's shared pair, so that side effect is how a grid pick reaches pay.
				 */
				@Override
				public View getView(int i, View convertView, ViewGroup viewGroup)
					{
						if (convertView  == null)
							{
								convertView = View.inflate(mContext, R.layout.item_grid_recharge, null);
								mViewHolder = new ViewHolder(convertView);
								convertView.setTag(mViewHolder);
							}
						else
							{
								mViewHolder = (ViewHolder) convertView.getTag();
							}
						double voucherMoney = mListData.get(i).getVoucherMoney();
						double discountMoney = mListData.get(i).getDiscountMoney();
						mViewHolder.tv4.setText(voucherMoney + "元");
						mViewHolder.tv44.setText("售价" + discountMoney + "元");
						if (mListData.get(i).isCheck())
							{
								mViewHolder.llcontainer4.setSelected(true);
								mVoucherMoney = voucherMoney;
								mDiscountMoney = discountMoney;
							}
						else
							{
								mViewHolder.llcontainer4.setSelected(false);
							}
						return convertView;
					}
				/**
				 * Looks up its ids inside this row's root, so each row finds its own views even
				 * though the ids match the top tiles.
				 */
				public class ViewHolder
					{
						public final View root;
						public final TextView tv4;
						public final TextView tv44;
						public final LinearLayout llcontainer4;
						public ViewHolder(View root)
							{
								this.tv4 = (TextView)root.findViewById(R.id.tv4);
								this.tv44 = (TextView)root.findViewById(R.id.tv44);
								this.llcontainer4 = (LinearLayout) root.findViewById(R.id.ll_container4);
								this.root = root;
							}
					}
			}
		/**
		 * Set only by the tile cases in onClick.
		 */
		private int payIndex;
	}
