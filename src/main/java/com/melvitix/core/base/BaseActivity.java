/*
 * Base screen for the app. onCreate connects each instance to shared services: the ActivityUtil
 * registry, a SharedPreUtil, a loading dialog passed to the superclass as its mask dialog, and a
 * ControlObserver registered with Controller. onDestroy undoes the dialog, observer and registry
 * steps. Controller notifications reach subclasses through that observer, which forwards every
 * call to the abstract noticeReceiver. Constant flags turn on security checks: screenshot blocking
 * and an emulator check on create, and task monitoring on stop. The background state recorded on
 * stop is reported as a Global|Awake notification on the next resume.
 */
package com.melvitix.core.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melvitix.core.callback.IntentCallBack;
import com.melvitix.core.callback.ObserverCallback;
import com.melvitix.core.control.Controller;
import com.melvitix.core.interf.ControlObserver;
import com.melvitix.core.interf.OnTimeOutListener;
import com.melvitix.core.util.ActivityUtil;
import com.melvitix.core.util.AlertUtil;
import com.melvitix.core.util.Constant;
import com.melvitix.core.util.ImageUtil;
import com.melvitix.core.util.LogUtil;
import com.melvitix.core.util.NetWorkUtil;
import com.melvitix.core.util.SharedPreUtil;
import com.melvitix.core.view.AlertDialog;
import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.permission.PermissionManager;
import com.melvitix.framework.web.CSIIActivity;
import com.melvitix.secure.SecureManager;
import com.melvitix.secure.activity.ActivityPrevent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends CSIIActivity {
	private static final String TAG = "BaseActivity";
	/**
	 * Set to this in onCreate and cleared in onDestroy; most helpers use it as their Context, so
	 * they need an instance that has been created and not yet destroyed.
	 */
	public BaseActivity baseAt;
	public SharedPreUtil sharedPreUtil;
	public AlertDialog dialog;
	public View view;

	/**
	 * isBack and backTime are written by the task monitor started in onStop and read in onResume.
	 */
	private boolean isBack = false;
	private long backTime = 0;
	private OnTimeOutListener onTimeOutListener;

	public void FinishActivity() {
		finish();
	}

	public void StartActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(baseAt, cls);
		if (bundle != null) {
			intent.putExtras(bundle);

		}
		startActivity(intent);
	}

	/**
	 * Returns true only for reject code 000000. For 999999 it shows the first jsonError entry's
	 * _exceptionMessage, or a default text, in a hint dialog. For 888888 it shows that message in
	 * a toast and logs out. Any other code shows a generic error toast. org.json getString throws
	 * JSONException when _RejCode is absent, so callers must handle that.
	 */
	public boolean checkResponse(JSONObject jsonAll) throws JSONException {
		String rejectCode = "";
		if (jsonAll == null)
			return false;
		rejectCode = jsonAll.getString("_RejCode");
		if ("000000".equals(rejectCode)) {
			return true;
		} else if ("999999".equals(rejectCode)) {
			JSONArray jsonError = jsonAll.getJSONArray("jsonError");
			String log = "交易失败！";
			if (jsonError != null && jsonError.length() > 0) {
				JSONObject josn = jsonError.getJSONObject(0);
				// An empty message keeps the default text, so the dialog is never blank.
				if (josn != null && !"".equals(josn.getString("_exceptionMessage"))) {
					log = josn.getString("_exceptionMessage");
				}
			}
			AlertUtil.ShowHintDialog(baseAt, log, null);
			return false;
		} else if ("888888".equals(rejectCode)) {
			JSONArray jsonError = jsonAll.getJSONArray("jsonError");
			String log = "交易失败！";
			if (jsonError != null && jsonError.length() > 0) {
				JSONObject josn = jsonError.getJSONObject(0);
				if (josn != null && !"".equals(josn.getString("_exceptionMessage"))) {
					log = josn.getString("_exceptionMessage");
				}
			}
			Toast.makeText(baseAt, log + ",请从新登录！", Toast.LENGTH_LONG).show();
			logout();
			return false;
		} else {
			Toast.makeText(baseAt, "服务器返回报文出错!", Toast.LENGTH_LONG).show();
			LogUtil.e(TAG, "报文解析失败，报文格式不正确！");
			return false;
		}
	}

	/**
	 * A null result is replaced by an empty Intent, so setActivityResultCallback gets a non-null
	 * Intent.
	 */
	public void forResult(Intent data) {
		if (data == null) {
			data = new Intent();
		}
		setActivityResultCallback(data);
	}

	/**
	 * Looks up an anim resource in this app's package by name; getIdentifier returns 0 when no
	 * such resource exists, and the sibling lookups below do the same.
	 */
	public int getAnimId(String animName) {
		return baseAt.getResources().getIdentifier(animName, "anim", baseAt.getPackageName());
	}

	public int getDrawableId(String drawableName) {
		return baseAt.getResources().getIdentifier(drawableName, "drawable", baseAt.getPackageName());
	}

	public int getId(String idName) {
		return baseAt.getResources().getIdentifier(idName, "id", baseAt.getPackageName());
	}

	public int getLayoutId(String layoutName) {
		return baseAt.getResources().getIdentifier(layoutName, "layout", baseAt.getPackageName());
	}

	public int getResourcesId(Context context, String resName, String defType) {
		return context.getResources().getIdentifier(resName, defType, context.getPackageName());
	}

	/**
	 * Clears the login flag and the stored cookies, then broadcasts Global|Logout so registered
	 * observers can react; checkResponse calls this for code 888888.
	 */
	public void logout() {
		Constant.isLogin = false;
		NetWorkUtil.getInstance(baseAt).clearCookies();
		Controller.sendNotification(baseAt, "Global|Logout", "", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseAt = this;

		// 被重新带到前台的实例直接结束
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Returning here skips all setup below, so sharedPreUtil, dialog and view stay null in
			// this instance.
			finish();
			return;
		}

		if (Constant.IsPreventScreenShot) {
			SecureManager.preventScreenShot(this);
		}

		if (Constant.IsEmulatorCheck) {
			// The emulator check runs inside the listener's executeMethod; onDenied has no body,
			// so no notification is sent on that path.
			checkPermission(new String[] { Manifest.permission.READ_PHONE_STATE },
					new PermissionManager.AsynMethodListener() {
						@Override
						public void executeMethod(Object... params) {
							if (SecureManager.isEmulator(baseAt)) {
								Controller.sendNotification(baseAt, "Secure|IsEmulator", "", null);
							}
						}

						@Override
						public void onDenied(ArrayList<String> permissions) {

						}
					});
		}
		ActivityUtil.addActivity(baseAt);
		sharedPreUtil = new SharedPreUtil(baseAt);
		// 为对话框设置圆圈
		AlertDialog.setRoundSource(Constant.AlertImgRoundId, Constant.AlertImgBgId);
		// A timeout is passed to whichever listener setOnTimeOutListener holds when it fires, so
		// the listener can be set or replaced after onCreate.
		dialog = AlertDialog.createAlertDialog(baseAt, "正在加载中...", Constant.timeout, new OnTimeOutListener() {
			public void onTimeOut(Dialog dialog) {
				if (onTimeOutListener != null) {
					onTimeOutListener.onTimeOut(dialog);
				}
			}
		});
		setMaskDialog(dialog);

		view = getWindow().getDecorView().findViewById(android.R.id.content);
		// From here on, Controller notifications can reach this instance's noticeReceiver.
		Controller.registerObserver(observer);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideMaskDialog();
		Controller.unregisterObserver(observer);
		ActivityUtil.delActivity(baseAt);
		baseAt = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: the task went to the background at 10000 ms and resumes at 25000 ms, so the
		// data sent is "15000". Resetting the flag makes each background period be reported only
		// once.
		if (isBack) {
			Controller.sendNotification(baseAt, "Global|Awake", (System.currentTimeMillis() - backTime) + "", null);
			isBack = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Constant.IsTaskBackgrounderCheck) {
			// Every state change records the new state and the time, but only a move to the
			// background sends Secure|TaskBackgrounder.
			SecureManager.monitorRunningTask(this, Constant.needAlarm, new ActivityPrevent.TaskStatusListener() {
				@Override
				public void taskStatusChanged(boolean isBackground) {
					isBack = isBackground;
					backTime = System.currentTimeMillis();
					if (isBackground) {
						Controller.sendNotification(baseAt, "Secure|TaskBackgrounder", "", null);
					}
				}
			});
		}
	}

	public void setControlBg(View view) {
		// Only bitmap backgrounds are replaced with the state list ImageUtil builds from them;
		// other drawables and a null background are left unchanged.
		if (view.getBackground() != null && view.getBackground() instanceof BitmapDrawable) {
			view.setBackgroundDrawable(ImageUtil.getInstance().getStateListDrawable(view.getBackground()));
		}
	}

	public void setOnTimeOutListener(OnTimeOutListener onTimeOutListener) {
		this.onTimeOutListener = onTimeOutListener;
	}

	/**
	 * A null callBack is allowed; the result is then dropped.
	 */
	public void startAcForResult(Intent data, final IntentCallBack callBack) {
		startActivityForResult(data, new CallBackIntent() {
			@Override
			public void onResult(Intent data) {
				if (callBack != null)
					callBack.onIntent(data);
			}
		});
	}

	public void startAcForResult(Class<?> cls, Bundle bundle, final IntentCallBack callBack) {
		Intent intent = new Intent(baseAt, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startAcForResult(intent, callBack);
	}

	/********************************** 观察者 ***********************************/
	private ControlObserver observer = new ControlObserver() {
		@Override
		public void execute(BaseActivity activity, String type, String data, ObserverCallback callback) {
			noticeReceiver(activity, type, data, callback);
		}
	};

	// 通知接收
	public abstract void noticeReceiver(BaseActivity activity, String type, String data, ObserverCallback callback);
}
