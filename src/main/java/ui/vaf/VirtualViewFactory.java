/*
 * Builds trees of view objects from compiled component data. A component type name is looked up in
 * a shared table, and the result's byte stream of start and end tags is walked. Each node is made
 * by a builder registered under its numeric type and receives typed attributes, and children are
 * nested under parents held on a stack. The static expression registry and its two tables are
 * shared by every factory, while inflate passes the instance callback, which is null until
 * setCallback is called, to each builder.
 */
package ui.vaf;

import viewbase.BaseView;
import viewbase.ComponentNodeMap;
import viewbase.ViewNode;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import app.view.node.EmptyNode;
import app.view.node.NativeViewNode;
import app.view.node.ShapeNode;

import utils.DensityUtils2;

import layout.ComponentBuilder;
import layout.Type1Layout;
import layout.Type2Layout;
import layout.Type3Layout;
import layout.Type4Layout;

import com.tmall.wireless.vaf.virtualview.layout.FlexLayout;
import com.tmall.wireless.vaf.virtualview.view.page.Page;

import expr.ExprRegistry;
import expr.ExprResult;
import expr.FunctionTable;
import expr.OperatorTable;

import java.util.List;
import java.util.Stack;

import engine.ViewContext;

import virtualview.image.BitmapImageView;
import virtualview.image.NativeImageView;

import widget.Type7View;
import widget.Type8View;
import element.Type13View;
import element.Type14View;
import control.Type15View;
import panel.Type17View;
import item.Type18View;
import cell.Type22View;
import custom.Type25View;
import custom.Type26View;
import custom.Type27View;
import custom.Type28View;
import custom.Type29View;

/**
 * 虚拟化布局
 */

public class VirtualViewFactory {

    /**
     * Maps each numeric view type to its builder. The constructor fills it, and reset empties it.
     */
    public SparseArray<BaseView.Builder> mViewBuilders;
    /**
     * Holds the open container views during inflate; the top entry is the parent that the next end
     * tag attaches the last view to.
     */
    public Stack<BaseView> mViewStack = new Stack<>();
    /**
     * Shared by all factories and wired to both tables in the static block below.
     */
    public static ExprRegistry sExprEngine;
    /**
     * Installed as the registry's operator table and searched by component type name in
     * getViewTypeId and inflate.
     */
    public static OperatorTable sFunctionTable = new OperatorTable();
    /**
     * Installed as the registry's function table and used by inflate to turn string indexes into
     * strings.
     */
    public static FunctionTable sOperatorTable = new FunctionTable();
    public ViewContext mCallback;

    /**
     * Returns null for a type with no builder, such as 11, 12 or 24, and inflate treats that as a
     * failure.
     */
    public final BaseView createView(ViewContext context, int viewType, ComponentNodeMap nodeMap) {
        BaseView.Builder builder = mViewBuilders.get(viewType);
        if (builder != null) {
            return builder.build(context, nodeMap);
        }
        return null;
    }

    /**
     * Clearing the builders means every later createView returns null until builders are
     * registered again. The static engine keeps its context.
     */
    public void reset() {
        mCallback = null;
        mViewStack.clear();
        mViewBuilders.clear();
    }


    static {
        // 静态代码块，初始化一些静态变量
        sExprEngine = new ExprRegistry();
        sExprEngine.setOperatorTable(sFunctionTable);
        sExprEngine.setFunctionTable(sOperatorTable);
    }

