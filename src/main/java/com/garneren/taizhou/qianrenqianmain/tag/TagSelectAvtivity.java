/*
 * Lets a user pick tags from a three-column grid and save them. show() opens the screen only when
 * the preference stored under the current user's id is empty. onInit builds the views and the tap
 * handling, then loadTags fills allTags from TagRepository. Each tap flips an item's selected flag
 * between "1" and "0", mirrors the change into selectedTags, and enables the OK button only while
 * that list is non-empty. OK saves the whole allTags list and closes on success, cancel just
 * closes, and all subscriptions share one CompositeDisposable that is cleared in onDestroy.
 */
package com.garneren.taizhou.qianrenqianmain.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.taizhou.qianrenqianmain.R;
import com.garneren.taizhou.qianrenqianmain.api.TagRepository;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagSelectAdapter;
import com.garneren.taizhou.qianrenqianmain.tag.adapter.TagSpaceDecoration;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TagSelectAvtivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView okView;
    private TextView cancelView;

    private TagSelectAdapter tagAdapter;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled only by taps in this session, so it decides whether OK is enabled; the save call
     * sends allTags instead.
     */
    private List<TagItem> selectedTags = new ArrayList<>();
    private List<TagItem> allTags = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void onInit(Bundle bundle) {
        StatusBarUtils.setStatusBarLightMode(this,true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // loadTags later adds into this same allTags list and calls notifyDataSetChanged, rather
        // than handing the adapter a new list.
        tagAdapter = new TagSelectAdapter(allTags);
        okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView = findViewById(R.id.tv_calce);
        cancelView.setOnClickListener(this);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping an item whose flag is "0" sets it to "1" and appends it to
                // selectedTags; tapping it again sets "0" and removes it, leaving selectedTags as
                // it was before.
                if ("1".equals(allTags.get(position).selected)) {
                    allTags.get(position).selected = "0";
                    selectedTags.remove(allTags.get(position));
                } else {
                    selectedTags.add(allTags.get(position));
                    allTags.get(position).selected = "1";
                }
                adapter.setNewData(allTags);
                // With at least one toggled selection, OK is clickable and fully opaque; otherwise
                // it is disabled and dimmed to 30% alpha.
                if (selectedTags.size() > 0) {
                    okView.setEnabled(true);
                    okView.setAlpha(1.0f);
                } else {
                    okView.setEnabled(false);
                    okView.setAlpha(0.3f);
                }
            }
        });
        recyclerView.setAdapter(tagAdapter);
        // The span count of 3 matches the GridLayoutManager above, and the 20dp gap is converted
        // to pixels for the current screen.
        recyclerView.addItemDecoration(new TagSpaceDecoration(3, DensityUtils.dip2px(TagSelectAvtivity.this,20), false));
        loadTags();
    }

    public static void show(Context context) {
        // The key is the current user id and the default is "", so the activity starts only when
        // nothing non-empty is stored under that id.
        if(TextUtils.isEmpty((String)SPUtils.getInstance().getParam(AppProxy.getInstance().getUserManager().getUserId(),""))){
            context.startActivity(new Intent(context,TagSelectAvtivity.class));
        }
    }

    /**
     * 加载用户标签数据
     */
    private void loadTags() {
        showLoading();
        disposables.add(TagRepository.fetchTags()
                .subscribe(new Consumer<List<TagItem>>() {
                    @Override
                    public void accept(List<TagItem> tabItems) throws Exception {
                        dismissLoading();
                        // Results are appended to allTags, which loadTags relies on being empty;
                        // in this class loadTags is called once, from onInit.
                        allTags.addAll(tabItems);
                        tagAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        // ApiV2Error carries a server message read through getMsg; any other
                        // throwable shows its own message.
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
        if (view.getId()==R.id.tv_ok){
            saveTags();
        }else if (view.getId()==R.id.tv_calce){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes a pending fetch or save, so its callbacks do not run against views
        // after destroy; the null check makes a second call harmless.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * 保存我的标签
     */
    private void saveTags() {
        showLoading();
        // Every tag in allTags is sent with its "1" or "0" flag, not just selectedTags. The screen
        // finishes only on success and stays open with a toast on error.
        disposables.add(TagRepository.saveTags(allTags)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissLoading();
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
}
