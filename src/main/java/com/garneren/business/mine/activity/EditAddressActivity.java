/*
 * Builds a small form in code, with three text fields and a save button stacked in a vertical
 * layout, and appends the filled-in address to the device's saved list. The screen then closes,
 * and the address list below it picks up the new entry when it reloads on resume.
 */
package com.garneren.business.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garneren.business.mine.bean.AddressBean;
import com.garneren.business.mine.bean.AddressStore;

/** Adds an address: name, phone and address, all three needed; its title comes as "addressTitle". */
public class EditAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("addressTitle");
        // With no title extra, the screen falls back to the add-address title.
        setTitle(title == null ? "添加地址" : title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = field(root, "收货人");
        EditText mobile = field(root, "手机号");
        EditText address = field(root, "详细地址");
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            String m = mobile.getText().toString().trim();
            String a = address.getText().toString().trim();
            // Each value is trimmed first, so a field that holds only spaces counts as empty and
            // blocks the save with a toast.
            if (TextUtils.isEmpty(n) || TextUtils.isEmpty(m) || TextUtils.isEmpty(a)) {
                Toast.makeText(this, "请填写完整地址信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing is handed back to the caller; the new address lives only in the store.
            AddressStore.add(new AddressBean(n, m, a));
            finish();
        });
        root.addView(save);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint) {
        EditText text = new EditText(this);
        text.setHint(hint);
        root.addView(text);
        return text;
    }
}
