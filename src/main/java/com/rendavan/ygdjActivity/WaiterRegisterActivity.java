/*
 * Runs the registration screen: it prefills identity fields from the "info" JSON extra, validates
 * the form, then drives a chain of network callbacks covering an envelope request, a copy
 * download, a sequence number, a liveness capture and the final registration post. Each onSuccess
 * starts the next link, and two links move to a background thread for ctidAuthService calls and
 * post back to the UI thread. Values travel between links in fields such as mId, ctidInfo,
 * mStreamNumber and mNumber, and in the static ProcessValues fields idCopy, pic and verifycation,
 * which the final request reads. The last hop is an EventBus event from onActivityResult to
 * onMessageEvent, so the register in onCreate and the unregister in onDestroy must stay paired.
 */
package com.rendavan.ygdjActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.anicert.lib_identify.identification.CtidAuthService;
import cn.anicert.lib_identify.identification.IctidAuthService;
import cn.anicert.lib_identify.third.Result;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.DownCopyApply;
import com.rendavan.bean.DownCopyApplyReturn;
import com.rendavan.bean.DownCopyRequest;
import com.rendavan.bean.DownCopyRequestReturn;
import com.rendavan.bean.EncryptEnvelope;
import com.rendavan.bean.EncryptEnvelopeReturn;
import com.rendavan.bean.FourItemsInfoBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.bean.OrgidBean;
import com.rendavan.bean.StreamNumberBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.DateTimePickDialog;
import com.rendavan.toolss.DensityUtil;
import com.rendavan.toolss.Md5Check;
import com.rendavan.toolss.ProcessValues;
import com.rendavan.toolss.SSUtil;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Views are injected by the generated ViewBinder during onCreate. The other fields carry form
 * values and server tokens between the asynchronous steps.
 */
public class WaiterRegisterActivity extends BaseActivity {

    EditText et_id2;
    EditText et_name;
    EditText et_password;
    EditText et_qrmm;
    EditText et_id2_rzm;
    TextView tv_startDate;
    TextView tv_endDate;
    TextView tv_orgid;
    Button btnRegister;

    /**
     * Snapshot of the form taken on each Register click. mYxq and mYxqSend are derived from the
     * dates, and mOrgid comes from the prefill or the unit picker rather than from a view.
     */
    private String mId, mName, mPwd, mIdRzm, mStartDate, mEndDate, mOrgid, mYxq, mYxqSend;

    RelativeLayout btn_back;
    /**
     * Folder scanned by isHaveWzAndIdx; nextCalculate rebuilds the same folder path from
     * sdRootPath.
     */
    String wzPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CTID/";
    public static String sdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    Dialog bottomDialog;
    private TextView tv_itemTitle;
    /**
     * Shared by CommonAdapter and initListData, and refilled in place each time the period list
     * opens.
     */
    List<String> dataList = new LinkedList<>();

    private ListView lv_item;
    private CommonAdapter mCommonAdapter = new CommonAdapter();

    private AlertDialog.Builder alertDialog;
    private CtidAuthService ctidAuthService;

    private File path;
    private File[] files;
    private String wzFilePath;
    private String idxFilePath;

