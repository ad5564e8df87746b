/*
 * Hosts one pooled native view chosen per data item. setData recycles the previous child, then
 * takes the JSON object at itemIndex from a JSONArray and obtains a view from the ViewPool by its
 * "type". It binds the object to that view's virtual node, adds the view to the native container
 * and emits event 1 if that node has events enabled. Measure and layout calls are forwarded to the
 * child, and without a child the measured sizes are 0.
 */
package app.view.node;

import core.BaseView;
import core.ComponentNodeMap;
import core.ViewComponent;
import core.VirtualViewHost;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import engine.ViewContext;
import event.EventData;
import pool.ViewPool;

/**
 *
 * 原生控件
 */
@Deprecated
public class NativeViewNode extends BaseView {

	/**
	 * Stays -1 until attribute 106006350 sets it. With -1, optJSONObject returns null, so no child
	 * is built.
	 */
	public int itemIndex = -1;

	public ViewComponent childView;

	public NativeViewNode(ViewContext context, ComponentNodeMap m) {
		super(context, m);
	}

	@Override
	public void comLayout(int width, int height, int left, int top) {
		super.comLayout(width, height, left, top);
	    if (childView != null) {
	    	childView.comLayout(width, height, left, top);
	    }
	}

	@Override
	public void measureComponent(int width, int height) {
		if (childView != null) {
			childView.measureComponent(width, height);
		}
	}

	@Override
	public void onComLayout(boolean b, int dt, int left, int top, int right) {
		if (childView != null) {
			childView.onComLayout(b, dt, left, top, right);
		}
	}

	@Override
	public int getComMeasuredWidth() {
		return childView != null ? childView.getComMeasuredWidth() : 0;
	}

	@Override
	public int getComMeasuredHeight() {
		return childView != null ? childView.getComMeasuredHeight() : 0;
	}

	@Override
	public void onComMeasure(int width, int height) {
		if (childView != null) {
			childView.onComMeasure(width, height);
		}
	}

	@Override
	public boolean setIntAttribute(int name, int value) {
		// Only names the base class rejects are checked here.
		boolean b = super.setIntAttribute(name, value);
		if (!b) {
			switch (name) {
				case 106006350:
					itemIndex = value;
					b = true;
					break;
				default:
					break;
			}
		}
		return b;
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		ViewPool imageManager = viewContext.getViewPool();
		// 回收复用controller
		if (childView != null) {
			// Returns the old child to the pool and detaches it, so the container never holds two
			// children and the pool can hand the view out again.
			imageManager.recycle((VirtualViewHost) childView);
			((ViewGroup) nativeContainer.getView()).removeView((View) childView);
			childView = null;
		}
		// 构建新的controller
		if (data instanceof JSONArray && itemIndex < ((JSONArray)data).length()) {
			JSONArray ja = (JSONArray) data;
			JSONObject vo = ja.optJSONObject(itemIndex);

			if (vo != null) {
				// Returns null for a type the pool cannot supply, which leaves the node childless.
				childView = (ViewComponent) imageManager.obtain(vo.optString("type"));
				if (childView != null) {
					BaseView node = ((VirtualViewHost) childView).getVirtualView();
					node.bindData(vo);
					((ViewGroup) nativeContainer.getView()).addView((View) childView);
					// 分发类型为1的事件
					if (node.isEventEnabled()) {
						// Emitted only after the view is bound and attached.
						viewContext.getEventManager().emitEvent(1, EventData.create(viewContext, node));
					}
				}
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		if (childView != null) {
			// Same release steps as setData, so a reset node holds no pooled view.
			viewContext.getViewPool().recycle((VirtualViewHost) childView);
			((ViewGroup) nativeContainer.getView()).removeView((View) childView);
			childView = null;
		}
	}

	public static class NodeFactory implements BaseView.Builder {

		@Override
		public BaseView build(ViewContext context, ComponentNodeMap attrs) {
			return new NativeViewNode(context, attrs);
		}
	}
}
