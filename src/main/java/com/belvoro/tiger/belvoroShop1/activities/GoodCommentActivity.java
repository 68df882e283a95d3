/*
 * Shows a review screen for one order and posts the whole review to the server in one request.
 * Each product in the order gets a row with a text field, two rows of five stars and a grid of up
 * to six photos. initViews binds the views and reads the stored user id. initData builds one
 * comment entry per product from the order in the intent, and it relies on initViews having bound
 * mLvGoodComment. The row adapter reads and writes mCommentParamBean and each product's picture
 * lists. A tap on the add tile saves orderPosition and mPicSize and opens the image selector; its
 * result is compressed and appended to that product. After a successful post the registered static
 * listeners are called and the screen closes.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.DensityUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.CommentParamBean;
import com.belvoro.tiger.belvoroShop1.domain.MyOrderListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
 * 商品评价页
 * */
public class GoodCommentActivity extends BaseActivity implements View.OnClickListener {


    private String mNote;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Loads both the product thumbnails and the chosen photos. It is set up in initViews with
     * RGB_565 and a placeholder drawable for failed loads.
     */
    private BitmapUtils mBitmapUtils;
    @InjectView(R.id.lv_good_comment)
    ListView mLvGoodComment;
    @InjectView(R.id.btn_commit)
    Button mBtnCommit;


    /**
     * These are static so other screens can register before this activity exists. Each is called,
     * if set, after a successful submit, and it stays set across instances until a setter replaces
     * it.
     */
    public static OnOrderDetailActivityListener mOrderDetailActivityListener;
    public static OnCommentFragmentListener mCommentFragmentListener;
    public static OnAllFragmentListener mAllFragmentListener;
    /**
     * Shown when commit starts and dismissed by either callback of the request.
     */
    private CommonProgressDialog mDialog;
    /**
     * Matched in onRequestPermissionsResult for the camera-and-storage request made from the grid.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;

    /**
     * 选择图片的请求码
     */
    private static final int REQUEST_IMAGE = 102;


