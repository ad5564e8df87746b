/*
 * Defines a view node whose measure and layout overrides do nothing.
 */
package app.view.node;

import core.BaseView;
import core.ComponentNodeMap;

import engine.ViewContext;

@Deprecated
public class EmptyNode extends BaseView {

	public EmptyNode(ViewContext context, ComponentNodeMap m) {
		super(context, m);
	}

	@Override
	public void measureComponent(int width, int height) {

	}

	@Override
	public void onComLayout(boolean b, int dt, int l, int t, int r) {

	}

	/**
	 * Builder that creates an EmptyNode from the context and attribute map.
	 */
	public static class EmptyNodeFactory implements BaseView.Builder {

		@Override
		public BaseView build(ViewContext context, ComponentNodeMap attrs) {
			return new EmptyNode(context, attrs);
		}
	}
}
