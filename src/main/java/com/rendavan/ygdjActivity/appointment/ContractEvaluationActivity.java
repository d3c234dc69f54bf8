/*
 * Shows a five-category rating form plus a free-text remark for one contract service record. The
 * screen is either an editable form that posts the scores, or a read-only view filled from the
 * server. The intent extras "type", "button", "recordid" and "evaluateStatus" are read in onCreate
 * to pick the mode. In the read-only case (type "0" with button "1", or evaluateStatus "1"),
 * initData fetches the saved evaluation and lookView locks the widgets. In the editable case, the
 * bottom button runs pushData, which insists every bar is non-zero before saving. The same mode
 * test decides whether back closes at once or asks for confirmation first.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.ConstractEvaluationBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.EditTextImeOptions;

import java.util.ArrayList;

public class ContractEvaluationActivity extends BaseActivity{

    TextView title;
    TextView bottomBtn;
    EditTextImeOptions editText;
    RatingBar bottomRating1;
    RatingBar bottomRating2;
    RatingBar bottomRating3;
    RatingBar bottomRating4;
    RatingBar bottomRating5;

    private String mType;
    private String mButton;
    private String mRecordid;

    /**
     * The five bars in the order the server fields use. mRatingPrompts holds the matching prompt at
     * the same index, so the two lists must keep the same order.
     */
    private ArrayList<RatingBar> mRatingBars;
    private ArrayList<String> mRatingPrompts;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_evaluation);
        ButterKnife.bind(this);


        mType = getIntent().getStringExtra("type");
        mButton = getIntent().getStringExtra("button");
        mRecordid = getIntent().getStringExtra("recordid");

        mRatingBars = new ArrayList<>();
        mRatingBars.add(bottomRating1);
        mRatingBars.add(bottomRating2);
        mRatingBars.add(bottomRating3);
        mRatingBars.add(bottomRating4);
        mRatingBars.add(bottomRating5);

        mRatingPrompts = new ArrayList<>();
        mRatingPrompts.add("请对服务态度作出评价");
        mRatingPrompts.add("请对文明礼仪作出评价");
        mRatingPrompts.add("请对卫生习惯作出评价");
        mRatingPrompts.add("请对守时守信作出评价");
        mRatingPrompts.add("请对服务技能作出评价");


        // Drops any fraction so only whole stars remain. For example, a touch that lands on 3.5 is
        // reset to 3, and the truncated value is what pushData later sends.
        RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating((int) rating);
            }
        };
        for (RatingBar ratingBar : mRatingBars) {
            ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
        }

        // mButton "0" gives the hint about the service staff and any other value gives the hint
        // about one's own service. A type of "1" then overrides this with the staff wording
        // regardless of mButton.
        if (mButton.equals("0")) {
            editText.setHint("请输入您对服务人员的评价");
        } else {
            editText.setHint("请输入您对自己服务的评价");
        }

        if (mType.equals("1")) {
            editText.setHint("请输入您对服务人员的评价");
        }

        // Read-only mode: the stored evaluation is fetched and the form locked. The same condition
        // is repeated in the button handler and in onBackPressed, so all three must change
        // together.
        if (mType.equals("0") && mButton.equals("1")) {
            initData();
            lookView();
        }else if (getIntent().getStringExtra("evaluateStatus").equals("1"))  {
            //查看状态
            initData();
            lookView();
        }



        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same mode test as in onCreate: close in read-only mode, otherwise validate and
                // submit.
                if ((mType.equals("0") && mButton.equals("1")) || getIntent().getStringExtra("evaluateStatus").equals("1")){
                    finish();
                }else {
                    pushData();
                }

            }
        });

    }

    /**
     * 查看评价详情
     */
    private void lookView(){
        // Indicator mode keeps the bars visible but ignores touches. Clearing focus and the key
        // listener together stops the remark from being edited.
        for (RatingBar ratingBar : mRatingBars) {
            ratingBar.setIsIndicator(true);
        }
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setHint("");
        bottomBtn.setVisibility(View.GONE);
        editText.setKeyListener(null);
    }

    /**
     * Back-arrow handler attached by the view binder. It goes through onBackPressed so the
     * leave-without-finishing prompt also applies.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 获取评价的详情
     */

    private void initData() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        // userType "1" is sent only when the screen was opened with button "1".
        jsonObject.addProperty("constractServiceLinkId",mRecordid);
        if (mButton.equals("1"))
            jsonObject.addProperty("userType","1");
        OkGo.<String>post(HttpVer.getConstractRevisitInfo)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this,"正在获取评价详情"){
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        ConstractEvaluationBean bean = gson.fromJson(response.body(), ConstractEvaluationBean.class);
                        // Only the first revisit entry is shown. Code "0" with an empty array
                        // means nothing has been saved yet, so the user is told and the screen
                        // closes. Any other code only shows the server message and leaves the
                        // screen open.
                        if (bean.code.equals("0") && !bean.revisitArray.isEmpty()) {
                            ConstractEvaluationBean.RevisitArrayBean arrayBean = bean.revisitArray.get(0);
                            editText.setText(arrayBean.remark);
                            mRatingBars.get(0).setRating(arrayBean.serviceAttitude);
                            mRatingBars.get(1).setRating(arrayBean.civilizationEtiquette);
                            mRatingBars.get(2).setRating(arrayBean.healthHabit);
                            mRatingBars.get(3).setRating(arrayBean.punctuality);
                            mRatingBars.get(4).setRating(arrayBean.serviceSkill);
                        } else if (bean.code.equals("0") && bean.revisitArray.isEmpty()) {
                            UtilVer.showToast("暂无相关评价信息");
                            finish();
                        } else {
                            UtilVer.showToast(bean.message);
                        }
                    }
                });
    }

    /**
     * 提交评价内容
     */
    private void pushData() {
        // Stops at the first unrated bar and shows the prompt at the same index. For example, if
        // only the third bar is zero, mRatingPrompts.get(2) is shown and nothing is sent.
        for (int i = 0; i < mRatingBars.size(); i++) {
            if ((int) mRatingBars.get(i).getRating() == 0) {
                UtilVer.showToast(mRatingPrompts.get(i));
                return;
            }
        }

        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("constractId",getIntent().getStringExtra("constractid"));
        jsonObject.addProperty("serviceId",getIntent().getStringExtra("serviceid"));
        jsonObject.addProperty("constractServiceLinkId",mRecordid);
        // Each score is cast to int and sent as a string, so a rating of 4.0 goes out as "4". The
        // remark is trimmed before sending.
        jsonObject.addProperty("serviceAttitude",(int)mRatingBars.get(0).getRating()+"");
        jsonObject.addProperty("civilizationEtiquette",(int)mRatingBars.get(1).getRating()+"");
        jsonObject.addProperty("healthHabit",(int)mRatingBars.get(2).getRating()+"");
        jsonObject.addProperty("punctuality",(int)mRatingBars.get(3).getRating()+"");
        jsonObject.addProperty("serviceSkill",(int)mRatingBars.get(4).getRating()+"");
        jsonObject.addProperty("remark",editText.getText().toString().trim());
        OkGo.<String>post(HttpVer.saveConstractRevisitInfo)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this,"正在保存评价信息"){
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        CodeMessageBean bean = gson.fromJson(response.body(), CodeMessageBean.class);
                        // The screen closes only on code "0", but the server message is shown in
                        // both cases.
                        if (bean.code.equals("0"))
                            finish();
                        UtilVer.showToast(bean.message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In editable mode, leaving asks first: the negative "exit" button finishes, and the
        // positive one only dismisses the dialog so rating can continue.
        if ((mType.equals("0") && mButton.equals("1")) || getIntent().getStringExtra("evaluateStatus").equals("1")) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("评价未完成，确定要退出吗？")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setPositiveButton("评价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so no callback touches the views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }


}
