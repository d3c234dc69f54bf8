/*
 * Home screen for the service-staff role. onCreate inflates the layout, binds views through the
 * view binder, registers with EventBus and stores "0" under the UserInfo key "main". It then fills
 * the image banner and turns the address label into a logout button. Taps on the menu views all
 * reach onViewClicked, which opens one screen per view ID. Both a confirmed logout and an EventBus
 * Event of type 1 finish the activity, and the EventBus registration made in onCreate is released
 * in onDestroy.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UserInfo;
import com.rendavan.ygdjActivity.appointment.MyContractActivity;
import com.rendavan.ygdjActivity.question.MeasurementMainActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//服务人员
public class WaiterMainActivity extends BaseActivity {
    /**
     * Set by the view binder during ButterKnife.bind, so it is null before that call and after
     * unbind.
     */
    BGABanner mBanner;
    /**
     * Bound to main_address; onCreate relabels it and makes it the logout trigger instead of
     * showing an address.
     */
    TextView mainAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_main);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; mBanner and mainAddress are used right after this call and would be null
        // otherwise.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the default bus would keep a reference
        // to this instance and keep delivering events to it after it finishes.
        EventBus.getDefault().register(this);
        // The same key is set to an empty string when logout is confirmed.
        UserInfo.getInstance().setObject(this, "main","0");
        //图片轮播
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                // The model is a drawable resource ID taken from the list built below, so each
                // page simply shows that drawable.
                itemView.setImageResource(model);
            }
        });
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.gglb5);
        integers.add(R.drawable.gglb6);
        integers.add(R.drawable.gglb7);
        integers.add(R.drawable.gglb8);
        integers.add(R.drawable.gglb9);
        // One empty title per image keeps both lists the same size: the five images here produce
        // five empty strings.
        ArrayList<String> titles = new ArrayList<>();
        for (Integer integer : integers) {
            titles.add("");
        }
        mBanner.setData(integers, titles);
        mainAddress.setText("注销");
        mainAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing changes until the positive button is pressed; the null listener on the
                // cancel button only closes the dialog.
                new AlertDialog.Builder(WaiterMainActivity.this)
                        .setTitle("提示")
                        .setMessage("是否注销当前账号")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The "main" value is cleared before MainSelectActivity opens, and
                                // finish removes this screen so Back does not return to it.
                                UserInfo.getInstance().setObject(WaiterMainActivity.this, "main","");
                                startActivity(new Intent(WaiterMainActivity.this, MainSelectActivity.class));
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Shared click handler for all nine menu views wired by the view binder. It dispatches on the
     * view ID, and an ID with no case does nothing. Three of the targets also receive the extra
     * "type" set to "0".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_center://个人中心
                startActivity(new Intent(WaiterMainActivity.this, CenterActivity.class).putExtra("type", "0"));
                break;
            case R.id.tv_waiter_zx://智能咨询
                startActivity(new Intent(WaiterMainActivity.this, IntelligentConsultationActivity.class).putExtra("type", "0"));
                break;
            case R.id.tv_waiter_code://二维码
                startActivity(new Intent(WaiterMainActivity.this, ShowCodeActivity.class));
                break;
            case R.id.tv_waiter_znch:
                startActivity(new Intent(WaiterMainActivity.this, MyContractActivity.class).putExtra("type", "0"));
                break;
            case R.id.tv_waiter_djs:
                startActivity(new Intent(WaiterMainActivity.this, UploadCertificateActivity.class));
                break;
            case R.id.tv_waiter_news://测评列表
                startActivity(new Intent(WaiterMainActivity.this, MeasurementMainActivity.class));
                break;
            case R.id.tv_waiter_notify://我的消息
                startActivity(new Intent(WaiterMainActivity.this, NotifyActivity.class));
                break;
            case R.id.tv_waiter_gwzz://岗位职责
                startActivity(new Intent(WaiterMainActivity.this, WaiterResponsibilityActivity.class));
                break;
            case R.id.tv_waiter_gzbz://工作标准
                startActivity(new Intent(WaiterMainActivity.this, WaiterWorkingStandardActivity.class));
                break;
        }
    }

    /**
     * 我的简历
     */
    private void goResume() {
        JsonObject baseJsonObject = HttpVer.getBaseJsonObject();

        // The request is tagged with this activity so it can be cancelled by tag. The callback
        // shows a progress dialog with the given text while the request runs.
        OkGo.<String>post(HttpVer.getWaiterResumeUrl)
                .upJson(baseJsonObject.toString())
                .tag(this)
                .execute(new StringDialogCallback(this, "正在获取我的简历") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        CodeMessageBean messageBean = gson.fromJson(response.body(), CodeMessageBean.class);
                        // A code of "0" means the message field holds a URL, which is passed to
                        // WebViewActivity as the "url" extra. Any other code means the message is
                        // an error text, shown in a dialog that only closes.
                        if (messageBean.code.equals("0")) {
                            startActivity(new Intent(WaiterMainActivity.this, WebViewActivity.class).putExtra("url", messageBean.message));
                        } else {
                            new AlertDialog.Builder(WaiterMainActivity.this)
                                    .setMessage(messageBean.message)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainQuit(Event event){
        // Only type 1 closes this screen, and every other event type is ignored. ThreadMode.MAIN
        // delivers on the UI thread, so finish can be called directly.
        if (event.type==1){
            finish();
        }
    }
}
