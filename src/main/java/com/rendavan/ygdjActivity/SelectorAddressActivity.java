/*
 * Shows a city picker with a fixed location section on top and a server-supplied city list grouped
 * under pinyin initial letters, plus a side letter bar for jumping. Baidu location fills the
 * second row with the current city. A tap on a city row saves its name and code to
 * SharedPreferences, posts Event(2) on EventBus and closes the screen. mBeans is the single list
 * shared by the adapter, the location listener and the scroll and letter handlers. Its rows 0 and
 * 1 are the location header and location item, which the location and click code address by index,
 * and each city load adds header and city rows after them.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.SelectorAddressRVAdapter;
import com.rendavan.bean.AddressBean;
import com.rendavan.bean.CityBean;
import com.rendavan.bean.Event;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;
import com.rendavan.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectorAddressActivity extends BaseActivity{
    RedSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView dialog;
    SideBar sideBar;
    private LocationClient mLocationClient;
    /**
     * Raw city entries from the last successful load; the click handler matches located codes
     * against them.
     */
    private List<CityBean.CitysBean> mCitys;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Display rows: index 0 is the location header, index 1 the location result, then letter
     * headers (type 1) and city rows (type 3).
     */
    private ArrayList<AddressBean> mBeans;
    private SelectorAddressRVAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_address);
        ButterKnife.bind(this);

        mCitys = new ArrayList<>();
        // TinyPinyin must be initialised with this city dictionary before initData converts city
        // names to letters, so city-name characters get their city-specific readings.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(MyApp.getContext())));

        sideBar.setTextView(dialog);

        //初始化RecyclerView
        initRecyclerView();
        //初始化定位
        mLocationClient = new LocationClient(MyApp.getContext());
        LocationClientOption option = new LocationClientOption();
        // Address results are needed because the listener reads the city and its administrative
        // code from the location.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // The listener writes only into mBeans index 1, so initRecyclerView must create the list
        // before start() below. Success sets isSuccess 1 with the city name and ad code, failure
        // sets -1 with a retry prompt, and both stop the client so one reading is taken per start.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation.hasAddr()){
                    mBeans.get(1).isSuccess = 1;
                    mBeans.get(1).name = bdLocation.getCity();
                    mBeans.get(1).code = bdLocation.getAdCode();
                    mAdapter.notifyDataSetChanged();
                    mLocationClient.stop();
                }else {
                    mBeans.get(1).isSuccess = -1;
                    mBeans.get(1).name = "定位失败，点击重试";
                    mAdapter.notifyDataSetChanged();
                    mLocationClient.stop();
                }
            }

            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
                // Diagnostic messages are only logged.
                UtilVer.logStr(locType + " " + diagnosticType + " " + diagnosticMessage);
            }
        });
        mLocationClient.start();
        //初始化数据
        initData();
        //初始化SwipeRefreshLayout 并关闭下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The pull gesture is turned off, so the spinner only appears when initData's callbacks
        // set it.
        refreshLayout.setEnabled(false);
    }

    private void initData() {
        // Fetches the city list; tagging the request with this activity lets onDestroy cancel it.
        OkGo.<String>get(HttpVer.CITY)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // The body must be JSON carrying a citys array for Gson to map into
                        // CityBean; a malformed body throws from Gson.
                        CityBean cityBean = gson.fromJson(response.body(),CityBean.class);
                        mCitys.clear();
                        mCitys.addAll(cityBean.citys);

                        List<String> cache = new ArrayList<>();
                        for (int i=2;i<mBeans.size();i++){
                            mBeans.remove(i);
                        }
                        for (CityBean.CitysBean citysBean:mCitys){
                            // The letter is the first character of the pinyin of the city name's
                            // first character, e.g. a name starting with 上 gives SHANG and so S.
                            // Trimming first skips leading spaces, and a blank name would throw at
                            // charAt(0).
                            String letter = Pinyin.toPinyin(citysBean.cityName.trim().charAt(0)).substring(0,1);
                            if (!cache.contains(letter)){//首字母添加过则不添加了
                                cache.add(letter);
                                // cache makes only the first city per letter add a type 1 header
                                // row, whose name and letter are both that letter, so the side bar
                                // can find it.
                                mBeans.add(new AddressBean(1,letter,letter,"",""));
                            }
                            // City rows keep the server code and URL alongside the shared letter.
                            mBeans.add(new AddressBean(3,citysBean.cityName,letter,citysBean.cityCode,citysBean.cityUrl));
                        }
                        // Order comes from AddressBean's own comparison; the index-based code
                        // elsewhere assumes rows 0 and 1 stay in front.
                        Collections.sort(mBeans);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // onStart and onFinish bracket the request, so the spinner shows for the
                        // whole load whether it succeeds or fails.
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void initRecyclerView() {
        //初始化RecyclerView
        mBeans = new ArrayList<>();
        // Letter "0" marks the two location rows; onScrolled shows it as 定位.
        mBeans.add(new AddressBean(1,"定位","0","",""));
        // Row 1 starts in the locating state; the location listener updates its isSuccess, and the
        // click handler checks it.
        mBeans.add(new AddressBean(2,"正在定位","0","",""));
        mLinearLayoutManager = new LinearLayoutManager(MyApp.getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new SelectorAddressRVAdapter(mBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows (type 1), including row 0, do nothing on tap.
                if (mBeans.get(position).type == 1) return;
                // Tapping row 1 before a successful fix, whether it is still locating or has
                // failed, starts a new location attempt.
                if (position == 1 && mBeans.get(position).isSuccess != 1){
                    //点击定位按钮进行定位
                    getLocation();
                }else {
                    if (position == 1){
                        //点击的是定位成功之后的按钮 先进行城市编码匹配
                        boolean found = false;
                        // The first try is an exact match of the located ad code against the
                        // loaded city codes, so the stored name is the server's spelling.
                        for (CityBean.CitysBean citysBean:mCitys){
                            if (citysBean.cityCode.equals(mBeans.get(position).code)){
                                found = true;
                                SPUtils.getInstance().put("city_name",citysBean.cityName);
                                SPUtils.getInstance().put("city_code",citysBean.cityCode);
                                break;
                            }
                        }
                        if (!found){
                            //再按编码前四位匹配
                            boolean prefixFound = false;
                            for (CityBean.CitysBean citysBean:mCitys){
                                // The fallback is the first city sharing the first four code
                                // characters, e.g. a located code 370102 would match a city coded
                                // 370100 through 3701. A code shorter than four characters would
                                // throw here.
                                if (citysBean.cityCode.substring(0,4).equals(mBeans.get(position).code.substring(0,4))){
                                    prefixFound = true;
                                    SPUtils.getInstance().put("city_name",citysBean.cityName);
                                    SPUtils.getInstance().put("city_code",citysBean.cityCode);
                                    break;
                                }
                            }
                            // With no match at all, the located city name and code are stored as
                            // they are.
                            if (!prefixFound){
                                SPUtils.getInstance().put("city_name",mBeans.get(position).name);
                                SPUtils.getInstance().put("city_code",mBeans.get(position).code);
                            }
                        }

                    }else {
                        // Ordinary city rows store their own name and code.
                        SPUtils.getInstance().put("city_name",mBeans.get(position).name);
                        SPUtils.getInstance().put("city_code",mBeans.get(position).code);
                    }

                    // The event is posted only after both keys are written, so any subscriber
                    // reading them gets the new city.
                    EventBus.getDefault().post(new Event(2));
                    finish();
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The 定位 entry jumps to the top, where the location rows sit.
                if (s.equals("定位")){
                    mLinearLayoutManager.scrollToPositionWithOffset(0,0);
                    return;
                }
                int position = -1;
                // A linear search finds the first row whose letter matches; with no match the list
                // stays put.
                for (int i=0;i<mBeans.size();i++){
                    if (mBeans.get(i).letter.equals(s)){
                        position = i;
                        break;
                    }
                }
                if (position != -1){
                    // Offset 0 puts the found row at the top edge rather than merely making it
                    // visible.
                    mLinearLayoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    // The letter overlay shows while the user drags and hides once scrolling
                    // stops; the settling state leaves it unchanged.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        dialog.setVisibility(View.INVISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        dialog.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The overlay shows the first visible row's letter, mapping the location rows' "0"
                // to 定位.
                dialog.setText(mBeans.get(mLinearLayoutManager.findFirstVisibleItemPosition()).letter.equals("0")?"定位":mBeans.get(mLinearLayoutManager.findFirstVisibleItemPosition()).letter);
            }
        });
    }

    private void getLocation() {
        // Location permission is requested first; a grant restarts the client so the listener
        // fires again.
        UtilVer.showToast("正在定位");
        PermissionUtils.permission("android.permission-group.LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // When a rationale would be shown, the request simply goes ahead again.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        mLocationClient.restart();
                    }

                    @Override
                    public void onDenied() {
                        // A denial marks row 1 as failed so a later tap retries. It then shows a
                        // dialog that back or an outside touch cannot dismiss.
                        mBeans.get(1).isSuccess = -1;
                        mBeans.get(1).name = "定位失败，点击重试";
                        mAdapter.notifyDataSetChanged();
                        new AlertDialog.Builder(SelectorAddressActivity.this)
                                .setTitle("提示")
                                .setMessage("请在设置-应用-"
                                        + getApplicationContext().getString(com.chad.library.R.string.app_name)
                                        + "-权限管理中开启以下权限:\n- 位置信息\n否则无法正常使用该功能。")
                                .setPositiveButton("应用设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        // NEW_TASK plus the package URI opens this app's own
                                        // details page in system settings.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                })
                .request();
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling tagged requests keeps initData's callbacks from touching views after the
        // screen is gone, and stopping the client ends location updates.
        OkGo.getInstance().cancelTag(this);
        mLocationClient.stop();
    }
}