    /**
     * Read through Sptools under user_id, defaulting to empty, and sent as the Userid body
     * parameter.
     */
    private String mUserId;
    private MyListAdapter myListAdapter;
    /**
     * Photo count of the tapped product, saved at tap time. The selector can then be limited to 6
     * minus this count, including when it is started later from the permission result.
     */
    private int mPicSize;
    /**
     * Index of the product whose grid was tapped last; onActivityResult adds the chosen photos to
     * this product.
     */
    private int orderPosition;
    /**
     * The order passed under entity. Its product list defines the rows, and each product's picArr
     * and picArrFile hold its photos.
     */
    private MyOrderListBean.DataBean mOrderDataBean;
    /**
     * Holds one entry per product, in product order, with the product id, text and two grades. The
     * row adapter edits entries by row position, and commit sends the data as JSON.
     */
    private CommentParamBean mCommentParamBean;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_good_comment);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // was just set on this activity.
        ButterKnife.inject(this);
        mTopName.setText("商品评价");
        mBackBtn.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mBitmapUtils = new BitmapUtils(this);
        // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory for
        // thumbnails and photos.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        mUserId = Sptools.getString(mContext, "user_id", "");
    }

    /**
     * The intent must carry the order under entity, because the loop reads its products straight
     * away.
     */
    @Override
    public void initData() {

        mOrderDataBean = (MyOrderListBean.DataBean) getIntent().getSerializableExtra("entity");

        mCommentParamBean = new CommentParamBean();
        // Entries are added in product order, so entry i matches product i and list row i. For a
        // three-product order, data gets three entries holding the ids of products 0, 1 and 2.
        // Each entry starts with a non-empty default text, so before submitting only the two
        // grades have to be set.
        for (int i = 0; i < mOrderDataBean.getOrder().size(); i++) {
            CommentParamBean.DataBean dataBean = new CommentParamBean.DataBean();
            // The numeric product id is concatenated with an empty string so the entry stores it
            // as text.
            dataBean.setProductId(mOrderDataBean.getOrder().get(i).getProductId() + "");
            dataBean.setContent("好评!");
            mCommentParamBean.getData().add(dataBean);
        }

        // The adapter is set only after every entry exists, because getView reads
        // mCommentParamBean by row position.
        myListAdapter = new MyListAdapter();
        mLvGoodComment.setAdapter(myListAdapter);
    }

    @Override
    public void initEvents() {
        mBtnCommit.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {

                // All three flags start true and are ANDed over every entry, so one entry missing
                // text or a grade turns the matching flag false. For example, two entries with
                // grades 4 and 0 leave ifScore false.
                boolean ifContent = true;
                boolean ifScore = true;
                boolean ifPsScore = true;
                for (int i = 0; i < mCommentParamBean.getData().size(); i++) {

                    String content = mCommentParamBean.getData().get(i).getContent();
                    Log.e("GoodCommentActivity", content + "posi:" + i);
                    int grades = mCommentParamBean.getData().get(i).getGrades();
                    int psGrades = mCommentParamBean.getData().get(i).getPsGrades();


                    ifContent = ifContent && !TextUtils.isEmpty(content);
                    ifScore = ifScore && grades > 0;
                    ifPsScore = ifPsScore && psGrades > 0;

                }
                // Missing text is reported first, then any missing grade of either kind; commit
                // runs only when all checks pass. With no products the loop does not run, so all
                // flags stay true and commit is called.
                if (!ifContent) {
                    Toast.makeText(getApplicationContext(), "您有评论内容尚未填写", Toast.LENGTH_SHORT).show();
                } else if (!ifScore | !ifPsScore) {
                    Toast.makeText(getApplicationContext(), "您有商品描述评分尚未填写", Toast.LENGTH_SHORT).show();
                } else {
                    commit();
                }
            }
        });
    }

    /**
     * Builds one multipart request holding the user id, the order's mainid, the comment entries as
     * a JSON array and every product's compressed photos, then posts it. The result is handled in
     * the callback.
     */
    private void commit() {

        mDialog.show();
        //获取所有的订单数据 包装  集合对象
        String values = JSON.toJSONString(mCommentParamBean.getData());


        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("Userid", mUserId);
        int mainId = mOrderDataBean.getMainId();
        requestParams.addBodyParameter("mainid", mainId+"");
        //values	几个产品一个人的集合
        requestParams.addBodyParameter("values", values);
        //   file	Name－格式：image＋顺序	productId		图片集合


        int imageNo = 1;
        // Photos are numbered across all products, not per product. With two photos on product A
        // and one on product B, the parts are image1 and image2 for A and image3 for B. Each part
        // carries its product id in the file-name argument.
        for (int i = 0; i < mOrderDataBean.getOrder().size(); i++) {
            List<String> pics = mOrderDataBean.getOrder().get(i).getPicArr();
            List<File> picArrFile = mOrderDataBean.getOrder().get(i).getPicArrFile();//获取已经压缩好的图片

            // The size check reads picArr while the loop walks picArrFile. The compression
            // callback and the delete handler keep the two lists the same length.
            if (pics.size() > 0) {
                for (int j = 0; j < picArrFile.size(); j++) {
                    File file = picArrFile.get(j);
                    requestParams.addBodyParameter("image" + imageNo, file, mOrderDataBean.getOrder().get(i).getProductId() + "", "image/png", "UTF-8");
                    imageNo++;
                }
            }
        }

        HttpTool httpTool = HttpTool.getInstance(this);

        // The reply is parsed into a MyRegisterBean, whose result code 0 is handled as success.
        httpTool.httpWithParams("http://shop.example/procomment/procom", requestParams, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean myRegisterBean) {
                // Both callbacks dismiss the dialog before showing the server's message.
                mDialog.dismiss();
                if (myRegisterBean.getResultCode() == 0) {
                    ToastUtil.showToast(myRegisterBean.getMsg(), mContext);
                    // Each listener is optional and is called only if one is registered. The
                    // screen is closed through intentMethod afterwards.
                    if (mCommentFragmentListener != null) {
                        mCommentFragmentListener.OnCommentFragment();
                    }
                    if (mAllFragmentListener != null) {
                        mAllFragmentListener.OnAllFragment();
                    }
                    if (mOrderDetailActivityListener != null) {
                        mOrderDetailActivityListener.OnOrderDetailActivity();
                    }
                    intentMethod.rebackMethod(GoodCommentActivity.this);
                } else {
                    ToastUtil.showToast(myRegisterBean.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                mDialog.dismiss();
                ToastUtil.showToast(strMsg, mContext);
            }
        });
    }

    /**
     * The back button closes the screen through intentMethod, and nothing typed or chosen is
     * saved.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
        }
    }

    /**
     * Reacts only to the camera request code. Within it, only the CAMERA entry is acted on; the
     * storage entry from the same request falls to the default case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            for (int index = 0; index < permissions.length; index++) {
                switch (permissions[index]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            // Uses mPicSize saved when the add tile was tapped. For example, with
                            // two photos already chosen, the count is 4, so at most four more can
                            // be picked.
                            MultiImageSelector.create(GoodCommentActivity.this).
                                    showCamera(true).
                                    count(6 - mPicSize).
                                    multi().
                                    start(GoodCommentActivity.this, REQUEST_IMAGE);
                        } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        } else {
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        }
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * Handles only a successful selector result. The photos go to the product at orderPosition,
     * which was saved when its add tile was tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                List<String> picsPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                // These are the product's own lists, so adding to them changes the order that both
                // adapters and commit read.
                final List<String> pics = mOrderDataBean.getOrder().get(orderPosition).getPicArr();

                final List<File> picArrFile = mOrderDataBean.getOrder().get(orderPosition).getPicArrFile();
                final long start = System.currentTimeMillis();
                // Each picture is compressed asynchronously. Its path goes into picArr together
                // with its compressed file into picArrFile when its callback fires, so the two
                // lists stay index for index (a delete removes the same index from both); pictures
                // may be listed in a different order from the one chosen.
                for (int i = 0; i < picsPath.size(); i++) {
                    // filePath is effectively final, so each compression callback, which runs
                    // later, records the path of its own picture.
                    String filePath = picsPath.get(i);
                    // Compresses to a separate file at Luban's third gear. The grid then shows the
                    // chosen path from picArr, while commit uploads the compressed file from
                    // picArrFile.
                    Luban.get(this)
                            .load(new File(filePath))                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    pics.add(filePath);
                                    picArrFile.add(file);
                                    // Every row rebuilds its grid with the newly added path.
                                    myListAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    Toast.makeText(getApplicationContext(), "请重新选择图片", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();    //启动压缩
                }


            } catch (Exception e) {
                // An exception here, for example from a null result intent, is only printed, and
                // no photo is added.
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows one product's photos followed by an add tile. It reads the product's picArr directly
     * on every call, so changes appear after the next notify.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Index of the product this grid belongs to, fixed when the adapter is constructed.
         */
        int myOrderPosition;

        public GridAdapter(Context context, int position) {
            inflater = LayoutInflater.from(context);
            myOrderPosition = position;
        }

        /**
         * Returns photos plus one add tile, capped at six. Zero photos give one cell, five give
         * six, and six give six cells with no add tile.
         */
        public int getCount() {
            return mOrderDataBean.getOrder().get(myOrderPosition).getPicArr().size() == 6 ? 6 :
                    mOrderDataBean.getOrder().get(myOrderPosition).getPicArr().size() + 1;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.imageClose = (ImageView) convertView.findViewById(R.id.iv_close);

                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_grid);

                // Cell sizes come from a quarter of the screen width. On a 1080 px wide screen the
                // image is 270 - 55 = 215 px square and its frame 270 - 35 = 235 px.
                int screenWidth = DensityUtil.getScreenWidth(GoodCommentActivity.this);
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-55,screenWidth/4-55));
                holder.rl.setLayoutParams(new AbsListView.LayoutParams(screenWidth/4-35,screenWidth/4-35));
                // The holder is stored in the tag, so recycled cells skip the lookups and the size
                // setup.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell whose index equals the photo count is the add tile. It shows the camera
            // drawable and hides the close button.
            if (position == mOrderDataBean.getOrder().get(myOrderPosition).getPicArr().size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.camera));
                holder.imageClose.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Other cells load the path in picArr, which is the picture as chosen, not its
                // compressed copy.
                mBitmapUtils.display(holder.image, mOrderDataBean.getOrder().get(myOrderPosition).getPicArr().get(position));
            }

            // The listener is set again on every bind, so it captures the position of this call.
            holder.imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUtils.showAlertDialog(GoodCommentActivity.this, "确认要删除这张照片吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            // The removal index is the position captured when this view was bound;
                            // the compressed file at the same index goes too, so it is not uploaded.
                            // Calling notifyDataSetChanged on the outer list rebuilds every row,
                            // including this grid, so each delete button is rebound with fresh
                            // positions.
                            mOrderDataBean.getOrder().get(myOrderPosition).getPicArr().remove(position);
                            mOrderDataBean.getOrder().get(myOrderPosition).getPicArrFile().remove(position);
                            myListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            return convertView;
        }

        /**
         * Cached in the cell's tag by getView and read back when a cell is recycled.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView imageClose;
            public RelativeLayout rl;

        }
    }

    /**
     * Shows one row per product. Rows are inflated fresh on each call, so every listener and each
     * grid's adapter are rebuilt whenever notifyDataSetChanged runs.
     */
    private class MyListAdapter extends BaseAdapter {

        /**
         * These hold the last grades drawn by setScore2 and setScoreDes; the grades that are
         * submitted live in mCommentParamBean.
         */
        private int mTransportScore;
        private int mScoreDes;

        @Override
        public int getCount() {
            // Equals the entry count of mCommentParamBean, since initData built the entries from
            // this same list.
            return mOrderDataBean.getOrder().size();
        }

        @Override
        public Object getItem(int position) {
            return mOrderDataBean.getOrder().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // convertView is ignored and a new view is inflated each time. If it were reused, each
            // bind would add another TextWatcher and another set of click listeners to the same
            // views.
            View view = View.inflate(mContext, R.layout.item_good_comment, null);
            ImageView ivgooditem = (ImageView) view.findViewById(R.id.iv_good_item);
            EditText etnote = (EditText) view.findViewById(R.id.et_note);
            GridView noScrollgridview = (GridView) view.findViewById(R.id.noScrollgridview);
            TextView tvtextindex = (TextView) view.findViewById(R.id.tv_text_index);

            ImageView ivscore1 = (ImageView) view.findViewById(R.id.iv_score1);
            ImageView ivscore2 = (ImageView) view.findViewById(R.id.iv_score2);
            ImageView ivscore3 = (ImageView) view.findViewById(R.id.iv_score3);
            ImageView ivscore4 = (ImageView) view.findViewById(R.id.iv_score4);
            ImageView ivscore5 = (ImageView) view.findViewById(R.id.iv_score5);

            ImageView ivscore11 = (ImageView) view.findViewById(R.id.iv_score11);
            ImageView ivscore22 = (ImageView) view.findViewById(R.id.iv_score22);
            ImageView ivscore33 = (ImageView) view.findViewById(R.id.iv_score33);
            ImageView ivscore44 = (ImageView) view.findViewById(R.id.iv_score44);
            ImageView ivscore55 = (ImageView) view.findViewById(R.id.iv_score55);

            // Limits the note field to 300 characters through BaseUtils.
            BaseUtils.setInputLenWithNoBlank(etnote, 300);
            etnote.setTag(mCommentParamBean.getData().get(position).getProductId());
            String content = mCommentParamBean.getData().get(position).getContent();
            // The saved text is restored before the TextWatcher below is added, so restoring it
            // does not trigger a write-back into the entry.
            etnote.setText(content);
            if (mCommentParamBean.getData().get(position).isCheck()) {
                etnote.setFocusable(true);
            }

            // A grade of 0 means not yet rated and clears all five stars; a grade from 1 to 5
            // lights that many stars from the left.
            int grades = mCommentParamBean.getData().get(position).getGrades();
            if (grades > 0) {
                setScoreDes(grades, ivscore1, ivscore2, ivscore3, ivscore4, ivscore5);
            } else {
                ivscore1.setSelected(false);
                ivscore2.setSelected(false);
                ivscore3.setSelected(false);
                ivscore4.setSelected(false);
                ivscore5.setSelected(false);
            }

            // The second star row follows the same rule with psGrades and setScore2.
            int psGrades = mCommentParamBean.getData().get(position).getPsGrades();
            if (psGrades > 0) {
                setScore2(psGrades, ivscore11, ivscore22, ivscore33, ivscore44, ivscore55);
            } else {
                ivscore11.setSelected(false);
                ivscore22.setSelected(false);
                ivscore33.setSelected(false);
                ivscore44.setSelected(false);
                ivscore55.setSelected(false);

            }

            mBitmapUtils.display(ivgooditem, BaseUtils.makeUrlRight("http://shop.example/", GoodCommentActivity.this.mOrderDataBean.getOrder().get(position).getProductPic()));
            // The hint is shown only while the product has no photos. It is three frames wide and
            // one image high: on a 1080 px screen, (270 - 35) * 3 = 705 by 215 px.
            if (GoodCommentActivity.this.mOrderDataBean.getOrder().get(position).getPicArr().size() == 0) {
                tvtextindex.setVisibility(View.VISIBLE);

                int screenWidth = DensityUtil.getScreenWidth(GoodCommentActivity.this);
                tvtextindex.setLayoutParams(new RelativeLayout.LayoutParams(
                        (screenWidth / 4 - 35) * 3,
                        screenWidth / 4 - 55

                ));

            } else {
                tvtextindex.setVisibility(View.GONE);
            }

            // A new GridAdapter is created on each bind, tied to this row's product index.
            noScrollgridview.setAdapter(new GridAdapter(GoodCommentActivity.this, position));

            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {

                    // The photo count is read at tap time, so it reflects photos added since the
                    // bind. Only the add tile matches it, so taps on photo cells do nothing. With
                    // six photos no cell index equals 6, so no tap starts the selector.
                    mPicSize = mOrderDataBean.getOrder().get(position).getPicArr().size();
                    if (gridPosition == mPicSize) {

                        // Saved before the permission check, because onActivityResult uses it
                        // whether the selector starts here or from onRequestPermissionsResult.
                        orderPosition = position;

                        // Both camera and storage are needed. If either is missing, both are
                        // requested together and the flow continues in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(GoodCommentActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                | ContextCompat.checkSelfPermission(GoodCommentActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                ) {
                            // 申请权限
                            ActivityCompat.requestPermissions(GoodCommentActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_CAMERA);
                            ActivityCompat.shouldShowRequestPermissionRationale(GoodCommentActivity.this,
                                    Manifest.permission.READ_CONTACTS);
                        } else {
                            // 已有权限，直接调用相机
                            MultiImageSelector.create(GoodCommentActivity.this).
                                    showCamera(true).
                                    count(6 - mPicSize).
                                    multi().
                                    start(GoodCommentActivity.this, REQUEST_IMAGE);
                        }
                    }

                }
            });

            // Added after setText above, so it fires only for later edits. It writes into the
            // entry at this row's position.
            etnote.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String content = mCommentParamBean.getData().get(position).getContent();

                    // Every change is written back, clearing included, so submission validates
                    // what the field shows.
                    if (!s.equals(content)) {
                        // Also clears this entry's check flag, so the next rebind no longer marks
                        // its field focusable.
                        mCommentParamBean.getData().get(position).setContent(s.toString());
                        List<CommentParamBean.DataBean> data = mCommentParamBean.getData();
                        for (int j = 0; j < data.size(); j++) {
                            data.get(position).setCheck(false);
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Each star stores its grade in the entry and rebuilds the list, and the rebind lights
            // the stars through setScoreDes. For example, tapping the third star stores 3, and the
            // redraw selects stars one to three.
            ivscore1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setGrades(1);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setGrades(2);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setGrades(3);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setGrades(4);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setGrades(5);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });

            // The second row works the same way on psGrades, and the redraw goes through
            // setScore2.
            ivscore11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setPsGrades(1);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setPsGrades(2);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setPsGrades(3);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setPsGrades(4);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            ivscore55.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentParamBean.getData().get(position).setPsGrades(5);
                    MyListAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Selects the first score stars and clears the rest, and records score in mScoreDes. A
         * value outside 1 to 5 matches no case and leaves the stars unchanged.
         */
        private void setScoreDes(int score, ImageView ivscore1, ImageView ivscore2, ImageView ivscore3, ImageView ivscore4, ImageView ivscore5) {
            mScoreDes = score;
            switch (score) {
                case 1:
                    ivscore1.setSelected(true);
                    ivscore2.setSelected(false);
                    ivscore3.setSelected(false);
                    ivscore4.setSelected(false);
                    ivscore5.setSelected(false);
                    break;
                case 2:
                    ivscore1.setSelected(true);
                    ivscore2.setSelected(true);
                    ivscore3.setSelected(false);
                    ivscore4.setSelected(false);
                    ivscore5.setSelected(false);
                    break;
                case 3:
                    ivscore1.setSelected(true);
                    ivscore2.setSelected(true);
                    ivscore3.setSelected(true);
                    ivscore4.setSelected(false);
                    ivscore5.setSelected(false);
                    break;
                case 4:
                    ivscore1.setSelected(true);
                    ivscore2.setSelected(true);
                    ivscore3.setSelected(true);
                    ivscore4.setSelected(true);
                    ivscore5.setSelected(false);
                    break;
                case 5:
                    ivscore1.setSelected(true);
                    ivscore2.setSelected(true);
                    ivscore3.setSelected(true);
                    ivscore4.setSelected(true);
                    ivscore5.setSelected(true);
                    break;

            }
        }

        /**
         * Same scheme for the psGrades stars, recording score in mTransportScore. Values outside 1
         * to 5 leave the stars unchanged.
         */
        private void setScore2(int score, ImageView ivscore11, ImageView ivscore22, ImageView ivscore33,
                               ImageView ivscore44, ImageView ivscore55) {
            mTransportScore = score;
            switch (score) {
                case 1:
                    ivscore11.setSelected(true);
                    ivscore22.setSelected(false);
                    ivscore33.setSelected(false);
                    ivscore44.setSelected(false);
                    ivscore55.setSelected(false);
                    break;
                case 2:
                    ivscore11.setSelected(true);
                    ivscore22.setSelected(true);
                    ivscore33.setSelected(false);
                    ivscore44.setSelected(false);
                    ivscore55.setSelected(false);
                    break;
                case 3:
                    ivscore11.setSelected(true);
                    ivscore22.setSelected(true);
                    ivscore33.setSelected(true);
                    ivscore44.setSelected(false);
                    ivscore55.setSelected(false);
                    break;
                case 4:
                    ivscore11.setSelected(true);
                    ivscore22.setSelected(true);
                    ivscore33.setSelected(true);
                    ivscore44.setSelected(true);
                    ivscore55.setSelected(false);
                    break;
                case 5:
                    ivscore11.setSelected(true);
                    ivscore22.setSelected(true);
                    ivscore33.setSelected(true);
                    ivscore44.setSelected(true);
                    ivscore55.setSelected(true);
                    break;

            }
        }

        /**
         * A TextWatcher bound to one entry index. It writes non-empty changed text into that entry
         * and refreshes the list.
         */
        class MyTextather implements TextWatcher {
            private final int mPosition;

            public MyTextather(int position) {
                mPosition = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String content = mCommentParamBean.getData().get(mPosition).getContent();

                // A change that leaves the field empty is skipped, so clearing the field keeps the
                // previous text in the entry.
                if (!TextUtils.isEmpty(s) && !s.equals(content)) {
                    mCommentParamBean.getData().get(mPosition).setContent(s.toString());

                    notifyDataSetChanged();
                    for (int j = 0; j < mCommentParamBean.getData().size(); j++) {
                        Log.e("aaa==", mCommentParamBean.getData().get(j).getContent() + "aa" + j);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        /**
         * When the field loses focus, stores its trimmed text in entry index and refreshes the
         * list. When it gains focus, makes the field focusable by touch and enabled.
         */
        private class FocusChangeListener implements View.OnFocusChangeListener {
            private int index;
            private EditText ed;

            public FocusChangeListener(int index, EditText ed) {
                this.index = index;
                this.ed = ed;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String trim = ed.getText().toString().trim();
                    mCommentParamBean.getData().get(index).setContent(trim);
                    notifyDataSetChanged();
                } else {
                    ed.setFocusable(true);
                    ed.setFocusableInTouchMode(true);
                    ed.setEnabled(true);
                }

            }
        }
    }

    /**
     * 评价成功，通知订单详情页面更改状态
     */
    public interface OnOrderDetailActivityListener {
        void OnOrderDetailActivity();
    }

    /**
     * Replaces any earlier listener. Passing null stops the call, since commit checks for null
     * before calling.
     */
    public static void setOnOrderDetailActivityListener(OnOrderDetailActivityListener listener) {
        mOrderDetailActivityListener = listener;
    }

    /**
     * 评价成功，通知待评价模块刷新界面
     */
    public interface OnCommentFragmentListener {
        void OnCommentFragment();
    }

    /**
     * Replaces any earlier listener; null disables the refresh call after a successful submit.
     */
    public static void setOnCommentFragmentListener(OnCommentFragmentListener listener) {
        mCommentFragmentListener = listener;
    }

    /**
     * 评价成功，通知全部模块刷新界面
     */
    public interface OnAllFragmentListener {
        void OnAllFragment();
    }

    /**
     * Replaces any earlier listener; null disables the refresh call after a successful submit.
     */
    public static void setOnAllFragmentListener(OnAllFragmentListener listener) {
        mAllFragmentListener = listener;
    }
}
