/*
 * Home screen: shows a fixed banner of five drawables, a news list loaded by POST and refreshed by
 * swipe, and the current city. On creation it shows any saved city name from SPUtils and starts
 * location. The first fix that has an address triggers a city-list request, whose result is
 * matched against the located area code first exactly, then by its first four characters. A match
 * is either saved silently, when nothing was saved before, or offered through a shared dialog. The
 * news list is reloaded on creation, on that fix, on confirming the dialog, on swipe and on an
 * EventBus event of type 2, while type 1 closes the screen.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.NewsAdapter;
import com.rendavan.bean.CityBean;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.Event;
import com.rendavan.bean.NewsBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;
import com.rendavan.ygdjActivity.appointment.MyContractActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMainActivity extends BaseActivity {

    /**
     * Package-visible because UserMainActivity$$ViewBinder assigns these; they are null until
     * ButterKnife.bind runs in onCreate.
     */
    BGABanner mBanner;
    TextView tv0;
    TextView tv1;
    TextView tv2;
    RecyclerView recyclerView;
    TextView mainAddress;
    RedSwipeRefreshLayout refreshLayout;


    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place so the adapter keeps
     * the same reference, and item clicks index into it by position.
     */
    private ArrayList<NewsBean.MessageBean> mBeans;
    private NewsAdapter mAdapter;
    /**
     * A single dialog reused for every city-switch prompt. Its isShowing() state is what keeps a
     * second prompt from opening over an open one.
     */
    private AlertDialog mDialog;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_main);
        ButterKnife.bind(this);
        // Created before location starts, since the location callback calls mDialog.isShowing().
        mDialog = new AlertDialog.Builder(this).create();
        // Paired with unregister in onDestroy, so mainQuit receives events only while this screen
        // exists.
        EventBus.getDefault().register(this);
        UserInfo.getInstance().setObject(this, "main", "1");
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                itemView.setImageResource(model);
            }
        });


        // Banner models are drawable resource ids that fillBannerItem sets directly as the image.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.gglb5);
        images.add(R.drawable.gglb6);
        images.add(R.drawable.gglb7);
        images.add(R.drawable.gglb8);
        images.add(R.drawable.gglb9);
        // One empty caption per image, so the two lists given to setData have the same length,
        // five.
        ArrayList<String> tips = new ArrayList<>();
        for (Integer i : images) {
            tips.add("");
        }
        mBanner.setData(images, tips);

        // Must run before initData, because the request callback clears mBeans and notifies
        // mAdapter, both created in initRecyclerView.
        initRecyclerView();
        initData();

        mainAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址选择
                startActivity(new Intent(UserMainActivity.this, SelectorAddressActivity.class));
            }
        });

        // A non-empty saved code means a city was chosen before; the location callback reads the
        // same key to decide between saving and prompting.
        String cityCode = SPUtils.getInstance().getString("city_code");

        if (!StringUtils.isEmpty(cityCode)) {
            mainAddress.setText(SPUtils.getInstance().getString("city_name"));
        }

        // Only the address flag is set on the option; everything else keeps LocationClientOption
        // defaults.
        locationClient = new LocationClient(MyApp.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Until the screen is destroyed the client is stopped only inside this branch, so
                // fixes without an address are ignored and it keeps reporting until one has one.
                if (bdLocation.hasAddr()) {
                    UtilVer.logStr("bdLocation = " + bdLocation.getAdCode());

                    // Tagged with the activity so onDestroy can cancel it. The callback reads the
                    // bdLocation captured from this invocation of the listener.
                    OkGo.<String>get(HttpVer.CITY).tag(UserMainActivity.this).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //服务器可以通定位到的城市，否则按照区号往上找到匹配成功的城市

                            CityBean cityBean = new Gson().fromJson(response.body(), CityBean.class);
                            List<CityBean.CitysBean> citysBeans = cityBean.citys;

                            // An empty saved code selects the silent-save branch below; otherwise
                            // a differing match leads to a prompt.
                            String saveCode = SPUtils.getInstance().getString("city_code");

                            UtilVer.logStr(" saveCode = " + saveCode);

                            //相等下面就不要往下比较了
                            boolean isIn = false;
                            // Exact pass: a located code 123456 matches a listed 123456. The first
                            // match sets isIn, which skips the prefix pass, then breaks.
                            for (CityBean.CitysBean citysBean : citysBeans) {
                                if (citysBean.cityCode.equals(bdLocation.getAdCode())) {
                                    isIn = true;
                                    //走到这步说明这个城市是啊没有问题的
                                    if (saveCode.isEmpty()) {
                                        // First-time case: stores both name and code and shows the
                                        // name without asking.
                                        SPUtils.getInstance().put("city_name", citysBean.cityName);
                                        SPUtils.getInstance().put("city_code", citysBean.cityCode);
                                        mainAddress.setText(citysBean.cityName);
                                        // 注意这里不需要去刷新首页，因为调用此接口的时候，首页正在刷新的
                                    } else {
                                        //对旧城市的检验 并且 要是上一个提示弹框不是显示的情况下
                                        if (!saveCode.equals(citysBean.cityCode) && !mDialog.isShowing()) {
                                            // Only when the matched city differs from the saved
                                            // one and no prompt is open; an equal code changes
                                            // nothing.
                                            showDialogView(citysBean);
                                        }

                                    }
                                    break;
                                }
                            }

                            //服务器没有收录完全相同的区号，使用区号前4位再匹配城市
                            if (!isIn) {
                                // Prefix pass: a located 123456 matches a listed 123499 because
                                // both start with 1234. The first entry in list order with that
                                // prefix wins and is handled like an exact match.
                                for (CityBean.CitysBean citysBean : citysBeans) {
                                    if (citysBean.cityCode.substring(0, 4).equals(bdLocation.getAdCode().substring(0, 4))) {

                                        if (saveCode.isEmpty()) {
                                            SPUtils.getInstance().put("city_name", citysBean.cityName);
                                            SPUtils.getInstance().put("city_code", citysBean.cityCode);
                                            mainAddress.setText(citysBean.cityName);
                                            // 注意这里不需要去刷新首页，因为调用此接口的时候，首页正在刷新的
                                        } else {
                                            //对旧城市的检验 并且 要是上一个提示弹框不是显示的情况下
                                            if (!saveCode.equals(citysBean.cityCode) && !mDialog.isShowing()) {
                                                showDialogView(citysBean);
                                            }

                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {

                            // If the city-list request fails, the located city and area code are
                            // saved as they are, overwriting any earlier choice, and shown.
                            String city = bdLocation.getCity();
                            String adCode = bdLocation.getAdCode();
                            super.onError(response);
                            SPUtils.getInstance().put("city_name", city);
                            SPUtils.getInstance().put("city_code", adCode);
                            mainAddress.setText(city);
                        }
                    });

                    // Reloads news at once, without waiting for the city request to finish.
                    initData();

                    //停止定位
                    locationClient.stop();
                }
            }
        });

        locationClient.start();

        // Swipe refresh reuses initData, whose onStart and onFinish drive the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Reconfigures the shared dialog for the given city each time, replacing both button
     * listeners. Confirming saves the name and code, updates the label and reloads news, while
     * cancel only dismisses and keeps the saved city. setCancelable(false) leaves the two buttons
     * as the only way to close it.
     */
    private void showDialogView(final CityBean.CitysBean citysBean) {
        mDialog.setTitle("定位到您在" + citysBean.cityName);
        mDialog.setMessage("是否切换至该城市？");
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "切换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String cityName = citysBean.cityName;
                String cityCode = citysBean.cityCode;
                SPUtils.getInstance().put("city_name", cityName);
                SPUtils.getInstance().put("city_code", cityCode);
                mainAddress.setText(cityName);
                initData();
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        mDialog.setCancelable(false);
        mDialog.show();

    }

    /**
     * Posts the base JSON from HttpVer using OkGo's own StringCallback. When the reply code is "0"
     * it replaces mBeans with the reply's message list; any other code leaves the list as it was.
     * onStart and onFinish show and hide the refresh spinner around the call.
     */
    private void initData() {
        OkGo.<String>post(HttpVer.getNewsList).tag(this)
                .upJson(HttpVer.getBaseJsonObject().toString()).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CodeBean codeBean = new Gson().fromJson(body, CodeBean.class);
                // The body is parsed twice: first only for code, then as NewsBean when the code is
                // "0".
                if (codeBean.code.equals("0")) {
                    NewsBean newsBean = new Gson().fromJson(body, NewsBean.class);
                    mBeans.clear();
                    mBeans.addAll(newsBean.message);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates the backing list and adapter. Tapping an item opens WebViewActivity with that item's
     * url as the "url" extra.
     */
    private void initRecyclerView() {
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        mAdapter = new NewsAdapter(R.layout.item_news, mBeans);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(
                        new Intent(UserMainActivity.this, WebViewActivity.class)
                                .putExtra("url", mBeans.get(position).url)
                );
            }
        });
    }


    /**
     * Dispatches the clicks bound in UserMainActivity$$ViewBinder by view id; three of the
     * destinations receive type "1". An id not listed matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_center:
                //个人中心
                startActivity(new Intent(this, CenterActivity.class).putExtra("type", "1"));
                break;
            case R.id.user_znzx:
                //智能咨询
                startActivity(new Intent(this, IntelligentConsultationActivity.class).putExtra("type", "1"));
                break;
            case R.id.user_smrz:
                //扫码入住
                startActivity(new Intent(this, SweepCodeActivity.class));
                break;
            case R.id.user_znch:
                //智能测试
                startActivity(new Intent(this, JudgeActivity.class));
                break;
            case R.id.user_jsz:
                //机构查询
                startActivity(new Intent(this, OrganInfoActivity.class));
                break;
            // ll_cs and user_shcs lead to the same screen.
            case R.id.ll_cs:
            case R.id.user_shcs:
                //生活体验
                startActivity(new Intent(this, LifeSenseActivity.class));
                break;
            case R.id.ll_hz:
                //我的合同
                startActivity(new Intent(this, MyContractActivity.class).putExtra("type", "1"));
                break;
        }
    }

    /**
     * Cancels every OkGo request tagged with this activity, stops location in case no fix with an
     * address ever arrived, and unregisters from EventBus to match onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        locationClient.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, since it updates views. Type 1 closes this screen; type 2
     * reloads news and shows the saved city name again. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainQuit(Event event) {
        if (event.type == 1) {
            finish();
        } else if (event.type == 2) {
            //刷新本页面
            initData();
            mainAddress.setText(SPUtils.getInstance().getString("city_name"));
        }
    }
}