    /**
     * Fixed values passed into DownCopyApply, DownCopyRequest and the IdCardData objects built for
     * ctidAuthService.
     */
    private String customerNum = "YOUR_CUSTOMER_NUM";
    private String appName = "DemoApp";
    private String organizeId = "YOUR_ORGANIZE_ID";
    private String appID = "YOUR_APP_ID";
    private String authMode = "0x10";
    /**
     * Base64 credential text kept from a successful download. It stays empty until downCopyRequest
     * sees result "0", and is then passed to getAuthIDCardData in getAuthCodeVer.
     */
    private String ctidInfo = "";
    /**
     * Raw JSON body of the genseq reply; getAuthCodeVer or nextCalculate parse it again later.
     */
    private String mStreamNumber;
    /**
     * randomData and streamNumber from the sequence reply; mNumber is sent as streamNumber in the
     * registration post.
     */
    private String mRandomData;
    private String mNumber;
    /**
     * Phone number from the "phone" extra, used as loginname in the sequence, verification and
     * registration requests and saved after success.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_register);

        // Binding has to come before the prefill below, which writes into the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        ctidAuthService = new CtidAuthService(this);
        Intent intent = getIntent();
        String responseResult = intent.getStringExtra("info");
        mPhone = intent.getStringExtra("phone");
        // The extra is parsed twice from the same string: first only to read code, then, when code
        // is "0", as the full bean. Any other code leaves the form empty. mOrgid is preset so a
        // prefilled unit can be submitted without opening the picker.
        CodeBean codeBean = new Gson().fromJson(responseResult, CodeBean.class);
        if (codeBean.code.equals("0")) {
            FourItemsInfoBean fourItemsInfoBean = new Gson().fromJson(responseResult, FourItemsInfoBean.class);

            FourItemsInfoBean.MessageBean messageBean = fourItemsInfoBean.message;
            et_id2.setText(messageBean.idnum);
            et_name.setText(messageBean.idname);
            tv_startDate.setText(messageBean.validFrom);
            tv_endDate.setText(messageBean.validEnd);
            tv_orgid.setText(messageBean.orgname);
            mOrgid = messageBean.orgid;
        }


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are copied into fields at click time because the later async steps and
                // onMessageEvent read these fields, not the views.
                mId = et_id2.getText().toString().trim();
                mName = et_name.getText().toString().trim();
                mPwd = et_password.getText().toString().trim();
                String pwdConfirm = et_qrmm.getText().toString().trim();
                mIdRzm = et_id2_rzm.getText().toString().trim();
                mStartDate = tv_startDate.getText().toString().trim();
                mEndDate = tv_endDate.getText().toString().trim();

                String orgName = tv_orgid.getText().toString().trim();

                mIdRzm = "";

                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                // The form passes only when dateOrder ends as -1. Date.compareTo gives -1 for an
                // earlier start, 0 for equal dates and 1 for a later start. The 长期 end value
                // forces -1, and a parse failure leaves 0, so an unparsable date is reported as a
                // bad range. Example: 2015-03-01 against 2025-03-01 gives -1.
                int dateOrder = 0;
                try {
                    if (mEndDate.equals("长期"))
                        dateOrder = -1;
                    else {
                        Date d1 = df.parse(mStartDate);
                        Date d2 = df.parse(mEndDate);
                        dateOrder = d1.compareTo(d2);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Checks run in this order and only the first failing one is shown. The ID must be
                // exactly 18 characters, and the password at least 6, both after trimming.
                if (mId.isEmpty() || mId.length() != 18)
                    alertText(WaiterRegisterActivity.this, "请填写正确的身份证号");
                else if (mName.isEmpty())
                    alertText(WaiterRegisterActivity.this, "请填写姓名");
                else if (mPwd.isEmpty() || mPwd.length() < 6)
                    alertText(WaiterRegisterActivity.this, "密码不少于6位");
                else if (!mPwd.equals(pwdConfirm))
                    alertText(WaiterRegisterActivity.this, "输入的密码两次不一致");
                else if (mStartDate.isEmpty())
                    alertText(WaiterRegisterActivity.this, "请选择身份证有效期开始日期");
                else if (mEndDate.isEmpty())
                    alertText(WaiterRegisterActivity.this, "请选择身份证有效期结束日期");
                else if (dateOrder != -1)
                    alertText(WaiterRegisterActivity.this, "身份证有效期开始日期必须小于结束日期");
                else if (orgName.isEmpty())
                    alertText(WaiterRegisterActivity.this, "请选择所在家政单位");
                else {
                    // mYxq is the difference of the year digits: 2015-03-01 to 2025-03-01 gives
                    // 2025 - 2015 = "10". mYxqSend is the end date, or 00000000 for 长期. Dashes are
                    // stripped before sending, so the envelope receives 20250301 and 20150301.
                    if (mEndDate.equals("长期")) {
                        mYxq = "长期";
                        mYxqSend = "00000000";
                    } else {
                        mYxq = String.valueOf(Integer.parseInt(mEndDate.substring(0, 4)) - Integer.parseInt(mStartDate.substring(0, 4)));
                        mYxqSend = mEndDate;
                        UtilVer.logStr("mYxq = " + mYxq);
                    }

                    send4Data(mId, mName, mYxqSend.replace("-", ""), mStartDate.replace("-", ""));
                }
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * First link. Posts the identity data as EncryptEnvelope JSON in the jsonreq form field and
     * hands the parsed reply to downloadApply. The end date is passed before the start date.
     */
    private void send4Data(String idnum, String idname, String validEnd, String validFrom) {
        EncryptEnvelope requestMessage = new EncryptEnvelope("", "", idnum, "", "", "", idname, validEnd, validFrom, "");
        PostRequest<String> request = OkGo.<String>post(HttpVer.url_encryptEnvelope).params("jsonreq", new Gson().toJson(requestMessage)).tag(this);
        request.execute(new StringDialogCallback(this, "正在验证网证") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                EncryptEnvelopeReturn eer = new Gson().fromJson(response.body(), EncryptEnvelopeReturn.class);
                downloadApply(eer);
            }
        });
    }


    /**
     * Second link. Opens a copy-download application; when the reply's success flag is set, its
     * randomNumber and businessSerialNumber go on through getAuthCode. Otherwise the server's
     * errorDesc is toasted and the chain stops. downCopyRequest's retry also re-enters here,
     * reusing the same envelope reply.
     */
    private void downloadApply(final EncryptEnvelopeReturn eer) {
        DownCopyApply dca = new DownCopyApply(appName, "1234", authMode, "1234", customerNum, "1234", UtilVer.getCurrentTime());
        PostRequest<String> request = OkGo.<String>post(HttpVer.url_downCopyApply).params("jsonreq", new Gson().toJson(dca)).tag(this);
        request.execute(new StringDialogCallback(this, "正在验证网证") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                DownCopyApplyReturn dcar = new Gson().fromJson(response.body(), DownCopyApplyReturn.class);
                if (dcar.success)
                    getAuthCode(dcar, eer);
                else
                    UtilVer.showToast(dcar.errorDesc);
            }
        });
    }

    private void getAuthCode(final DownCopyApplyReturn applyReturn, final EncryptEnvelopeReturn eer) {
        // Both ctidAuthService calls run on a newly created cached pool, off the UI thread, and
        // use the same randomNumber. Their results are posted back with runOnUiThread because
        // downCopyRequest starts a request that shows a progress dialog.
        Executors.newCachedThreadPool().submit(new Runnable() {

            @Override
            public void run() {
                final Result<String> AuthCodeResult = ctidAuthService.getAuthCodeData(applyReturn.randomNumber);
                IctidAuthService.IdCardData idCardData = new IctidAuthService.IdCardData(3, null, new byte[0], organizeId, appID);
                final Result<String> IdCardResult = ctidAuthService.getAuthIDCardData(applyReturn.randomNumber, idCardData);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downCopyRequest(AuthCodeResult, IdCardResult, eer, applyReturn);
                    }
                });

            }
        });


    }

    /**
     * Fourth link. Combines the envelope's retained data, both service results and the
     * application's serial number into a DownCopyRequest.
     */
    private void downCopyRequest(Result<String> authResult, Result<String> idCardResult, final EncryptEnvelopeReturn eer, final DownCopyApplyReturn applyReturn) {
        DownCopyRequest dcr = new DownCopyRequest(appName, eer.authApplyRetainData, authResult.value, authMode,
                applyReturn.businessSerialNumber, customerNum, idCardResult.value, "", UtilVer.getCurrentTime());
        LogUtils.i(dcr.toString());
        PostRequest<String> request = OkGo.<String>post(HttpVer.url_downCopyRequest).tag(this).params("jsonreq", new Gson().toJson(dcr));
        request.execute(new StringDialogCallback(this, "正在下载网证") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                DownCopyRequestReturn dcrr = new Gson().fromJson(response.body(), DownCopyRequestReturn.class);
                if (dcrr.success) {
                    // Only result "0" continues: the Base64 ctidInfo is kept for getAuthCodeVer
                    // and the sequence-number step starts. Any other result toasts and removes the
                    // stored ctidPic preference. A false success flag instead shows a dialog
                    // offering exit or a retry that restarts at downloadApply.
                    switch (dcrr.authResultRetainData.result) {
                        case "0"://下载成功
                            byte[] bytes = Base64.decode(dcrr.authResultRetainData.ctidInfo, Base64.DEFAULT);
                            CtidAuthService.getCtidNum(bytes);
                            HttpVer.getBaseJsonObject();
                            ctidInfo = dcrr.authResultRetainData.ctidInfo;
                            getStreamNum();

                            break;
                        default:
                            UtilVer.showToast("下载失败 authResult = " + dcrr.authResult);
                            SPUtils.getInstance().remove("ctidPic");
                            break;
                    }
                } else {
                    new AlertDialog.Builder(WaiterRegisterActivity.this).setTitle("提示").setCancelable(false)
                            .setMessage(dcrr.errorDesc)
                            .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            })
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadApply(eer);
                                }
                            }).show();
                }
            }
        });

    }

    /**
     * Returns true only when the /CTID/ folder exists and both a .wz and a .IDX name were found.
     * Both names are cleared first, so a match left from an earlier call cannot count. Any
     * exception counts as false.
     */
    private boolean isHaveWzAndIdx() {

        try {
            wzFilePath = "";
            idxFilePath = "";
            path = new File(wzPath);
            if (!path.exists()) {
                return false;
            } else {
                files = path.listFiles();
                getFileName(files);
                getIdxFileName(files);
                if (wzFilePath.equals("") || idxFilePath.equals(""))
                    return false;
                else
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Asks the genseq endpoint for a sequence number for mPhone. The body is stored raw and
     * checked in getAuthCodeVer.
     */
    private void getStreamNum() {
        JsonObject object = HttpVer.getBaseJsonObject();
        object.addProperty("loginname", mPhone);
        PostRequest<String> postRequest = OkGo.<String>post(HttpVer.genseq).upJson(object.toString());
        postRequest.execute(new StringDialogCallback(this, "正在获取序列号") {
            @Override
            public void onSuccess(Response<String> response) {
                mStreamNumber = response.body();
                getAuthCodeVer();
            }
        });
    }

    /**
     * Parses the stored sequence reply. On code "0" it keeps randomData and streamNumber, computes
     * the identity copy from ctidInfo on a background thread into ProcessValues.idCopy, then
     * starts the liveness capture on the UI thread with request code 0. Any other code shows the
     * server's message, and the chain stops here.
     */
    private void getAuthCodeVer() {

        //先判断streamNum
        CodeBean codeBean = new Gson().fromJson(mStreamNumber, CodeBean.class);
        if (codeBean.code.equals("0")) {
            StreamNumberBean streamBean = new Gson().fromJson(mStreamNumber, StreamNumberBean.class);
            mRandomData = streamBean.message.randomData;
            mNumber = streamBean.message.streamNumber;

            UtilVer.logStr("random:" + mRandomData);

            Executors.newCachedThreadPool().submit(new Runnable() {

                @Override
                public void run() {
                    UtilVer.logStr("idCopy-1:" + SPUtils.getInstance().getString("ctidInfo").length());
                    IctidAuthService.IdCardData idCardData = new IctidAuthService.IdCardData(0, null, ctidInfo, organizeId, appID);
                    Result<String> idcardResult = ctidAuthService.getAuthIDCardData(mRandomData, idCardData);
                    // idCopy is a static that onMessageEvent later sends as idcopy. It is set
                    // inside this runnable before the liveness screen is launched.
                    ProcessValues.idCopy = idcardResult.value;

                    UtilVer.logStr("idcopy:" + idcardResult.code + "");
                    UtilVer.logStr("idcopy:" + idcardResult.msg);
                    UtilVer.logStr("idCopy:" + ProcessValues.idCopy.length());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(new Intent(WaiterRegisterActivity.this, SilentLivenessActivity.class), 0);
                        }
                    });
                }
            });
        } else {
            CodeMessageBean codeMessageBean = new Gson().fromJson(mStreamNumber, CodeMessageBean.class);
            alertText(this, codeMessageBean.message);
        }
    }

    /**
     * Builds idCopy from the files under /CTID/ and fetches a verification value from the server,
     * then starts the liveness capture. It checks the sequence reply in the same way as
     * getAuthCodeVer.
     */
    private void nextCalculate() {
        //先判断streamNum
        CodeBean codeBean = new Gson().fromJson(mStreamNumber, CodeBean.class);
        if (codeBean.code.equals("0")) {
            StreamNumberBean streamBean = new Gson().fromJson(mStreamNumber, StreamNumberBean.class);
            mRandomData = streamBean.message.randomData;
            mNumber = streamBean.message.streamNumber;

            //将wz与IdX合并
            try {
                File fileIdx = new File(sdRootPath + "/CTID/");
                File[] filesIdx = fileIdx.listFiles();
                getIdxFileName(filesIdx);
                Utilss.logStr("idxFilePath:" + idxFilePath);
                fileIdx = new File(sdRootPath + "/CTID/" + idxFilePath);
                FileInputStream inIdx = new FileInputStream(fileIdx);
                int lenIdx = inIdx.available();
                byte[] bufferIdx = new byte[lenIdx];
                inIdx.read(bufferIdx);
                inIdx.close();

                String fileIdxStr = new String(bufferIdx);
                // The first 67 characters of the .IDX text are used as the companion file's name,
                // and the rest as data to append. Example: a 1000-byte named file and a 167-byte
                // .IDX give an 1100-byte array, holding bytes 0–999 from the file and then .IDX
                // bytes 67–166.
                String fName = fileIdxStr.substring(0, 67);
                String finalStrIdx = fileIdxStr.substring(67, fileIdxStr.length());

                Utilss.logStr("wzName:" + fName);
                Utilss.logStr("finalStrIdx:" + finalStrIdx);
                Utilss.logStr("fileIdxStr:" + fileIdxStr);

                File file1 = new File(sdRootPath + "/CTID/" + fName);

                FileInputStream in1 = new FileInputStream(file1);
                int len1 = in1.available();

                byte[] buffer1 = new byte[len1];
                in1.read(buffer1);
                in1.close();
                byte[] wz = new byte[len1 + lenIdx - 67];
                System.arraycopy(buffer1, 0, wz, 0, len1);
                System.arraycopy(bufferIdx, 67, wz, len1, lenIdx - 67);

                ProcessValues.idCopy = Base64.encodeToString(wz, Base64.NO_WRAP);

            } catch (Exception e) {
                // Any read failure is only logged; the request below still runs with whatever
                // idCopy already held.
                Utilss.logStr("Exception:" + e.getMessage());
            }

            // Sends the phone, mIdRzm and the random data from the sequence reply.
            JsonObject object = HttpVer.getBaseJsonObject();
            object.addProperty("loginname", mPhone);
            object.addProperty("rzm", mIdRzm);
            object.addProperty("random", mRandomData);

            PostRequest<String> postRequest = OkGo.<String>post(HttpVer.genVerification).tag(this).upJson(object.toString());
            postRequest.execute(new com.rendavan.http.StringDialogCallback(this, "正在获取数据,请稍候") {
                @Override
                public void onSuccess(Response<String> response) {

                    String str = response.body();
                    String code = null;
                    String message = null;

                    if (Utilss.checkStringValue(str)) {
                        try {
                            str = response.body();
                            org.json.JSONTokener jsonParser = new org.json.JSONTokener(str);
                            org.json.JSONObject requestResult = (org.json.JSONObject) jsonParser.nextValue();

                            code = requestResult.getString("code");
                            message = requestResult.getString("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // On code "0" the message is hex text, turned into bytes and
                        // Base64-encoded. For example "0A1B" becomes bytes 0x0A 0x1B and then
                        // "Chs=". The result goes into ProcessValues.verifycation, which
                        // onMessageEvent sends as verification.
                        if (Utilss.checkStringValue(message) && code.equals("0")) {
                            ProcessValues.verifycation = Base64.encodeToString(Utilss.hexStringToByteArray(message), Base64.NO_WRAP);
                            UtilVer.logStr("verificationResultServer = " + ProcessValues.verifycation);
                            startActivityForResult(new Intent(WaiterRegisterActivity.this, SilentLivenessActivity.class), 0);
                        } else {
                            alertText(WaiterRegisterActivity.this, "运算副本失败");
                        }
                    }
                }
            });

        } else {
            CodeMessageBean codeMessageBean = new Gson().fromJson(mStreamNumber, CodeMessageBean.class);
            alertText(this, codeMessageBean.message);
        }
    }


    /**
     * Walks the tree depth-first and records the file name (not the path) of .wz files. With
     * several matches the last one visited wins, in whatever order listFiles returns. A null
     * array, which listFiles gives for a non-folder or an I/O error, is ignored.
     */
    private void getFileName(File[] files) {
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getFileName(file.listFiles());
                } else {
                    String strFileName = file.getName();
                    if (strFileName.endsWith(".wz")) {
                        wzFilePath = strFileName;
                    }
                }
            }

        }
    }

    /**
     * Records .IDX names at this level only; the suffix check is case-sensitive. Subfolders are
     * handed to getFileName, so they can set only wzFilePath.
     */
    private void getIdxFileName(File[] files) {
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getFileName(file.listFiles());
                } else {
                    String strFileName = file.getName();
                    if (strFileName.endsWith(".IDX")) {
                        idxFilePath = strFileName;
                    }
                }
            }

        }
    }

    /**
     * Deletes depth-first: files first, subfolders recursively, then the folder itself, which
     * File.delete removes only once it is empty. A null, missing or non-folder argument returns
     * without doing anything.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    /**
     * The picker writes straight into tv_startDate. itemClick and the Register click later parse
     * that text as yyyy-MM-dd.
     */
    public void startDate(View view) {
        DateTimePickDialog dialogDeadLine = new DateTimePickDialog(this, "");
        dialogDeadLine.dateTimePicKDialog(tv_startDate, false);
    }

    /**
     * Blocks the period list while tv_startDate still shows its prompt text, because the end date
     * is counted from the start date. showBottomDialog must run first: it creates tv_itemTitle and
     * lv_item, which initListData writes into.
     */
    public void endDate(View view) {
        if (tv_startDate.getText().toString().equals("请选择身份证有效期开始日期")) {
            UtilVer.showAlert(WaiterRegisterActivity.this, alertDialog, "请先选择身份证有效期开始日期");
        } else {
            showBottomDialog();
            initListData();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It posts the base JSON body and passes the
     * reply to parseVerResult.
     */
    public void GetOrgid(View view) {
        PostRequest<String> postRequest = OkGo.<String>post(HttpVer.getOrganList).tag(this).upJson(HttpVer.getBaseJsonObject().toString());
        postRequest.execute(new StringDialogCallback(WaiterRegisterActivity.this, "正在获取") {
            @Override
            public void onSuccess(Response<String> response) {
                parseVerResult(response.body());
            }
        });
    }

    //BottomDialog 属性设置
    private void showBottomDialog() {
        UtilVer.logStr("showBottomDialog");
        // A new dialog is built on every call and kept in bottomDialog so a row click can cancel
        // it. The content takes half the screen height and the screen width minus 16dp; on a 1920
        // px tall screen the height is 960 px. The params are read after setContentView has
        // attached the view.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_bottomview, null);
        bottomDialog.setContentView(contentView);
        tv_itemTitle = contentView.findViewById(R.id.tv_itemTitle);
        lv_item = contentView.findViewById(R.id.iv_itemSelect);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private void initListData() {
        // Entries must match the case labels in itemClick. 取消选择 reaches the default branch, so
        // choosing it only closes the dialog.
        tv_itemTitle.setText("请选择时间");
        dataList.clear();
        dataList.add("5年");
        dataList.add("10年");
        dataList.add("20年");
        dataList.add("长期");
        dataList.add("取消选择");
        lv_item.setAdapter(mCommonAdapter);

    }

    /**
     * Sets the end date from the chosen validity period, counted from the start date.
     *
     * @param value the selected list entry
     */
    private void itemClick(String value) {
        // If the start text does not parse, startDate stays the current time, so the end date is
        // counted from today. Calendar keeps the month and day when adding years: 2015-03-01 plus
        // 10 gives 2025-03-01, and 29 February moves to 28 February in a non-leap target year.
        Date startDate = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = format.parse(tv_startDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar gc = new GregorianCalendar();
        gc.setTime(startDate);

        // mYxq set here is recomputed from the two dates when Register is clicked.
        switch (value) {
            case "5年":
                mYxq = "5";
                gc.add(Calendar.YEAR, 5);

                tv_endDate.setText(format.format(gc.getTime()));
                break;
            case "10年":
                mYxq = "10";
                gc.add(Calendar.YEAR, 10);

                tv_endDate.setText(format.format(gc.getTime()));
                break;
            case "20年":
                mYxq = "20";
                gc.add(Calendar.YEAR, 20);

                tv_endDate.setText(format.format(gc.getTime()));

                break;
            case "长期":
                mYxq = "长期";
                tv_endDate.setText("长期");
                break;
            case "自选":
                DateTimePickDialog dialogDeadLine = new DateTimePickDialog(WaiterRegisterActivity.this, "");
                dialogDeadLine.dateTimePicKDialog(tv_endDate, false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads dataList directly. initListData refills that list and calls setAdapter each time,
     * which makes the list show the new entries.
     */
    private class CommonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList != null ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_select, null);
                holder = new ViewHolder();
                holder.tv_selectText = convertView.findViewById(R.id.tv_select);
                holder.parentLayout = convertView.findViewById(R.id.lin_select);
                // The listener is attached only when a row view is inflated, and it captures that
                // row's position. It applies the choice through itemClick, then cancels the
                // dialog.
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilVer.logStr("value:" + dataList.get(position));
                        itemClick(dataList.get(position));
                        bottomDialog.cancel();
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_selectText.setText(dataList.get(position));

            return convertView;
        }

        private class ViewHolder {
            RelativeLayout parentLayout;
            TextView tv_selectText;
        }
    }

    /**
     * Both Gson passes read the same body: the first only checks code, the second reads the list.
     * orgNames follows the list's order, so the picker's which index selects the orgid of the same
     * entry.
     */
    private void parseVerResult(String response) {
        final CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);

        if (codeBean.code.equals("0")) {
            final OrgidBean orgidBean = new Gson().fromJson(response, OrgidBean.class);

            int size = orgidBean.message.size();
            final String orgNames[] = new String[size];

            for (int i = 0; i < orgidBean.message.size(); i++) {
                orgNames[i] = orgidBean.message.get(i).orgname;
            }

            new AlertDialog.Builder(this)
                    .setTitle("请选择所在家政单位")
                    .setItems(orgNames, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tv_orgid.setText(orgidBean.message.get(which).orgname);
                            mOrgid = orgidBean.message.get(which).orgid;
                        }
                    })
                    .show();
        } else {
            UtilVer.showToast(this, "获取家政单位信息失败，请重试");
        }

    }


    /**
     * Receives the MessageEvent posted by onActivityResult, and only success events go on to
     * register. Dates are changed from yyyy-MM-dd to yyyyMMdd, for example 2015-03-01 to 20150301.
     * For 长期 the end parse throws after the start has already been converted, so the start is sent
     * in compact form and the end stays 长期.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //指定执行该方法时在主线程
    public void onMessageEvent(MessageEvent event) {
        if (event.success) {
            try {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date startTime = format.parse(mStartDate);
                format = new SimpleDateFormat("yyyyMMdd");
                mStartDate = format.format(startTime);

                format = new SimpleDateFormat("yyyy-MM-dd");
                Date endTime = format.parse(mEndDate);
                format = new SimpleDateFormat("yyyyMMdd");
                mEndDate = format.format(endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Collects everything the chain left behind: mNumber, the MD5 of the password, the
            // form fields, mOrgid and the three ProcessValues statics.
            JsonObject object = HttpVer.getBaseJsonObject();
            object.addProperty("streamNumber", mNumber);

            object.addProperty("password", Md5Check.getMD5String(mPwd));//MD5(密码明文)
            object.addProperty("idnum", mId);
            object.addProperty("idname", mName);
            object.addProperty("picture", ProcessValues.pic);
            object.addProperty("usertype", "0");
            object.addProperty("loginname", mPhone);//手机号
            object.addProperty("orgid", mOrgid);
            object.addProperty("verification", ProcessValues.verifycation);

            object.addProperty("idcopy", ProcessValues.idCopy);
            object.addProperty("validFrom", mStartDate);
            object.addProperty("validEnd", mEndDate);

            PostRequest<String> postRequest = OkGo.<String>post(HttpVer.registerByCopy).upJson(object.toString());
            postRequest.execute(new StringDialogCallback(WaiterRegisterActivity.this, "正在注册") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        org.json.JSONTokener jsonParser = new org.json.JSONTokener(response.body());
                        org.json.JSONObject requestResult = (org.json.JSONObject) jsonParser.nextValue();
                        String code = requestResult.getString("code");
                        String message = requestResult.getString("message");
                        // A non-zero code may carry a nested JSON object as its message. If so,
                        // its inner message is shown; otherwise the raw text is shown. On success
                        // the phone and a face flag are stored, and MainSelectActivity replaces
                        // this screen.
                        if (!code.equals("0")) {
                            CodeMessageBean codeMessageBean = message.startsWith("{") ? new Gson().fromJson(message, CodeMessageBean.class) : null;
                            alertText(WaiterRegisterActivity.this, codeMessageBean == null ? message : codeMessageBean.message);
                        } else {
                            UtilVer.showToast(getApplicationContext(), "注册成功");

                            UserInfo.getInstance().setObject(WaiterRegisterActivity.this, "waitername", mPhone);
                            UserInfo.getInstance().setObject(WaiterRegisterActivity.this, "waiterface", true);
                            startActivity(new Intent(WaiterRegisterActivity.this, MainSelectActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity. The unregister below pairs with
        // the register in onCreate.
        OkGo.getInstance().cancelTag(this);

        EventBus.getDefault().unregister(this);//解绑event
    }

    @Override
    public void onBackPressed() {
        // Back always leads to MainSelectActivity and finishes this screen. The back button and
        // the failure dialog's exit option also go through here.
        startActivity(new Intent(this, MainSelectActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK shows an error and ends the chain. The request code is
        // not checked, so every activity result arrives here.
        if (resultCode != RESULT_OK) {
            showErrorMessage(resultCode);
            return;
        }
        byte[] imgData = SilentLivenessImageHolder.getImageData();

        // Missing or empty image data ends the chain without any message.
        if (imgData == null || imgData.length <= 0) {	//数据失败
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);

        //获取自己需要图片并Base64处理
        ProcessValues.pic = Base64.encodeToString(Utilss.Bitmap2Bytes(SSUtil.compressImage(bitmap, 30)), Base64.NO_WRAP);

        // Hands off to onMessageEvent on the main thread, which sends the registration with the
        // picture just stored.
        EventBus.getDefault().post(new MessageEvent(true));
    }
}
