/*
 * Shows the user's tags and the remaining tags, and lets the user add, remove and reorder them
 * before saving. Fetched items are split by selected flag into myTags ("1") and otherTags.
 * myTabAdapter and allTabAdapter are built on those two lists, while editAdapter receives subList
 * views of myTags. The editing flag tracks edit mode: the edit button, or tapping a tag in the
 * lower grid, switches it on and shows editRecycler in place of myTagRecycler. Pressing the button
 * again saves otherTags followed by myTags as one list. While editing, the back key opens a
 * confirmation dialog that finishes the activity if the user chooses to discard.
 */
package com.garneren.taizhou.qianrenqianmain.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhou.qianrenqianmain.R;
import com.garneren.taizhou.qianrenqianmain.api.TagRepository;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagDragCallback;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagEditAdapter;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagSpaceDecoration;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagTabAdapter;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/tag/tagEdit")
public class TagTabEditActivity extends BaseActivity implements View.OnClickListener {

    PascToolbar toolbar;


    RecyclerView myTagRecycler;


    RecyclerView editRecycler;
    TagTabAdapter myTabAdapter;
    TagTabAdapter allTabAdapter;

    RecyclerView customAllRecycler;
    TextView tipsView;
    TextView editButton;

    private ConfirmDialogFragment dialogFragmentCert;
    /**
     * editing decides what the back key and the edit button do; it becomes false again only when a
     * save succeeds.
     */
    private boolean editing;
    private boolean changed;

    private TagEditAdapter editAdapter;



    TextView tipsText;

