/*
 * Screen that fills itself with a single ActionFragment inside a FrameLayout built in code, passes
 * the launching intent's extras to the fragment as arguments, and lets the fragment handle key
 * presses first.
 */
package com.melvitix.core.control;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.melvitix.core.base.BaseActivity;
import com.melvitix.core.callback.ObserverCallback;

public class ActionActivity extends BaseActivity {
	private ActionFragment actionFg;
	/**
	 * Id given to the code-built container so the fragment transaction can find it.
	 */
	private final int FragmentListContentId = 0x1156;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View frame = new FrameLayout(baseAt);
		frame.setId(FragmentListContentId);
		setContentView(frame);

		actionFg = ActionFragment.newInstance();
		actionFg.setArguments(getIntent().getExtras());


		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(FragmentListContentId, actionFg);
		ft.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the fragment consumes stops here; otherwise the normal Activity handling runs.
		if (actionFg.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void noticeReceiver(BaseActivity activity, String type, String data, ObserverCallback callback) {
	}
}
