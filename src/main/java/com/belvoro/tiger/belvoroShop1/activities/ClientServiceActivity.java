/*
 * Shows the customer-service topics as an expandable list of groups and their child entries, all
 * fetched from the server in one request. initViews inflates and binds the layout and creates the
 * progress dialog. initData must run after it, because getDataFromNet shows that dialog and fills
 * the list. A tap on a child entry opens ClintServiceDetailActivity with the entry's name and id.
 * The last non-empty response is kept in mData, so the child-click handler can find the entry
 * behind a position.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.MyExpandableListAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.ClintServiceBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

public class ClientServiceActivity extends BaseActivity {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.elv_client_service)
    ExpandableListView mElvClientService;

    private MyExpandableListAdapter mMyExpandableListAdapter;

    private CommonProgressDialog mDialog;
    /**
     * Set only when a response has at least one group, and null before that.
     */
    private ClintServiceBean mData;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_client_service);
        ButterKnife.inject(this);
        mTopName.setText("客户服务");
        // Must exist before initData, because getDataFromNet calls show() on it straight away.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
    }

    @Override
    public void initData() {
        getDataFromNet();
        // A null indicator removes the default expand/collapse arrow drawn beside each group.
        mElvClientService.setGroupIndicator(null);
    }

    private void getDataFromNet() {
        mDialog.show();
        HttpTool.getInstance(this).http("http://shop.example/Service/GetServiceList", new SMObjectCallBack<ClintServiceBean>() {
            @Override
            public void onSuccess(ClintServiceBean clintServiceBean) {
                mDialog.dismiss();
                // An empty group list keeps the old adapter and data and shows the server's
                // message instead.
                if (clintServiceBean.getData().size() > 0) {
                    mData = clintServiceBean;
                    // A new adapter is built for each non-empty response, so the list always
                    // matches the latest data.
                    mMyExpandableListAdapter = new MyExpandableListAdapter(ClientServiceActivity.this, clintServiceBean.getData());
                    mElvClientService.setAdapter(mMyExpandableListAdapter);
                } else {
                    // Shown on the success path whenever the server returns no groups.
                    ToastUtil.showToast(clintServiceBean.getMsg(),mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                // The dialog is dismissed on both paths, so a failed request does not leave the
                // loading spinner up.
                mDialog.dismiss();
                ToastUtil.showToast(msg,mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        mElvClientService.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // setCheck receives the tapped group's index before the list toggles that group.
                mMyExpandableListAdapter.setCheck(groupPosition);
                // Returning false lets ExpandableListView run its default expand or collapse for
                // the group.
                return false;
            }
        });
        mElvClientService.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                if (mData!=null){
                    // The group and child positions index into the stored response. This keeps the
                    // lookup lined up with the adapter, which was built from the same list.
                    ClintServiceBean.DataBean.ListBean listBean = mData.getData().get(groupPosition).getList().get(childPosition);
                    // The detail screen reads "name" as its title and "from" as the service id. A
                    // "from" of -1 switches it to the score-rule page.
                    intentMethod.startMethodWithStringInt(ClientServiceActivity.this, ClintServiceDetailActivity.class, "name", listBean.getServiceName(), "from", listBean.getServiceId());
                }
                return false;
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }
}
