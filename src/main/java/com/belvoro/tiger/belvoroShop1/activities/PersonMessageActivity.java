/*
 * Lets the user view and edit their profile. initData reads the stored user id and loads the
 * user's details from the UserDetail endpoint into the fields. Tapping the head row checks camera
 * and storage permissions, then opens a one-image picker; the picked picture becomes mHeadPath and
 * the shown avatar. Save trims the inputs, checks any non-empty ID card number, and posts the
 * changes plus any new head image to EditUserAccount. After a response, the static listener lets
 * another screen refresh.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.RegexUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.common.utils.image.PictureUtil;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.PersonMessageBean;
import com.belvoro.tiger.belvoroShop1.views.CircleImageView;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonMessageActivity extends BaseActivity {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.iv_head)
    CircleImageView mIvHead;
    @InjectView(R.id.ll_head)
    LinearLayout mLlHead;
    @InjectView(R.id.et_user_name)
    EditText mEtUserName;
    @InjectView(R.id.ll_user_name)
    LinearLayout mLlUserName;
    @InjectView(R.id.ev_phone)
    EditText mEvPhone;
    @InjectView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.ll_sex)
    LinearLayout mLlSex;
    @InjectView(R.id.et_job)
    EditText mEtJob;
    @InjectView(R.id.ll_job)
    LinearLayout mLlJob;
    @InjectView(R.id.et_identity_card)
    EditText mEtIdentityCard;
    @InjectView(R.id.ll_identity_card)
    LinearLayout mLlIdentityCard;
    @InjectView(R.id.tv_my_get_address)
    TextView mTvMyGetAddress;
    @InjectView(R.id.ll_my_get_address)
    LinearLayout mLlMyGetAddress;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Shown before each request and dismissed in both the success and error callbacks.
     */
    private CommonProgressDialog mDialog;
    private BitmapUtils mBitmapUtils;
    /**
     * These values are filled from the inputs only when save is tapped. save sends each one only
     * when it is non-empty, except mSex, which it always sends.
     */
    private String mNickName = "";
    private String mPhone = "";
    private String mSex;
    private String mJob = "";
    private String mIdentityCard = "";
    /**
     * Stays null until a picture is picked. While it is null, save attaches no image and stores
     * null under "user_head".
     */
    private String mHeadPath;
    private String mUserId;
    private File mFile = null;
    /**
     * Request codes that route the picker result to onActivityResult and the permission answer to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_IMAGE = 102;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_person_message);
        ButterKnife.inject(this);
        mTopName.setText("个人信息");
        mTvSave.setVisibility(View.VISIBLE);
        // The second argument is each field's limit: 10 for the name, 11 for the phone, 20 for the
        // job and 18 for the ID card.
        BaseUtils.setInputLenWithNoBlank(mEtUserName, 10);
        BaseUtils.setInputLenWithNoBlank(mEvPhone, 11);
        BaseUtils.setInputLenWithNoBlank(mEtJob, 20);
        BaseUtils.setInputLenWithNoBlank(mEtIdentityCard, 18);
        mDialog = new CommonProgressDialog(mContext, "");
        mBitmapUtils = new BitmapUtils(mContext);
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel. This halves
        // the memory used by the avatar bitmap.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

    }

    @Override
    public void initData() {
        // mUserId must be set before getDataFromNet and save, because both send it as "userid".
        mUserId = Sptools.getString(mContext, "user_id", "");
        getDataFromNet();
    }

    private void getDataFromNet(){
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/usercenter/UserDetail", params, new SMObjectCallBack<PersonMessageBean>() {
            @Override
            public void onSuccess(PersonMessageBean data) {
                mDialog.dismiss();
                // A result code of 0 means success. Any other code shows the server's message and
                // leaves the fields as they are.
                if (data.getResultCode() == 0) {
                    setPersonData(data.getData());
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

    private void setPersonData(PersonMessageBean.DataBean data) {
        String headImg = data.getHeadImg();
        String nickname = data.getNickname();
        String telphone = data.getTelphone();
        String sex = data.getSex();
        String profession = data.getProfession();
        String identityCard = data.getIdentityCard();
        // The avatar uses the server's headImg first, then the locally stored "user_head_url". If
        // both are empty, the view keeps what the layout shows.
        if (!TextUtils.isEmpty(headImg)) {
            mBitmapUtils.display(mIvHead, BaseUtils.makeUrlRight("http://shop.example/", headImg));
        } else {
            String defaultHeadImg = Sptools.getString(mContext, "user_head_url", "");
            if (!TextUtils.isEmpty(defaultHeadImg)) {
                mBitmapUtils.display(mIvHead, BaseUtils.makeUrlRight("http://shop.example/", defaultHeadImg));
            }
        }
        // An empty nickname clears the name field. The other fields are left unchanged when their
        // values are empty.
        if (!TextUtils.isEmpty(nickname)) {
            mEtUserName.setText(nickname);
        } else {
            mEtUserName.setText("");
        }
        if (!TextUtils.isEmpty(telphone)) {
            mEvPhone.setText(telphone);

        }
        if (!TextUtils.isEmpty(sex)) {
            mTvSex.setText(sex);
        }
        if (!TextUtils.isEmpty(profession)) {
            mEtJob.setText(profession);
        }
        if (!TextUtils.isEmpty(identityCard)) {
            mEtIdentityCard.setText(identityCard);
        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * One handler serves nine ids. ll_user_name, ll_phone, ll_job and ll_identity_card have no
     * case here, so taps on those rows do nothing.
     */
    @OnClick({R.id.back_btn, R.id.tv_save, R.id.ll_head, R.id.ll_user_name, R.id.ll_phone, R.id.ll_sex, R.id.ll_job, R.id.ll_identity_card, R.id.ll_my_get_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.tv_save:
                // All five values are read and trimmed before validation, so save sends exactly
                // what is on screen at this moment.
                mNickName = mEtUserName.getText().toString().trim();
                mPhone = mEvPhone.getText().toString().trim();
                mSex = mTvSex.getText().toString().trim();
                mJob = mEtJob.getText().toString().trim();
                mIdentityCard = mEtIdentityCard.getText().toString().trim();
                // An empty ID card skips the check and saves. A non-empty one that RegexUtils
                // rejects shows a toast and nothing is sent.
                if (!TextUtils.isEmpty(mIdentityCard)){
                    if (!RegexUtils.isIdcard(mIdentityCard)){
                        Toast.makeText(getApplicationContext(),"身份证号码不正确", Toast.LENGTH_SHORT).show();
                    }else{
                        save();
                    }
                }else{
                    save();
                }
                break;
            case R.id.ll_head:
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The non-short-circuit | evaluates both comparisons. If either permission is
                // missing, both are requested, and the answer arrives in
                // onRequestPermissionsResult.
                if (cameraPermission != PackageManager.PERMISSION_GRANTED | writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    //无权限，去申请
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, perms, MY_PERMISSIONS_REQUEST_CAMERA);
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                } else {
                    // Single mode with a count of 1 and a camera tile. The chosen path comes back
                    // in onActivityResult under REQUEST_IMAGE.
                    MultiImageSelector.create(this)
                            .showCamera(true) // 是否显示相机
                            .count(1) // 最大选择图片数量
                            .single() // 单选模式
                            .start(this, REQUEST_IMAGE);
                }

                break;
            case R.id.ll_sex:
                // The dialog item index maps to the two labels, 0 to the first and 1 to the
                // second. The label goes into mTvSex, which save reads.
                final CharSequence[] items = {"男", "女"};
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        mTvSex.setText("男");
                                        break;
                                    case 1:
                                        mTvSex.setText("女");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .create();
                dlg.show();
                break;
            case R.id.ll_my_get_address:
                intentMethod.startMethodTwo(this, AddressManagerActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns the chosen paths under "select_result". Only index 0 is read, which
        // matches the single-selection setup.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                // Luban compresses the picture asynchronously and stores the result in mFile or
                // shows a toast on failure. save uploads mHeadPath, which comes from
                // PictureUtil.bitmapToPath on the original path, not from this compressed file.
                Luban.get(this)
                        .load(new File(path.get(0)))                     //传人要压缩的图片
                        .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                mFile = file;
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getApplicationContext(), "请重新选择图片", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();//启动压缩
                // If bitmapToPath throws, mHeadPath keeps its earlier value, so the previous pick
                // (or none) is what gets uploaded.
                try {
                    mHeadPath = PictureUtil.bitmapToPath(path.get(0));
                    mBitmapUtils.display(mIvHead, mHeadPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Only the storage entry is acted on. For example, if the camera is denied and storage
            // is granted, the picker still opens.
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            MultiImageSelector.create(PersonMessageActivity.this)
                                    .showCamera(true) // 是否显示相机
                                    .count(1) // 最大选择图片数量
                                    .single() // 单选模式
                                    .start(PersonMessageActivity.this, REQUEST_IMAGE);
                        }else if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            ToastUtil.showToast("应用没有拍照权限，请授权！",mContext);
                        }else{
                            ToastUtil.showToast("应用没有拍照权限，请授权！",mContext);
                        }
                        break;
                }
            }
        }
    }

    /**
     * userid and sex are always sent. The other text fields are sent only when non-empty, so
     * clearing the job, for example, adds no "profession" parameter at all.
     */
    private void save() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        if (!TextUtils.isEmpty(mNickName)) {
            params.addBodyParameter("nickname", mNickName);
        }
        if (!TextUtils.isEmpty(mPhone)) {
            params.addBodyParameter("telphone", mPhone);
        }
        if (!TextUtils.isEmpty(mJob)) {
            params.addBodyParameter("profession", mJob);
        }
        if (!TextUtils.isEmpty(mIdentityCard)) {
            params.addBodyParameter("identityCard", mIdentityCard);
        }
        params.addBodyParameter("sex", mSex);

        if (!TextUtils.isEmpty(mHeadPath)) {
            // The head image goes as the "image1" file part only after a picture has been chosen
            // in this session.
            params.addBodyParameter("image1", new File(mHeadPath));
        }
        HttpTool.getInstance(this).httpWithParams("http://shop.example/UserCenter/EditUserAccount", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    ToastUtil.showToast("保存成功!", mContext);
                    // These are stored even when empty or null, replacing the saved name and head
                    // path.
                    Sptools.putString(mContext, "user_name", mNickName);
                    Sptools.putString(mContext, "user_head", mHeadPath);
                    intentMethod.rebackMethod(mContext);
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
                //数据保存之后刷新我的界面
                if (mMineFragmentListener != null) {
                    mMineFragmentListener.OnMineFragment();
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 接口回调联动刷新
    public static OnMineFragmentListener mMineFragmentListener;

    public interface OnMineFragmentListener {
        public void OnMineFragment();
    }

    public static void setOnMineFragmentListener(OnMineFragmentListener onMineFragmentListener) {
        mMineFragmentListener = onMineFragmentListener;
    }
}