    TextView noInfoView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TagTabEditActivity.class));
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_tag;
    }

    private List<TagItem> myTags = new ArrayList<>();
    private List<TagItem> otherTags = new ArrayList<>();

    private List<TagItem> tempTags = new ArrayList<>();

    @Override
    protected void onInit(Bundle bundle) {
        StatusBarUtils.setStatusBarLightMode(this,true);
        toolbar = findViewById(R.id.edit_title);
        myTagRecycler = findViewById(R.id.my_recyclerview);
        editRecycler = findViewById(R.id.edit_rv);
        customAllRecycler = findViewById(R.id.custom_all_rv);

        noInfoView = findViewById(R.id.tv_no_info);

        myTagRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        editRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        customAllRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        editButton = findViewById(R.id.tv_edit);
        tipsText = findViewById(R.id.edit_my_tab_tips);
        editButton.setOnClickListener(this);
        tipsView = findViewById(R.id.edit_my_tab_tips);

        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Removing a tag in the edit grid flags it "0", appends it to otherTags and drops it from
        // myTags at pos. This relies on pos matching the index in myTags, which holds while
        // editAdapter's data mirrors myTags. Example: myTags [A,B,C] and a tap on B at pos 1 leave
        // myTags [A,C], with B at the end of otherTags.
        editAdapter = new TagEditAdapter(this, new TagEditAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(TagItem data, int pos) {
                data.selected = "0";
                otherTags.add(data);


                myTags.remove(pos);
                editAdapter.setNewData(myTags.subList(0, myTags.size()));
                myTabAdapter.notifyDataSetChanged();
                allTabAdapter.notifyDataSetChanged();
            }
        });
        // After a drag ends, editAdapter's order becomes authoritative: myTags is rebuilt from it,
        // so the read-only grid and a later save use the new order.
        TagDragCallback dragCallback = new TagDragCallback(editAdapter, new TagDragCallback.OnDragEndListener() {
            @Override
            public void onEnd() {
                myTags.clear();
                myTags.addAll(editAdapter.getData());
                myTabAdapter.notifyDataSetChanged();
            }
        });

        // Dragging is attached only to the edit grid; the read-only grid and the lower grid cannot
        // be reordered.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(editRecycler);
        editRecycler.setAdapter(editAdapter);

        // These adapters are built on myTags and otherTags, so the listeners change those lists
        // directly and then only call notifyDataSetChanged.
        myTabAdapter = new TagTabAdapter(myTags, false);
        allTabAdapter = new TagTabAdapter(otherTags, true);

        myTagRecycler.setAdapter(myTabAdapter);
        customAllRecycler.setAdapter(allTabAdapter);
        customAllRecycler.setHasFixedSize(true);
        customAllRecycler.setNestedScrollingEnabled(false);

        editRecycler.addItemDecoration(new TagSpaceDecoration(3, dip2px(this,20), false));

        customAllRecycler.addItemDecoration(new TagSpaceDecoration(3, dip2px(this,20), false));

        myTagRecycler.addItemDecoration(new TagSpaceDecoration(3, dip2px(this,20), false));

        myTabAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Tapping a tag in the lower grid flags it "1", appends it to myTags and removes it from
        // otherTags at the same position, then switches into edit mode as the edit button does.
        allTabAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                changed = true;
               TagItem data =  otherTags.get(position);
              data.selected = "1";
               myTags.add(data);
                otherTags.remove(position);
                editAdapter.setNewData(myTags.subList(0, myTags.size()));
                // setViewStatus receives editing before it is set to true. On the first add
                // (editing false), the tips text is made visible; if edit mode was already on, it
                // is hidden.
                setViewStatus(editing);
                editing = true;
               editButton.setText("完成");
                myTagRecycler.setVisibility(View.GONE);
                editRecycler.setVisibility(View.VISIBLE);

                myTabAdapter.notifyDataSetChanged();
                allTabAdapter.notifyDataSetChanged();
            }
        });

        loadTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * Any flag other than "1", including null, puts an item into otherTags. Null data leaves both
     * lists unchanged but still refreshes the adapters. The visibility lines after refreshAdapters
     * override it, always showing the read-only grid and hiding the edit grid.
     */
    private void bindTags(List<TagItem> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                TagItem item = data.get(i);
                if("1".equals(item.selected)){
                    myTags.add(item);
                }else {
                    otherTags.add(item);
                }
            }
        }

        refreshAdapters();
        myTagRecycler.setVisibility(View.VISIBLE);
        editRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While editing, the back key is intercepted to ask before leaving; otherwise it behaves
        // normally.
        if (editing) {
            showCertDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void refreshAdapters() {
        // With no tags of the user's own, both grids for those tags are hidden.
        if (myTags.size() == 0) {
            myTagRecycler.setVisibility(View.GONE);
            editRecycler.setVisibility(View.GONE);
        } else {
            myTagRecycler.setVisibility(View.VISIBLE);
            editRecycler.setVisibility(View.VISIBLE);
        }
        allTabAdapter.setNewData(otherTags);
        // subList(0, size) hands editAdapter a view spanning all of myTags rather than the list
        // object itself, and each change rebuilds that view.
        editAdapter.setNewData(myTags.subList(0, myTags.size()));
        myTabAdapter.setNewData(myTags);
    }

    /**
     * 加载我的标签
     */
    private void loadTags() {
        showLoading();
        disposables.add(TagRepository.fetchTags()
                .subscribe(new Consumer<List<TagItem>>() {
                    @Override
                    public void accept(List<TagItem> data) throws Exception {
                        dismissLoading();
                        bindTags(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        if (throwable instanceof ApiV2Error) {
                            ApiV2Error e = (ApiV2Error) throwable;
                            showToast(e.getMsg());
                        } else {
                            showToast(throwable.getMessage());
                        }
                    }
                }));
    }

    public void showToast(String msg) {
    }

    /**
     * 保存我的标签
     */
    private void saveTags() {
        //合并数据
        List<TagItem> tmp = new ArrayList<>();
        // Other tags come first, then the user's tags in their current order, each carrying its
        // flag, so the request holds the full set.
        tmp.addAll(otherTags);
        tmp.addAll(myTags);
        showLoading();
        disposables.add(TagRepository.saveTags(tmp)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        // On success, edit mode ends, the read-only grid is shown again, and
                        // myTags is resynced from editAdapter's order.
                        hideLoading();
                        editButton.setText("编辑");
                        editing = false;
                        myTagRecycler.setVisibility(View.VISIBLE);
                        editRecycler.setVisibility(View.GONE);

                        myTags.clear();
                        myTags.addAll(editAdapter.getData());
                        myTabAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, editing stays true and the edit grid stays visible, so
                        // pressing the button again retries the save.
                        dismissLoading();
                        if (throwable instanceof ApiV2Error) {
                            ApiV2Error e = (ApiV2Error) throwable;
                            ToastUtils.toastMsg(e.getMsg());
                        } else {
                            ToastUtils.toastMsg(throwable.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // While editing, the button saves, and edit mode is left only in the save success
        // callback. Otherwise it enters edit mode and stores "isEdit" = true in preferences.
        changed = true;
        if (editing) {
            // editing is true here, so the tips text is hidden while saving.
            setViewStatus(editing);
            saveTags();
        } else {
            editButton.setText("完成");
            setViewStatus(editing);
            editing = true;
            myTagRecycler.setVisibility(View.GONE);
            editRecycler.setVisibility(View.VISIBLE);
            SPUtils.getInstance().setParam("isEdit", true);
        }
    }

    /**
     * true hides the tips text and false shows it.
     */
    public void setViewStatus(boolean status) {
        if (status) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The density multiplier converts dp to pixels, and adding 0.5 before the int cast rounds to
     * the nearest pixel. Example: 20dp at density 1.33 gives 26.6 + 0.5 = 27.1, which becomes 27.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The dialog is built once and reused, and nothing is shown on an activity that is already
     * finishing. Confirm dismisses it, clears the field and finishes the activity. Close only
     * dismisses it, keeping the instance for the next back press.
     */
    public void showCertDialog() {
        if (isFinishing()) {
            return;
        }
        if (dialogFragmentCert == null) {
            dialogFragmentCert = new ConfirmDialogFragment.Builder()
                    .setDesc("标签已修改\n是否放弃已修改的内容？")
                    .setCloseText("取消").setConfirmText("放弃")
                    .setConfirmTextColor(Color.parseColor("#408AEF"))
                    .setCloseTextColor(Color.parseColor("#666666"))
                    .setCancelable(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            dialogFragmentCert.dismiss();
                            dialogFragmentCert.onDestroy();
                            dialogFragmentCert = null;
                            finish();
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment dialog) {
                            dialogFragmentCert.dismiss();
                        }
                    }).build();
        }
        dialogFragmentCert.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }
}
