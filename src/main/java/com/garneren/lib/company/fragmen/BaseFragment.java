/*
 * Base fragment on RxFragment whose onCreateView only defers to the superclass, so it adds no view
 * or behaviour of its own.
 */
package com.garneren.lib.company.fragmen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.components.support.RxFragment;

public class BaseFragment  extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
