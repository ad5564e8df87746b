/*
 * Start-up screen. onCreate launches the loading action, clears the image cache, and then forwards
 * onCreate and the other lifecycle calls to an optional static ActivityMethod hook. A Control|Init
 * notification starts initialization. In debug mode initSuccess runs after a one-second delay.
 * Otherwise init checks for an app update and, unless native mode is set, fetches menu data before
 * calling initSuccess. Failures end in a dialog whose button sends Loading|Finish and then kills
 * the process.
 */
package com.melvitix.core.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.melvitix.core.base.BaseActivity;
import com.melvitix.core.callback.ObserverCallback;
import com.melvitix.core.entity.ActionItem;
import com.melvitix.core.receiver.HomeKeyEventReceiver;
import com.melvitix.core.update.UpdateUtil;
import com.melvitix.core.util.ActivityUtil;
import com.melvitix.core.util.AlertUtil;
import com.melvitix.core.util.Constant;
import com.melvitix.core.util.MenuDataUtil;
import com.melvitix.core.util.NetWorkUtil;
import com.melvitix.framework.util.PhotoUtil;

public class ActionControl extends BaseActivity {
	/**
	 * Static, so one hook is shared by every instance; it must be set before onCreate for its
	 * onCreate to run.
	 */
	private static ActivityMethod activityMethod;
	private HomeKeyEventReceiver receiver = new HomeKeyEventReceiver();

	public static void setActivityMethod(ActivityMethod activityMethod) {
		ActionControl.activityMethod = activityMethod;
	}

	public void init() {
		UpdateUtil.getInstance().checkAppUpdate(ActivityUtil.getTopActivity(), Constant.Ip + "ClientVersionQry.do", new UpdateUtil.CheckUpdateCallBack() {
			@Override
			public void onFaild(String msg) {
				// A failure message of EXIT ends the app; the process is killed only inside the
				// Loading|Finish callback.
				if ("EXIT".equals(msg)) {
					Controller.sendNotification(ActionControl.this, "Loading|Finish", "", new ObserverCallback() {
						@Override
						public void setResult(Object result) {
							FinishActivity();
							Process.killProcess(Process.myPid());
						}
					});
				} else {
					initFailure(msg);
				}
			}

			@Override
			public void onSuccess(String msg) {
				if (Constant.isDebug) {
					initSuccess();
				}else if (Constant.isNative) {
					initSuccess();
				} else {
					// Posts Constant.menuDataParams to GetMenuData.do; the reply text is stored in
					// MenuDataUtil before initSuccess reads the favorites from it.
					NetWorkUtil.getInstance(baseAt).requestPost(Constant.Ip + "GetMenuData.do", 110, Constant.menuDataParams, new NetWorkUtil.ResultCallBack() {
						@Override
						public void onError(Object ex) {
							String msg = "";
							if (ex != null) {
								msg = ex.toString();
							}
							initFailure("网络异常，请检查网络！");
						}

						@Override
						public void onSuccess(Object result) {
							// A null reply counts as a failure with its own message, separate from
							// the network-error path.
							if (result != null) {
								String msg = result.toString();
								MenuDataUtil.getInstance().setMenuData(msg);
								initSuccess();
							} else {
								initFailure("数据加载失败！");
							}
						}
					});
				}
			}
		});
	}

	public void initFailure(String msg) {
		AlertUtil.ShowHintDialog(ActivityUtil.getTopActivity(), "退出", "提示", msg, new AlertUtil.AlertCallBack() {
			@Override
			public void onNegative() {

			}

			@Override
			public void onPositive() {
				// As with EXIT, the app finishes and the process is killed only after the
				// Loading|Finish notification calls back.
				Controller.sendNotification(ActionControl.this, "Loading|Finish", "", new ObserverCallback() {
					@Override
					public void setResult(Object result) {
						FinishActivity();
						Process.killProcess(Process.myPid());
					}
				});
			}
		});
	}

	public void initSuccess() {
		// Runs on first start only: each favorite from MenuDataUtil is marked true under its menu
		// id and given the next running index. Example: a stored index of 2 and favorites A and B
		// give A_index 3 and B_index 4, and index ends at 4.
		if (!sharedPreUtil.getState("is_not_first_start")) {
			sharedPreUtil.setState("is_not_first_start", true);
			for (ActionItem actionItem : MenuDataUtil.getInstance().getFirstFavoriteList(baseAt)) {
				sharedPreUtil.setState(actionItem.getMenuId(), true);
				int index = sharedPreUtil.getInt("index");
				sharedPreUtil.setInt(actionItem.getMenuId() + "_index", ++index);
				sharedPreUtil.setInt("index", index);
			}
		}

		Controller.sendNotification(this, "Loading|Finish", "", new ObserverCallback() {
			@Override
			public void setResult(Object result) {
				// The plugin UI starts only from this callback, after Loading|Finish has been
				// answered.
				Controller.startAction(baseAt, "F", Constant.PLUGIN_UI_START, "", null);
			}
		});

	}

	/********************************************* 观察者部分 ******************************************/

	@Override
	public void noticeReceiver(BaseActivity activity, String type, String data, ObserverCallback callback) {
		// Exit finishes this screen and kills the whole process at once, without any dialog.
		if ("Control|Exit".equals(type)) {
			FinishActivity();
			Process.killProcess(Process.myPid());
		} else if ("Control|Init".equals(type)) {
			if (Constant.isDebug) {
				// Debug mode skips both the update check and the menu fetch; Handler() posts the
				// one-second delay on the current thread's Looper.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						initSuccess();
					}
				}, 1000);
			} else {
				init();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the app is started from its launcher icon while its task already exists, this new
		// instance closes before doing any start-up work and leaves the running task as it is.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}

		// Initialization does not start here; it waits for a Control|Init notification to reach
		// noticeReceiver.
		Controller.startAction(this, "F", Constant.ACTION_LOADING_START, "", null);
		PhotoUtil.getInstance().clearImageCache(this);
		if (activityMethod != null) {
			activityMethod.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activityMethod != null) {
			activityMethod.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (activityMethod != null) {
			activityMethod.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (activityMethod != null) {
			activityMethod.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (activityMethod != null) {
			activityMethod.onStop();
		}
	}

	public interface ActivityMethod {
		void onCreate(Bundle savedInstanceState);

		void onDestroy();

		void onPause();

		void onResume();

		void onStop();
	}
}