    /**
     * Registers builders under view types 1 to 29 except 11, 12 and 24. SparseArray is keyed, so
     * the order of the puts has no effect.
     */
    public VirtualViewFactory() {
        mViewBuilders = new SparseArray<>();
        mViewBuilders.put(1, new Type1Layout.Builder());
        mViewBuilders.put(4, new Type4Layout.Builder());
        mViewBuilders.put(2, new Type2Layout.Builder());
        mViewBuilders.put(5, new FlexLayout.b_2());
        mViewBuilders.put(6, new ComponentBuilder.Builder());
        mViewBuilders.put(3, new Type3Layout.Builder());
        mViewBuilders.put(7, new Type7View.Builder());
        mViewBuilders.put(8, new Type8View.Builder());
        mViewBuilders.put(9, new NativeImageView.NativeImageViewCreator());
        mViewBuilders.put(10, new BitmapImageView.BitmapImageViewCreator());
        mViewBuilders.put(14, new Type14View.Builder());
        mViewBuilders.put(15, new Type15View.Builder());
        mViewBuilders.put(16, new Page.a_2());
        mViewBuilders.put(17, new Type17View.Builder());
        mViewBuilders.put(13, new Type13View.Builder());
        mViewBuilders.put(21, new ShapeNode.ShapeNodeFactory());
        mViewBuilders.put(18, new Type18View.Builder());
        mViewBuilders.put(20, new EmptyNode.EmptyNodeFactory());
        mViewBuilders.put(19, new com.tmall.wireless.vaf.virtualview.view.slider.a_2.a_3());
        mViewBuilders.put(22, new Type22View.Builder());
        mViewBuilders.put(23, new NativeViewNode.NodeFactory());
        mViewBuilders.put(25, new Type25View.Builder());
        mViewBuilders.put(26, new Type26View.Builder());
        mViewBuilders.put(27, new Type27View.Builder());
        mViewBuilders.put(28, new Type28View.Builder());
        mViewBuilders.put(29, new Type29View.Builder());
    }

    private static final String TAG = "ViewFac_TMTEST";

    //根据组件类型名获取其类型 id
    public int getViewTypeId(String type) {
        // Stays 0 when the name is not in the table, so 0 means an unknown type.
        int res = 0;
        ExprResult result = sFunctionTable.find(type);
        if (result != null) {
            res = result.getTypeId();
        }
        return res;
    }

    /**
     * 初始化DP 支持 用于页面适配所有手机
     */
    public boolean initDensity(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Hands the screen density and pixel width to the density helper. The method returns true
        // in every case.
        DensityUtils2.init(dm.density,dm.widthPixels);
        return true;
    }

