package com.garneren.lib.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** A routed screen of the tests' own route table (module "apptest"). */
@Route(path = "/routetest/screen")
public class RoutedScreenActivity extends Activity {
}
