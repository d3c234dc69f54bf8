/*
 * Runs one questionnaire: it fetches the questions for the "questid" extra and shows them one per
 * page in a horizontal list. The chosen answer is stored on the beans themselves, as selectID on
 * each option entry of a question. The "up" and next buttons on each page read that state to go
 * back, warn, move on or call postPaper. postPaper collects one selected id per question in list
 * order and shows the server's result in a dialog that closes the screen.
 */
package com.rendavan.ygdjActivity.question;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.MeasurementListRvAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.MeasurementListBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题：一屏一题，上一题/下一题翻页，最后一题提交答案
 */
public class MeasurementListActivity extends BaseActivity {
    /**
     * Questions in display order, shared with the adapter; postPaper reads it in this same order
     * to build the answers array.
     */
    private List<MeasurementListBean.MessageBean> mBeans = new ArrayList<>();
    private MeasurementListRvAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Questionnaire id from the intent, sent with both the question fetch and the submission.
     */
    private String mQuestid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_list);
        mQuestid = getIntent().getStringExtra("questid");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("questname"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // 只能用按钮翻页
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mAdapter = new MeasurementListRvAdapter(R.layout.item_measurement_list, mBeans);
        // The checked radio id is copied onto every option entry of that question, so entry 0
        // alone is enough to read the answer later.
        mAdapter.addRadioGroupCheckedChangeListener(new MeasurementListRvAdapter.OnClickCallBack() {
            @Override
            public void onCheckedChanged(int checkedId, int position, View radioGroup) {
                for (MeasurementListBean.ListBean listBean : mBeans.get(position).list) {
                    listBean.selectID = checkedId;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The "up" button goes back one page, and any other child click counts as next.
                // Next is refused with a toast while entry 0 still holds -1, submits on the last
                // question, and otherwise moves one page on. With 5 questions, next at position 4
                // calls postPaper and next at position 2 shows position 3.
                if (view.getId() == R.id.button_up) {
                    mRecyclerView.scrollToPosition(position - 1);
                } else if (mBeans.get(position).list.get(0).selectID == -1) {
                    UtilVer.showToast("请选择答案");
                } else if (position == mBeans.size() - 1) {
                    postPaper();
                } else {
                    mRecyclerView.scrollToPosition(position + 1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("questid", mQuestid);
        OkGo.<String>post(HttpVer.getQuestionsBank)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在获取题目") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Code "0" replaces the question list; any other code only shows the
                        // server message.
                        if (new Gson().fromJson(response.body(), CodeBean.class).code.equals("0")) {
                            mBeans.clear();
                            mBeans.addAll(new Gson().fromJson(response.body(), MeasurementListBean.class).message);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UtilVer.showToast(new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                        }
                    }
                });
    }

    private void postPaper() {
        // One answer per question, taken from entry 0 and added in mBeans order, so the server can
        // match answers to questions by index.
        JsonArray answers = new JsonArray();
        for (MeasurementListBean.MessageBean bean : mBeans) {
            answers.add(bean.list.get(0).selectID);
        }
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("questid", mQuestid);
        jsonObject.add("answers", answers);
        OkGo.<String>post(HttpVer.postPaper)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在提交答案") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        // On failure the message is shown and the user stays on the last page,
                        // where pressing next submits again.
                        if (!bean.code.equals("0")) {
                            UtilVer.showToast(bean.message);
                            return;
                        }
                        // Not cancelable, so the result can only be dismissed with the button,
                        // which also finishes this screen.
                        new AlertDialog.Builder(MeasurementListActivity.this).setTitle("测评结果").setMessage(bean.message)
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending fetch or submit requests so their callbacks do not run against a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }
}
