/*
 * Lets the user add a new appointment contact address or edit an existing one, choosing province,
 * city and district from a picker and posting the form to a save or update endpoint. When the
 * intent extra type is "2", the form is prefilled from a serializable address bean and the update
 * endpoint is called with that record id; otherwise the save endpoint is used. The picker's region
 * tree comes from a cached region.json, whose version and MD5 are kept in SPUtils; the server may
 * supply a fresh download URL, and a bundled asset is the fallback. The picked area codes stay in
 * mProvince, mCity and mCounty until submit reads them, and a successful request posts Event(5) on
 * EventBus before the screen closes.
 */
package com.rendavan.ygdjActivity.appointment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.bean.GetAppointmentAddressBean;
import com.rendavan.bean.RegionBean;
import com.rendavan.bean.RegionCodeUrlBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.SpanUtils;
import com.rendavan.toolss.UtilVer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity {

    TextView            tvMainTitle;        //标题
    TextView            addAddress1;        //选择地区
    EditText            addAddress2;        //输入地区
    EditText            addAddressName;     //联系人姓名
    EditText            addAddressPhone;    //联系人电话
    CheckBox            addAddressCb;       //是否默认地址
    Button              btnGo;              //提交

    /**
     * Mode flag from the intent; only "2" means edit, and anything else, including null, means
     * add.
     */
    private String mType;
    /**
     * Server id of the address being edited, set only in edit mode and sent as addressId.
     */
    private String mRecordId;

    /**
     * Area codes, not names, taken from the picker or the edit bean and sent as provinceCode,
     * cityCode and regionCode; in add mode they stay null until the picker reports a choice.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;

    /**
     * Names the picker preselects when it opens; onCreate overwrites them from SPUtils and, in
     * edit mode, from the bean.
     */
    private String dProvince = "山东省";
    private String dCity = "济南市";
    private String dCounty = "历下区";
    /**
     * Spinner dialog shown while region.json downloads; initDialog builds it once.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        // Preselection falls back to these names when no stored location names exist; the district
        // name is read under the key getCountry.
        dProvince = SPUtils.getInstance().getString("getProvince","山东省");
        dCity = SPUtils.getInstance().getString("getCity","济南市");
        dCounty = SPUtils.getInstance().getString("getCountry","历下区");

        mType = getIntent().getStringExtra("type");
        // Edit mode needs the bean extra. Its names feed the picker preselection and its codes
        // feed the request, so both sets are copied.
        if (mType!=null&&mType.equals("2")){
            tvMainTitle.setText("编辑地址");
            GetAppointmentAddressBean.RegionArrayBean bean = (GetAppointmentAddressBean.RegionArrayBean) getIntent().getSerializableExtra("bean");

            mRecordId = bean.recordId;

            dProvince = bean.provinceName;
            dCity = bean.cityName;
            dCounty = bean.regionName;

            addAddress1.setText(bean.provinceName + bean.cityName + bean.regionName);
            addAddress2.setText(bean.address);
            // Moves the cursor to the end of the prefilled detail text so typing appends to it.
            addAddress2.setSelection(addAddress2.getText().length());
            addAddressName.setText(bean.contactName);
            addAddressPhone.setText(bean.contactPhone);
            // Only the exact value "Y" checks the box, and the same Y/N encoding is sent back as
            // defaultFlag.
            if (bean.defaultFlag.equals("Y")){
                addAddressCb.setChecked(true);
            }else {
                addAddressCb.setChecked(false);
            }
            mProvince = bean.provinceCode;
            mCity = bean.cityCode;
            mCounty = bean.regionCode;
        }

        // The dialog must exist before any download callback calls dialog.show().
        initDialog();
        // Checks the cached region file. If it is missing, or its MD5 differs from the one saved
        // after the last download, the stored version is reset to -1 so initData asks the server
        // for a fresh copy.
        File oldFile = new File(FileUtils.getAppDir(),"region.json");
        if (!oldFile.exists()){
            SPUtils.getInstance().put("region","-1");
        }else {
            String md5 = EncryptUtils.encryptMD5File2String(oldFile);
            if (!md5.equals(SPUtils.getInstance().getString("region_md5"))){
                SPUtils.getInstance().put("region","-1");
            }
        }

        //选择地区
        addAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click queries the server again; the picker appears only after the region
                // JSON has been resolved.
                initData();
            }
        });
        //保存地址
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast shows; the
                // area text must be non-empty and the detail address must not be blank.
                if (StringUtils.isEmpty(addAddress1.getText().toString())
                        || StringUtils.isEmpty(addAddress2.getText().toString().trim())){
                    UtilVer.showToast("请完善地址信息");
                    return;
                }
                if (StringUtils.isEmpty(addAddressName.getText().toString().trim())){
                    UtilVer.showToast("请完善姓名");
                    return;
                }
                // Checks length only: exactly 11 characters after trim, so "13800000000" passes
                // while 10 or 12 digits fail; the characters are not checked to be digits.
                if (addAddressPhone.getText().toString().trim().length() != 11){
                    UtilVer.showToast("请填写正确的手机号");
                    return;
                }

                // Builds the request body from the shared base JSON plus the address fields;
                // originType is always "0".
                JsonObject jsonParam = HttpVer.getBaseJsonObject();
                jsonParam.addProperty("provinceCode",mProvince);
                jsonParam.addProperty("cityCode",mCity);
                jsonParam.addProperty("regionCode",mCounty);
                jsonParam.addProperty("detailAddress",addAddress2.getText().toString().trim());
                jsonParam.addProperty("contactName",addAddressName.getText().toString().trim());
                jsonParam.addProperty("contactPhone",addAddressPhone.getText().toString().trim());
                jsonParam.addProperty("defaultFlag",addAddressCb.isChecked()?"Y":"N");
                jsonParam.addProperty("originType","0");
                // Edit mode adds addressId and posts to the update endpoint; apart from that, the
                // add branch below is the same.
                if (mType!=null&&mType.equals("2")){
                    jsonParam.addProperty("addressId",mRecordId);
                    OkGo.<String>post(HttpVer.appointmentAddressUpdate).tag(this)
                            .upJson(jsonParam.toString())
                            .execute(new StringDialogCallback(AddAddressActivity.this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    CodeMessageBean bean = new Gson().fromJson(response.body(),CodeMessageBean.class);
                                    // Code "0" means success: listeners get Event(5) and the
                                    // screen closes. The server message is shown as a toast in
                                    // every case.
                                    if (bean.code.equals("0")){
                                        EventBus.getDefault().post(new Event(5));
                                        finish();
                                    }
                                    UtilVer.showToast(bean.message);
                                }
                            });
                }else {
                    OkGo.<String>post(HttpVer.appointmentAddressSave).tag(this)
                            .upJson(jsonParam.toString())
                            .execute(new StringDialogCallback(AddAddressActivity.this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    CodeMessageBean bean = new Gson().fromJson(response.body(),CodeMessageBean.class);
                                    if (bean.code.equals("0")){
                                        EventBus.getDefault().post(new Event(5));
                                        finish();
                                    }
                                    UtilVer.showToast(bean.message);
                                }
                            });
                }
            }
        });
    }

    //展示地区选择弹窗
    private void showAddressDialog(String json) {
        // Turns the three-level region JSON (province, city, district) into picker entities, with
        // regionName as the display name and regionCode as the area id. An empty or null string
        // shows nothing.
        ArrayList<Province> provinces = new ArrayList<>();
        if (!StringUtils.isEmpty(json)){
            List<RegionBean> list = new Gson().fromJson(json, new TypeToken<List<RegionBean>>() {}.getType());
            for (RegionBean region:list) {
                Province p = new Province();
                p.setAreaName(region.regionName);
                p.setAreaId(region.regionCode);
                ArrayList<City> cities = new ArrayList<>();
                List<RegionBean.ChildrenBeanX> childCity = region.children;
                for (RegionBean.ChildrenBeanX childrenBean:childCity){
                    City c = new City();
                    c.setAreaName(childrenBean.regionName);
                    c.setAreaId(childrenBean.regionCode);
                    ArrayList<County> counties = new ArrayList<>();
                    // Districts are the third level; their codes become the county ids the picker
                    // returns.
                    for (RegionBean.ChildrenBeanX.ChildrenBean child:childrenBean.children){
                        County co = new County();
                        co.setAreaName(child.regionName);
                        co.setAreaId(child.regionCode);
                        counties.add(co);
                    }
                    c.setCounties(counties);
                    cities.add(c);
                }
                p.setCities(cities);
                provinces.add(p);
            }
            //选择地址
            AddressPicker picker = new AddressPicker(AddAddressActivity.this, provinces);
            picker.setTextSize(18);
            picker.setTextPadding(16);
            picker.setTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
            picker.setSubmitTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
            picker.setCancelTextColor(MyApp.getContext().getResources().getColor(R.color.line));
            picker.setPressedTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
            picker.setDividerColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
            picker.setDividerRatio(1);
            // Preselects by name, matching dProvince, dCity and dCounty against the regionName
            // values loaded above.
            picker.setSelectedItem(dProvince,dCity,dCounty);
            picker.setTopLineColor(Color.parseColor("#ffffff"));
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The only place the codes change on a pick: the text shows the joined names,
                    // while the ids go into the fields that submit reads.
                    addAddress1.setText(province.getName() + city.getName() + county.getName());
                    LogUtils.i("province = " + province.getAreaId() + " city = " + city.getAreaId() + " county = " + county.getAreaId());
                    mProvince = province.getAreaId();
                    mCity = city.getAreaId();
                    mCounty = county.getAreaId();
                }
            });
            picker.show();
        }
    }

    /**
     * Builds the spinner dialog, non-cancellable and with a styled message, but does not show it;
     * the download callbacks show and hide it.
     */
    private void initDialog(){
        dialog = new ProgressDialog(this);
        SpanUtils span = new SpanUtils()
                .append("正在获取地址")
                .setForegroundColor(getResources().getColor(R.color.colorImportantTextBlack))//文字颜色
                .setFontSize(16,true);
        dialog.setMessage(span.create());
        //设置ProgressDialog 点击外部是否可以取消
        dialog.setCanceledOnTouchOutside(false);
        //设置ProgressDialog 是否可以按退回按键取消
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Sends the stored region version (-1 when there is no valid cache) and acts on the reply in
     * one of three ways: download Y fetches a new region.json, N reuses the cached file, and any
     * other reply or a network error falls back to the bundled regionJSON.json asset.
     */
    private void initData(){
        JsonObject jsonParam = HttpVer.getBaseJsonObject();
        jsonParam.addProperty("version", SPUtils.getInstance().getString("region","-1"));
        OkGo.<String>post(HttpVer.getRegionCodeDownLoadUrl).tag(this)
                .upJson(jsonParam.toString())
                .execute(new StringDialogCallback(this,"正在获取地址") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final RegionCodeUrlBean bean = new Gson().fromJson(response.body(),RegionCodeUrlBean.class);
                        // Download Y: the new file is saved as region.json in the app directory,
                        // replacing the cached copy.
                        if (bean.code.equals("0")&&bean.download.equals("Y")) {
                            OkGo.<File>get(bean.downloadUrl).tag(AddAddressActivity.this)
                                    .execute(new FileCallback(FileUtils.getAppDir(),"region.json") {
                                        @Override
                                        public void onStart(Request<File, ? extends Request> request) {
                                            super.onStart(request);
                                            if (!dialog.isShowing()) {
                                                dialog.show();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            File file = response.body();
                                            // Stores the MD5 before parsing so that the next
                                            // onCreate check accepts this file.
                                            SPUtils.getInstance().put("region_md5",EncryptUtils.encryptMD5File2String(file));
                                            FileInputStream fin = null;
                                            try {
                                                fin = new FileInputStream(file);
                                                String json = ConvertUtils.toString(fin);
                                                showAddressDialog(json);
                                                // Saves the version only after the picker was built
                                                // without throwing, so a file that fails to parse
                                                // keeps the old version.
                                                SPUtils.getInstance().put("region",bean.version);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }else if(bean.code.equals("0")&&bean.download.equals("N")){
                            FileInputStream fin = null;
                            try {
                                fin = new FileInputStream(new File(FileUtils.getAppDir(),"region.json"));
                                String json = ConvertUtils.toString(fin);
                                showAddressDialog(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // A non-zero code or an unknown download flag falls back to the
                            // bundled asset.
                            try {
                                InputStream open = getAssets().open("regionJSON.json");
                                String json = ConvertUtils.toString(open);
                                showAddressDialog(json);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // If the version query itself fails, the bundled asset is used so the
                        // picker still opens.
                        super.onError(response);
                        try {
                            InputStream open = getAssets().open("regionJSON.json");
                            String json = ConvertUtils.toString(open);
                            showAddressDialog(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The view binder connects this to the back button.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity when it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
