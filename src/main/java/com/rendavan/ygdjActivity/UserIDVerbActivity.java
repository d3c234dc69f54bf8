/*
 * Takes an identity number, name and password for a new account, checks them on the device, then
 * starts a liveness check. The face image it returns is compressed and Base64-encoded into
 * ProcessValues.pic, and a MessageEvent is posted through EventBus. The event handler asks the
 * server for a stream number and then posts the registration, with the password hashed by MD5. On
 * code "0" the activity stores HttpValues.reg_phoneNum as username and opens MainSelectActivity;
 * on any other code it shows the server's message. It registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.rendavan.ygdjActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.bean.StreamNumberBean;
import com.rendavan.http.HttpValues;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.Md5Check;
import com.rendavan.toolss.ProcessValues;
import com.rendavan.toolss.SSUtil;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserIDVerbActivity extends BaseActivity {
	EditText etUserId2;
	EditText etUserName;
	EditText etUserPassword;
	EditText etUserQrmm;
	/**
	 * getData fills these fields before the liveness screen opens, and runNext reads them after it
	 * returns. mPhone comes from the "phone" extra and is sent as loginname.
	 */
	private String mUserID, mUserName, mUserPwd, mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_id_verb);
		ButterKnife.bind(this);
		// Registering here means the event posted from onActivityResult reaches onMessageEvent on
		// the main thread.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		mPhone = intent.getStringExtra("phone");
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_next:
				getData();
				break;
		}
	}

	/**
	 * 获取控件数据
	 */
	private void getData() {
		// The checks run in order and stop at the first failure, showing one toast. For example, a
		// five-character password fails the length check even when the confirmation matches it.
		mUserID = etUserId2.getText().toString();
		mUserName = etUserName.getText().toString();
		mUserPwd = etUserPassword.getText().toString();
		String confirmPwd = etUserQrmm.getText().toString();
		if (!UtilVer.isValidate18Idcard(mUserID)) {
			UtilVer.showToast(this, getResources().getString(R.string.user_verb_id_erro));
			return;
		}
		if (!UtilVer.checkStringValue(mUserName)) {
			UtilVer.showToast(this, getResources().getString(R.string.user_verb_name_erro));
			return;
		}
		if (!(UtilVer.checkStringValue(mUserPwd) && mUserPwd.length() >= 6)) {
			UtilVer.showToast(this, getResources().getString(R.string.user_verb_pwd_erro));
			return;
		}
		if (!(UtilVer.checkStringValue(confirmPwd) && mUserPwd.equals(confirmPwd))) {
			UtilVer.showToast(this, getResources().getString(R.string.user_verb_pwd2_erro));
			return;
		}

		// 生物活体验证方法启动
		Intent intent = new Intent(this, SilentLivenessActivity.class);
		// The result comes back in onActivityResult; registration only goes on from there.
		startActivityForResult(intent, 0);
	}

	/**
	 * 提交注册信息
	 */
	private void runNext(String streamNumber) {
		JsonObject params = HttpVer.getBaseJsonObject();
		params.addProperty("streamNumber", streamNumber);
		// The server receives the MD5 of the password, never the plain text. picture is the Base64
		// image that onActivityResult stored.
		params.addProperty("password", Md5Check.getMD5String(mUserPwd));
		params.addProperty("idnum", mUserID);
		params.addProperty("idname", mUserName);
		params.addProperty("picture", ProcessValues.pic);
		params.addProperty("usertype", "1");
		params.addProperty("loginname", mPhone);
		PostRequest request = OkGo.post(HttpVer.registerByCopy).upJson(params.toString());
		request.execute(new StringDialogCallback(this, "正在注册") {
			@Override
			public void onSuccess(Response<String> response) {
				parseVerResult(response.body());
			}
		});
	}

	/**
	 * 解析注册结果
	 *
	 * @param returndata
	 */
	private void parseVerResult(String returndata) {
		try {
			// A body that is not a JSON object throws here. The catch below only prints the stack
			// trace, so the user gets no message.
			JSONObject jsonObject = (JSONObject) new JSONTokener(returndata).nextValue();
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("message");
			if (code.equals("0")) {
				UtilVer.showToast(getApplicationContext(), "注册成功");

				UserInfo.getInstance().setObject(UserIDVerbActivity.this, "username", HttpValues.reg_phoneNum);
				UserInfo.getInstance().setObject(UserIDVerbActivity.this, "userface", true);
				Intent intent = new Intent(this, MainSelectActivity.class);
				startActivity(intent);
				finish();
			} else {
				Gson gson = new Gson();
				// The message field may itself hold JSON. If it starts with "{", it is parsed as a
				// CodeMessageBean and that bean's message is shown; plain text is shown as it is.
				CodeMessageBean message = msg.startsWith("{") ? gson.fromJson(msg, CodeMessageBean.class) : null;
				alertText(this, message == null ? msg : message.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		// Events with success false do nothing. The reply is parsed twice: first as a CodeBean to
		// check the code, then as a StreamNumberBean to read the number.
		if (event.success) {
			// 获取注册序列号
			JsonObject params = HttpVer.getBaseJsonObject();
			PostRequest request = OkGo.post(HttpVer.genseq).upJson(params.toString());
			request.execute(new StringDialogCallback(this, "正在注册") {
				@Override
				public void onSuccess(Response<String> response) {
					CodeBean code = new Gson().fromJson(response.body(), CodeBean.class);
					if (code.code.equals("0")) {
						StreamNumberBean streamNumber = new Gson().fromJson(response.body(), StreamNumberBean.class);
						if (streamNumber.code.equals("0")) {
							// The number is kept in HttpValues.reg_streamNumber as well as being
							// passed straight to runNext.
							HttpValues.reg_streamNumber = streamNumber.message.streamNumber; // 客户端序列号
							runNext(streamNumber.message.streamNumber);
						} else {
							UtilVer.showToast(getApplicationContext(), "获取序列号失败，请重试");
						}
					} else {
						UtilVer.showToast(getApplicationContext(), "获取序列号失败，请重试");
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Back always opens MainSelectActivity and finishes this screen, instead of returning to
		// the previous screen.
		Intent intent = new Intent(this, MainSelectActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including a cancel, shows an error and sends no
		// request.
		if (resultCode != Activity.RESULT_OK) {
			showErrorMessage(resultCode);
			return;
		}
		byte[] imageData = SilentLivenessImageHolder.getImageData();
		// If the image data is null or empty, no event is posted, so registration stops without a
		// message.
		if (imageData != null && imageData.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
			bitmap = SSUtil.compressImage(bitmap,30);
			imageData = Utilss.Bitmap2Bytes(bitmap);
			// NO_WRAP keeps the Base64 text on one line, so it fits inside a single JSON string
			// value.
			ProcessValues.pic = Base64.encodeToString(imageData, Base64.NO_WRAP);
			EventBus.getDefault().post(new MessageEvent(true));
		}

	}

}
