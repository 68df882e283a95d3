/*
 * Lets a user file a return request for one order item by picking a reason from a fixed list,
 * seeing the refund amount fetched from the server, writing a note and attaching one to six
 * pictures, then posting it all. initViews binds the views and creates the progress dialog that
 * initData relies on when it starts the refund-amount request and sets up the picture grid.
 * initEvents wires the grid clicks. Picked picture paths live in mPicArr, which the grid adapter
 * reads to draw its cells and commit reads to build its upload fields. After a successful submit,
 * the static listener is called if one is set, and then the screen closes.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.DensityUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.common.utils.image.PictureUtil;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.MyPopUpWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Handles the back button, the reason row and the commit button through one onClick switch on view
 * id.
 */
public class ReturnGoodActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_reason)
    TextView mTvReason;
    @InjectView(R.id.ll_reason)
    LinearLayout mLlReason;
    @InjectView(R.id.tv_back_money)
    TextView mTvBackMoney;
    @InjectView(R.id.et_note)
    EditText mEtNote;
    @InjectView(R.id.noScrollgridview)
    GridView mNoScrollgridview;
    @InjectView(R.id.btn_commit)
    Button mBtnCommit;
    @InjectView(R.id.activity_return_good)
    LinearLayout mActivityReturnGood;
    /**
     * Order item id from the "Subid" intent extra, or 0 when the extra is absent. It is sent with
     * both requests.
     */
    private int mSubid;
    private CommonProgressDialog mDialog;
    /**
     * Local paths of the processed pictures, in grid order. Index i is uploaded as field
     * image(i+1).
     */
    private List<String> mPicArr;

    private GridAdapter mGridAdapter;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    private static final int REQUEST_IMAGE = 102;
    /**
     * Picture count captured on the grid click. The permission callback reuses it to size the
     * selector, so it must be set before a permission request is made.
     */
    private int mPicSize;
    /**
     * Reason choices shown by showAlertDialog. The chosen text is copied into mTvReason, and
     * commit reads it back from there.
     */
    private String[] mData = {"质量问题", "商品描述不符", "收到的商品破损", "商品发错", "和商家协商一致", "其他"};
    private String mReason;
    private String mBackMoney;
    private String mContent;
    private BitmapUtils mBitmapUtils;
    private MyPopUpWindow myPopUpWindow;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_return_good);
        ButterKnife.inject(this);
        mSubid = getIntent().getIntExtra("Subid", 0);
        mTopName.setText("申请退货");
        // The note length limit of 200 is applied through the BaseUtils helper.
        BaseUtils.setInputLenWithNoBlank(mEtNote, 200);
        mBtnCommit.setOnClickListener(this);
        mLlReason.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
    }

    @Override
    public void initData() {
        getBackMoney();
        mBitmapUtils = new BitmapUtils(mContext);
        // RGB_565 stores each pixel in two bytes, half of ARGB_8888, which lowers memory for the
        // grid thumbnails.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // mPicArr must exist before the adapter is attached, because getCount reads its size on
        // the first layout.
        mPicArr = new ArrayList<String>();
        mGridAdapter = new GridAdapter(this);
        mNoScrollgridview.setAdapter(mGridAdapter);
    }

    private void getBackMoney() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Subid", mSubid + "");
        HttpTool.getInstance(this).httpWithParams("http://mall.example/Order/ReturnMoney", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                mDialog.dismiss();
                // Result code 0 counts as success. The data string is trimmed, parsed as a double
                // and formatted by ForceSetDoubleRoundTwo. On any other outcome the amount text is
                // not written, and an empty amount later blocks commit.
                if (data.getResultCode() == 0) {
                    mTvBackMoney.setText(BaseUtils.ForceSetDoubleRoundTwo(Double.parseDouble(data.getData().trim())));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the selector started with REQUEST_IMAGE is handled, so a
        // cancelled pick leaves mPicArr unchanged. The selector library puts the chosen paths
        // under the "select_result" key.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    // Each picked image goes through PictureUtil.bitmapToPath and the returned
                    // path is stored; if one throws IOException, the paths already added stay and
                    // are shown, and the user is asked to pick again.
                    String myPath = PictureUtil.bitmapToPath(path.get(i));
                    mPicArr.add(myPath);
                }
                mGridAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                mGridAdapter.notifyDataSetChanged();
                ToastUtil.showToast("请重新选择图片", mContext);
            }
        }

    }

    @Override
    public void initEvents() {
        mNoScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Only the cell at index mPicArr.size() is the upload button, and taps on picture
                // cells do nothing here. For example, with 2 pictures the upload cell is position
                // 2.
                mPicSize = mPicArr.size();
                if (position == mPicSize) {
                    // If either the camera or the storage permission is missing, both are
                    // requested and the selector is opened later from onRequestPermissionsResult.
                    // Otherwise it opens at once.
                    if ((ContextCompat.checkSelfPermission(ReturnGoodActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(ReturnGoodActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions(ReturnGoodActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                        ActivityCompat.shouldShowRequestPermissionRationale(ReturnGoodActivity.this,
                                Manifest.permission.READ_CONTACTS);
                    } else {
                        // The selector is limited to the free slots. With 2 pictures held, count(6
                        // - 2) allows up to 4 more.
                        MultiImageSelector.create(ReturnGoodActivity.this)
                                .showCamera(true)
                                .count(6 - mPicSize)
                                .multi()
                                .start(ReturnGoodActivity.this, REQUEST_IMAGE);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the CAMERA entry in the results decides what happens. On grant, the selector opens
        // with the same 6 - mPicSize limit captured on the grid click. On any other result, a
        // toast asks the user to grant the permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            for (int index = 0; index < permissions.length; index++) {
                switch (permissions[index]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            MultiImageSelector.create(ReturnGoodActivity.this)
                                    .showCamera(true)
                                    .count(6 - mPicSize)
                                    .multi()
                                    .start(ReturnGoodActivity.this, REQUEST_IMAGE);
                        } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        } else {
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.btn_commit:
                // The fields are reread and trimmed from the views on every tap. They are checked
                // in the order reason, amount, note, pictures, and the first empty one shows a
                // toast and stops the submit.
                mReason = mTvReason.getText().toString().trim();
                mBackMoney = mTvBackMoney.getText().toString().trim();
                mContent = mEtNote.getText().toString().trim();
                if (TextUtils.isEmpty(mReason)) {
                    Toast.makeText(getApplicationContext(), "请选择退货原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In this class only getBackMoney writes the amount text, so an empty amount means
                // that fetch did not fill it.
                if (TextUtils.isEmpty(mBackMoney)) {
                    Toast.makeText(getApplicationContext(), "退货金额刷新失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mContent)) {
                    Toast.makeText(getApplicationContext(), "请输入退款说明", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mPicArr.size() < 1) {
                    Toast.makeText(getApplicationContext(), "请上传凭证", Toast.LENGTH_SHORT).show();
                    return;
                }
                commit();
                break;
            case R.id.ll_reason:
                showAlertDialog();
                break;
        }
    }

    /**
     * Posts the form as body parameters, with each picture added as a file part named image1,
     * image2 and so on. For example, 3 pictures are sent as image1 to image3.
     */
    private void commit() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Subid", mSubid + "");
        params.addBodyParameter("Money", mBackMoney);
        params.addBodyParameter("Reason", mReason);
        params.addBodyParameter("Shuoming", mContent);
        for (int i = 0; i < mPicArr.size(); i++) {
            params.addBodyParameter("image" + (i + 1), new File(mPicArr.get(i)));
        }
        HttpTool.getInstance(this).httpWithParams("http://mall.example/Order/TH", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                mDialog.dismiss();
                // On result code 0, the listener is told first, then the server message is shown
                // and the screen goes back. On other codes only the message is shown and the form
                // stays open for another try.
                if (data.getResultCode() == 0) {
                    if (mMyOrderDetailListener != null) {
                        mMyOrderDetailListener.OnMyOrderDetail();
                    }
                    ToastUtil.showToast(data.getMsg(), mContext);
                    intentMethod.rebackMethod(ReturnGoodActivity.this);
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

    /**
     * Shows the reason list in a dialog built from a layout with three lists, of which only the
     * first is made visible. Picking a row copies its text into mTvReason and closes the dialog.
     * Cancelling or tapping outside leaves the previous reason in place.
     */
    public void showAlertDialog() {
        final String[] days = {"明天"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(mContext, R.layout.act_friendfinder_check_listview, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); //点击空白处取消


        ListView lv = (ListView) view.findViewById(R.id.first_listview);
        lv.setVisibility(View.VISIBLE);
        view.findViewById(R.id.second_listview).setVisibility(View.GONE);
        view.findViewById(R.id.third_listview).setVisibility(View.GONE);
        // Copies mData into one list, so the adapter and the click handler read the same items by
        // position.
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mData.length; i++) {
            list.add(mData[i]);
        }


        lv.setAdapter(new PopupAdapter(list));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mTvReason.setText(list.get(position));
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapter over a string list. Row views are recycled with a holder, so findViewById runs only
     * when a row is first inflated.
     */
    private class PopupAdapter extends BaseAdapter {
        private List<String> list;

        public PopupAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_friendfinder_pop, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(list.get(position));
            return convertView;
        }

        public class ViewHolder {
            public final TextView text;
            public final ImageView ivbottom;
            public final View root;

            public ViewHolder(View root) {
                text = (TextView) root.findViewById(R.id.text);
                ivbottom = (ImageView) root.findViewById(R.id.iv_bottom);
                this.root = root;
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Draws the picture grid straight from mPicArr. It shows picture cells with a delete button,
     * plus a trailing upload cell while fewer than six pictures are held.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        // one extra cell for the upload button until six pictures are chosen
        @Override
        public int getCount() {
            // With 3 pictures this gives 4 cells, the last being the upload cell. With 6 pictures
            // it gives 6 cells and no upload cell.
            return mPicArr.size() != 6 ? mPicArr.size() + 1 : 6;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.imageClose = (ImageView) convertView
                        .findViewById(R.id.iv_close);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_grid);
                // Cell size follows the screen width and is set only when a cell is first
                // inflated. On a 1080-pixel-wide screen the image is 1080/4 - 55 = 215 px square,
                // and its cell is 1080/4 - 35 = 235 px.
                int screenWidth = DensityUtil.getScreenWidth(ReturnGoodActivity.this);
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4 - 55, screenWidth / 4 - 55));
                holder.rl.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 4 - 35, screenWidth / 4 - 35));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The upload cell shows the upload drawable and hides the delete button. Picture cells
            // load their stored path through BitmapUtils and show the delete button.
            if (position == mPicArr.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.upload));
                holder.imageClose.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                mBitmapUtils.display(holder.image, mPicArr.get(position));
                holder.imageClose.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so it removes the picture at this cell's
            // current position. After confirmation the entry is dropped, later pictures shift down
            // one place, and the grid redraws.
            holder.imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseUtils.showAlertDialog(ReturnGoodActivity.this, "确认要删除这张照片吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            mPicArr.remove(position);
                            mGridAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView imageClose;
            public RelativeLayout rl;
        }
    }

    /**
     * Callback through which another screen learns that a return was submitted successfully.
     */
    public interface OnMyOrderDetailListener {
        public void OnMyOrderDetail();
    }

    /**
     * Being static, one listener is shared by every instance of this activity and stays set until
     * it is replaced.
     */
    public static OnMyOrderDetailListener mMyOrderDetailListener;

    public static void setOnMyOrderDetailListener(OnMyOrderDetailListener onMyOrderDetailListener) {
        mMyOrderDetailListener = onMyOrderDetailListener;
    }
}
