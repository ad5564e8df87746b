package com.garneren.lib.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.smtbrowser.view.PhotoViewPager;

/** Holds the container's web view and loads the strategy's page into it. */
public class PascWebviewFragment extends Fragment {
    public PascWebView mWebView;
    /** The image preview over the page (PASC.app.previewImages); hidden until a page asks. */
    public PhotoViewPager photoViewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireActivity());
        mWebView = new PascWebView(requireActivity());
        mWebView.setWebViewClient(new WebViewClient());
        root.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoViewPager = new PhotoViewPager(requireActivity());
        photoViewPager.setVisibility(View.GONE);
        root.addView(photoViewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebStrategy strategy = (WebStrategy) requireArguments().getSerializable(PascWebviewActivity.EXTRA_STRATEGY);
        if (strategy != null && strategy.url != null) {
            mWebView.loadUrl(strategy.url);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }
}
