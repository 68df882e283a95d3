/*
 * Walks the user through picking a province, then a city, then a district, refilling one list
 * after each pick. flag holds the current level and decides which endpoint getDataFromNet calls.
 * The item click handler records each pick in address and alCityId, then either raises flag and
 * fetches the next level or finishes. Finishing puts address and alCityId into the result intent
 * and goes back. Callers with from equal to FROM_GOOD_DETAIL stop after the city, or right after
 * the province for the four municipalities.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.SelectAreaAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;
import com.belvoro.tiger.belvoroShop1.common.utils.Mycontants;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AreaBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择界面
 */
public class SelectAreaActivity extends BaseActivity {

    @InjectView(R.id.lv_select)
    ListView mLvSelect;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    private List<AreaBean.DataBean> mAreaData = new ArrayList<>();
    private IntentMethod mIntentMethod;
    private SelectAreaAdapter mAreaAdapter;
    private String mCityId;
    private CommonProgressDialog dialog;
    /**
     * Current level: 1 is province, 2 is city and 3 is district. It is only ever raised, never
     * lowered.
     */
    private int flag = 1;
    /**
     * The caller's mode, read from the from extra and 0 when absent. FROM_GOOD_DETAIL shortens the
     * walk.
     */
    private int mFrom;
    /**
     * Space-separated names of the levels picked so far. For example, province A, city B and
     * district C give "A B C".
     */
    private String address = "";
    /**
     * Picked values in level order. For a municipality picked by a caller other than good detail,
     * the city slot holds a single space.
     */
    ArrayList<String> alCityId = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_select_address);
        ButterKnife.inject(this);
        mFrom = getIntent().getIntExtra("from", 0);
        dialog = new CommonProgressDialog(this, "正在加载..");
        mIntentMethod = new IntentMethod();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntentMethod.rebackMethod(SelectAreaActivity.this);
            }
        });
        mTopName.setText("选择省");

    }

    @Override
    public void initData() {
        getDataFromNet();

        mAreaAdapter = new SelectAreaAdapter(mContext, mAreaData);
        mLvSelect.setAdapter(mAreaAdapter);

    }

    private void getDataFromNet() {
        dialog.show();
        // Level 1 sends a plain request with no parameters. Levels 2 and 3 post the previous pick
        // as citys.
        if (flag == 1) {
            HttpTool.getInstance(mContext).http("http://shop.example/city/GetProvince", new SMObjectCallBack<AreaBean>() {
                @Override
                public void onSuccess(AreaBean data) {
                    dialog.dismiss();
                    // Result code 0 replaces the whole list with the new level. Any other code
                    // keeps the previous level's items and shows the server's message.
                    if (data.getResultCode() == 0) {
                        mAreaData.clear();
                        mAreaData.addAll(data.getData());
                        mAreaAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(data.getMsg(), mContext);
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    dialog.dismiss();
                    ToastUtil.showToast(msg, mContext);
                }
            });

        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("citys", mCityId);
            String url = "";
            // Any flag other than 2 reaching this branch is 3 and loads districts. The title
            // changes when the request is sent, before any data arrives.
            if (flag == 2) {
                url = "http://shop.example/city/GetCitys";
                mTopName.setText("选择市");
            } else {
                url = "http://shop.example/city/GetTowns";
                mTopName.setText("选择区");
            }

            HttpTool.getInstance(mContext).httpWithParams(url, params, new SMObjectCallBack<AreaBean>() {
                @Override
                public void onSuccess(AreaBean data) {
                    dialog.dismiss();
                    if (data.getResultCode() == 0) {
                        mAreaData.clear();
                        mAreaData.addAll(data.getData());
                        mAreaAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(data.getMsg(), mContext);
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    dialog.dismiss();
                    ToastUtil.showToast(msg, mContext);
                }
            });
        }


    }

    @Override
    public void initEvents() {
        mLvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mAreaData.get(position).getCityName();
                // mCityId takes the same getCityName value as name, and that name is what gets
                // posted as citys and stored in alCityId.
                mCityId = mAreaData.get(position).getCityName();
                if (flag == 1) {
                    alCityId.add(mCityId);
                    if (mFrom == Mycontants.FROM_GOOD_DETAIL) {
                        // The non-short-circuit | runs all four comparisons but gives the same
                        // result as ||. These four municipality names have no separate city level.
                        if ("北京市".equals(name) | "天津市".equals(name) | "上海市".equals(name) | "重庆市".equals(name)) {
                            address = name;
                            // getIntent() is reused as the result intent, so it also carries any
                            // extras the caller started this screen with.
                            Intent intent = getIntent();
                            intent.putExtra("address", address);
                            intent.putStringArrayListExtra("alCityId", alCityId);
                            SelectAreaActivity.this.setResult(RESULT_OK,intent);
                            intentMethod.rebackMethod(mContext);
                        } else {
                            address = name;
                            flag = 2;
                            getDataFromNet();
                        }
                    } else {
                        address = name;
                        // For other callers a municipality skips the city list. flag jumps to 3
                        // and a space fills the city slot, so the next request asks GetTowns for
                        // the municipality's name.
                        if ("北京市".equals(name) | "天津市".equals(name) | "上海市".equals(name) | "重庆市".equals(name)) {
                            flag = 3;
                            alCityId.add(" ");
                        } else {
                            flag = 2;
                        }
                        getDataFromNet();
                    }

                } else if (flag == 2) {
                    // A city entry whose name matches one of the four municipalities is left out
                    // of address but still added to alCityId.
                    if (!("北京市".equals(name) | "天津市".equals(name) | "上海市".equals(name) | "重庆市".equals(name))) {
                        address = address + " " + name;
                    }
                    alCityId.add(mCityId);
                    if (mFrom == Mycontants.FROM_GOOD_DETAIL) {
                        Intent intent = getIntent();
                        intent.putExtra("address", address);
                        intent.putStringArrayListExtra("alCityId", alCityId);
                        SelectAreaActivity.this.setResult(RESULT_OK,intent);
                        intentMethod.rebackMethod(mContext);
                    } else {
                        flag = 3;
                        getDataFromNet();
                    }

                } else if (flag == 3) {
                    // Level 3 always ends the walk. It fills the result, tells the static listener
                    // if one is set, and goes back.
                    address = address + " " + name;
                    alCityId.add(mCityId);
                    Intent intent = getIntent();
                    intent.putExtra("address", address);
                    intent.putStringArrayListExtra("alCityId", alCityId);
                    System.out.println("---------------------selectCity---------------------" + address);
                    setResult(RESULT_OK,intent);
                    if (mAddAddressListener != null) {
                        mAddAddressListener.OnAddAddress(address, alCityId);
                    }
                    intentMethod.rebackMethod(mContext);

                }
            }
        });

    }

    /**
     * This is static, so it outlives any one screen and is shared by every instance. Only the
     * district-level pick calls it, so FROM_GOOD_DETAIL callers never reach it.
     */
    private static OnAddAddressListener mAddAddressListener;

    /**
     * Replaces any earlier listener, and passing null turns the notification off.
     */
    public static void setOnAddAddressListener(OnAddAddressListener addAddressListener) {
        mAddAddressListener = addAddressListener;
    }

    public interface OnAddAddressListener {
        void OnAddAddress(String address, List<String> cityIds);
    }

}
