/*
 * Lists the saved addresses and optionally works as a picker for another screen. The list is
 * rebuilt in onResume, so an address added in the editor shows up as soon as the user comes back.
 * Taps are ignored unless the caller asked for a result.
 */
package com.garneren.business.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garneren.business.mine.bean.AddressBean;
import com.garneren.business.mine.bean.AddressStore;

import java.util.List;

/**
 * The user's addresses. Opened with "needResult", a tap on one hands it back under "addressData"
 * with result code 0x14; "添加地址" opens the editor.
 */
public class MyAddressActivity extends AppCompatActivity {
    /**
     * 0x14 is result code 20; a caller compares it in onActivityResult before reading the address
     * extra.
     */
    public static final int RESULT_ADDRESS = 0x14;

    private ListView listView;
    private List<AddressBean> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的地址");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText("添加地址");
        add.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditAddressActivity.class);
            intent.putExtra("addressTitle", "添加地址");
            startActivity(intent);
        });
        listView = new ListView(this);
        root.addView(add);
        // A height of 0 with a weight of 1 lets the list take whatever height the add button
        // leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Read once and captured by the click listener below, so the choice holds for the whole
        // life of the screen.
        boolean needResult = getIntent().getBooleanExtra("needResult", false);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (needResult) {
                // Position indexes into the same list the adapter was built from in onResume, so
                // the tapped row and the returned address match. AddressBean is Parcelable, which
                // is what allows it to travel as an extra.
                setResult(RESULT_ADDRESS, new Intent().putExtra("addressData", addresses.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onCreate is what makes an address saved by the editor
        // appear after the editor finishes.
        addresses = AddressStore.getAll();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresses));
    }
}
