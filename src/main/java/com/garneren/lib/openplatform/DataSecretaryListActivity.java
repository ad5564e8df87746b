package com.garneren.lib.openplatform;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "data secretary": where the signed-in user reviews the data the open platform's services
 * were allowed to use. The list's service is not in this project, so the screen shows its title.
 */
public class DataSecretaryListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("数据秘书");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(18);
        setContentView(title);
    }
}