    //把节点对应的组件化对象加入到容器集合中
    public BaseView inflate(String componentType, SparseArray<BaseView> array) {
        // Stays null on every failure path, but views put into the caller's array before the
        // failure remain there.
        BaseView view = null;
        if (sExprEngine != null) {
            ExprResult nodeObj = sFunctionTable.find(componentType);
            if (nodeObj != null) {
                // 首先清除缓存在 栈中的视图！
                mViewStack.clear();

                BaseView lastView = null, curView = null;
                // 标记类型：0 开始一个组件，1 结束当前组件
                byte t = nodeObj.readByte();
                // Holds 0 while parsing continues, 1 once the root's end tag is read, and 2 on any
                // error.
                int step = 0;
                // A single node map is shared by every node built during this call.
                ComponentNodeMap componentNode = new ComponentNodeMap();
                while (true) {
                    if (t == 0) {   //若是 DefineNodeStart ，则是在定义一个组件！
                        // 视图id
                        short viewId = nodeObj.readShort();
                        // 创建其对应的视图对象
                        curView = createView(mCallback, viewId, componentNode);
                        if (curView != null) {
                            ViewNode.Params param = null;
                            // The last view defined or closed becomes the parent and is pushed so
                            // that its end tag can pop it. A leaf followed by a start tag instead
                            // of an end tag is therefore rejected.
                            if (lastView instanceof ViewNode) {
                                param = ((ViewNode) lastView).generateParams();
                                mViewStack.push(lastView);
                            } else if (lastView != null) {
                                Log.e(TAG, "com can not contain subcomponent");
                                step = 2;
                                break;
                            } else {
                                // Only the root, with no previous view, gets plain params;
                                // children get params generated by their parent.
                                param = new ViewNode.Params();
                            }
                            curView.setParams(param);
                            // Seven attribute groups follow in a fixed order, and each begins with
                            // a one-byte count: int, int rp, float, float rp, code, string, then
                            // user variables.
                            int iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                curView.setIntValue(nodeObj.readInt(), nodeObj.readInt());
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                curView.setIntRpValue(nodeObj.readInt(), nodeObj.readInt());
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                curView.setFloatValue(nodeObj.readInt(),
                                        Float.intBitsToFloat(nodeObj.readInt()));
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                curView.setFloatRpValue(nodeObj.readInt(),
                                        Float.intBitsToFloat(nodeObj.readInt()));
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                curView.setCodeValue(nodeObj.readInt(), nodeObj.readInt());
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // 设置 组试图 中 的 子视图 属性参数
                                int value = nodeObj.readInt();
                                // This second int is a string index, looked up through
                                // sOperatorTable.
                                int height = nodeObj.readInt();
                                curView.setStringValue(value,
                                        sOperatorTable.getString(height));
                                iCount--;
                            }
                            iCount = nodeObj.readByte();
                            while (iCount > 0) {
                                // Java evaluates arguments from left to right, so the byte and the
                                // two ints are read from the stream in that order.
                                curView.setUserVar(
                                        nodeObj.readByte(),
                                        nodeObj.readInt(),
                                        nodeObj.readInt()
                                );
                                iCount--;
                            }
                            int mId = curView.getId();
                            // 视图的 id 若 > 0 ，则把此对象放到容器中
                            if (mId > 0) {
                                if (array != null) {
                                    array.put(mId, curView);
                                }
                            }
                            List<ComponentNodeMap.Entry> list = componentNode.getEntries(curView);
                            // The view finishes parsing here only when the shared node map has no
                            // entries for it.
                            if (list == null || list.isEmpty()) {
                                curView.onParseFinished();
                            }
                            // A following start tag nests inside this view, or an end tag attaches
                            // it to the view on top of the stack.
                            lastView = curView;
                        } else {
                            // The step is not zero, so the check below leaves the loop without
                            // reading another tag.
                            step = 2;
                            Log.e(TAG, "can not find view id:" + viewId);
                        }
                    } else if (t == 1) {
                        // An end tag with an empty stack means the root itself was closed.
                        // Example: start A, start B, end, end pops A and adds B to it, and the
                        // final end sets step 1 with A as lastView.
                        if (mViewStack.size() > 0) {
                            BaseView parentView = mViewStack.pop();
                            if (parentView instanceof ViewNode) {
                                ((ViewNode) parentView).addView(lastView);
                            } else {
                                Log.e(TAG, "com can not contain subcomponent");
                                step = 2;
                            }
                            // The parent becomes lastView, so a following start tag adds a sibling
                            // under it.
                            lastView = parentView;
                        } else {
                            step = 1;
                        }
                    } else {
                        // Any tag byte other than 0 or 1 ends parsing with no result.
                        Log.e(TAG, "invalidate tag type:" + t);
                        step = 2;
                    }
                    if (step != 0) {
                        break;
                    } else {
                        t = nodeObj.readByte();
                    }
                }
                // A fixed-size block after the root's end tag is skipped, and the short that
                // follows becomes the root's version.
                if (1 == step) {
                    int len = 9;
                    nodeObj.skip(len);
                    view = lastView;
                    view.setVersion(nodeObj.readShort());
                }
            } else {
                Log.e(TAG, "can not find component type:" + componentType);
            }
        } else {
            Log.e(TAG, "loader is null");
        }
        return view;
    }

    /**
     * The static engine is shared, so the latest callback set on any factory is the one the engine
     * holds.
     */
    public void setCallback(ViewContext callback) {
        mCallback = callback;
        //回调 ，把 setCallback()函数 所传的 参数 赋值给 Engine 中的 对象
        sExprEngine.setViewContext(callback);
    }
}
