/*
 * Shows one evaluation record passed in the launching intent and either displays it read-only or
 * lets the user rate it and submit the rating. onCreate reads the record, then branches on its
 * status: status "0" fills six rating bars and the text box from the record and locks them, and
 * any other status leaves them editable. The submit button and onBackPressed repeat the same
 * status test. In read-only mode both simply close the screen; in edit mode submit validates and
 * posts to the server, and back asks for confirmation. A successful submit posts a MessageEvent on
 * EventBus before closing.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.JudgeBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价页面
 */
public class JudgeDetailActivity extends BaseActivity {

    /**
     * Record being evaluated, read from the "messageBean" parcelable inside the intent's "bundle"
     * extra. Every later step reads its status, so it must be non-null once onCreate passes the
     * null check.
     */
    private JudgeBean.MessageBeanX.MessageBean mMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_bottom_judge);

        // The intent must carry a "bundle" extra. If the parcelable in it is missing, the screen
        // shows a toast and closes before any view is set up.
        mMessageBean = getIntent().getBundleExtra("bundle").getParcelable("messageBean");
        if (mMessageBean == null) {
            Utilss.showToast(getApplicationContext(), "获取评价数据失败");
            finish();
            return;
        }


        RatingBar ratingBar = findViewById(R.id.bottom_rating);
        RatingBar ratingBar1 = findViewById(R.id.bottom_rating_1);
        RatingBar ratingBar2 = findViewById(R.id.bottom_rating_2);
        RatingBar ratingBar3 = findViewById(R.id.bottom_rating_3);
        RatingBar ratingBar4 = findViewById(R.id.bottom_rating_4);
        RatingBar ratingBar5 = findViewById(R.id.bottom_rating_5);
        EditText editText = findViewById(R.id.bottom_edit_text);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button goes through onBackPressed, so it gets the same
                // confirmation as the system back key.
                onBackPressed();
            }
        });

        // Status "0" is the read-only case: indicator mode blocks touch changes, and the text box
        // cannot gain focus.
        if (mMessageBean.status.equals("0")) {
            ratingBar.setIsIndicator(true);
            ratingBar1.setIsIndicator(true);
            ratingBar2.setIsIndicator(true);
            ratingBar3.setIsIndicator(true);
            ratingBar4.setIsIndicator(true);
            ratingBar5.setIsIndicator(true);

            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);

            // Empty strings are mapped to "0" before parsing, so a missing score shows zero stars
            // instead of throwing. fiveLevel must hold at least five entries here; indexes 0 to 4
            // fill bars 1 to 5, the same bars that submit attitude, civility, health, punctuality
            // and serviceskill.
            ratingBar.setRating(Float.parseFloat(mMessageBean.level.isEmpty() ? "0" : mMessageBean.level));
            ratingBar1.setRating(Float.parseFloat(mMessageBean.fiveLevel.get(0).isEmpty() ? "0" : mMessageBean.fiveLevel.get(0)));
            ratingBar2.setRating(Float.parseFloat(mMessageBean.fiveLevel.get(1).isEmpty() ? "0" : mMessageBean.fiveLevel.get(1)));
            ratingBar3.setRating(Float.parseFloat(mMessageBean.fiveLevel.get(2).isEmpty() ? "0" : mMessageBean.fiveLevel.get(2)));
            ratingBar4.setRating(Float.parseFloat(mMessageBean.fiveLevel.get(3).isEmpty() ? "0" : mMessageBean.fiveLevel.get(3)));
            ratingBar5.setRating(Float.parseFloat(mMessageBean.fiveLevel.get(4).isEmpty() ? "0" : mMessageBean.fiveLevel.get(4)));

            editText.setText(mMessageBean.evaluate3);
        } else {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        }

        // Shared by all six bars, this listener truncates a partial rating to whole stars, e.g.
        // 3.5 becomes 3, so the integers sent on submit match what is shown.
        RatingBar.OnRatingBarChangeListener wholeStarListener = new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating((int) rating);
            }
        };
        ratingBar.setOnRatingBarChangeListener(wholeStarListener);
        ratingBar1.setOnRatingBarChangeListener(wholeStarListener);
        ratingBar2.setOnRatingBarChangeListener(wholeStarListener);
        ratingBar3.setOnRatingBarChangeListener(wholeStarListener);
        ratingBar4.setOnRatingBarChangeListener(wholeStarListener);
        ratingBar5.setOnRatingBarChangeListener(wholeStarListener);

        findViewById(R.id.bottom_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A read-only record has nothing to send, so the button only closes the screen.
                if (mMessageBean.status.equals("0")) {
                    finish();
                } else {
                    float mainRating = ratingBar.getRating();
                    float rating1 = ratingBar1.getRating();
                    float rating2 = ratingBar2.getRating();
                    float rating3 = ratingBar3.getRating();
                    float rating4 = ratingBar4.getRating();
                    float rating5 = ratingBar5.getRating();

                    String text = editText.getText().toString();

                    // Checks run in a fixed order and stop at the first gap with a single toast:
                    // overall rating, comment text, then the five sub-ratings. A rating of zero
                    // counts as not given.
                    if (mainRating == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对服务人员作出评价");
                    } else if (text.isEmpty()) {
                        UtilVer.showToast(getApplicationContext(), "请填写评价内容");
                    } else if (rating1 == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对服务态度作出评价");
                    } else if (rating2 == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对文明礼仪作出评价");
                    } else if (rating3 == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对卫生习惯作出评价");
                    } else if (rating4 == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对守时守信作出评价");
                    } else if (rating5 == 0) {
                        UtilVer.showToast(getApplicationContext(), "请对服务技能作出评价");
                    } else {
                        // Ratings are cast to int and sent as strings, e.g. 4.0 becomes "4".
                        // recordid is also turned into a string by concatenation.
                        JsonObject jsonObject = HttpVer.getBaseJsonObject();
                        jsonObject.addProperty("recordid", mMessageBean.recordid+"");
                        jsonObject.addProperty("level", (int) ratingBar.getRating() + "");
                        jsonObject.addProperty("evaluate3", editText.getText().toString().trim());
                        jsonObject.addProperty("attitude", (int) ratingBar1.getRating() + "");
                        jsonObject.addProperty("civility", (int) ratingBar2.getRating() + "");
                        jsonObject.addProperty("health", (int) ratingBar3.getRating() + "");
                        jsonObject.addProperty("punctuality", (int) ratingBar4.getRating() + "");
                        jsonObject.addProperty("serviceskill", (int) ratingBar5.getRating() + "");
                        OkGo.<String>post(HttpVer.submitEvaluateInfo)
                                .upJson(jsonObject.toString())
                                .execute(new StringDialogCallback(JudgeDetailActivity.this, "正在提交评价") {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // An empty body counts as failure. Otherwise the server
                                        // message is always shown, and only code "0" notifies
                                        // EventBus subscribers and closes the screen; on any other
                                        // code the form stays open for another try.
                                        if (response.body().isEmpty()) {
                                            UtilVer.showToast(JudgeDetailActivity.this, "提交评价失败");
                                        } else {
                                            CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                                            UtilVer.showToast(JudgeDetailActivity.this, bean.message);
                                            if (bean.code.equals("0")) {
                                                EventBus.getDefault().post(new MessageEvent(true));
                                                finish();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Read-only mode closes directly. In edit mode a non-cancelable dialog forces a choice:
        // the negative button discards the unfinished evaluation and closes, and the positive one
        // only dismisses the dialog and keeps the form.
        if (mMessageBean.status.equals("0")) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setCancelable(false)
                    .setMessage("评价未完成，确定要退出吗？")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setPositiveButton("评价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }
}
