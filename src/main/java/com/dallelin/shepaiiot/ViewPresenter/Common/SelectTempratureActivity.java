/*
 * Lets the user pick a temperature on a TemperatureView and returns it as a decimal string in the
 * "temperature" extra. The "index" extra comes back unchanged, so the caller knows which entry to
 * update.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelin.shepaiiot.CustomView.TemperatureView;
import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SelectTempratureActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tmprView)
    TemperatureView tmprView;

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_temprature);
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);

        // index is only echoed back; it is 0 when the caller sent none.
        index = getIntent().getIntExtra("index", 0);

        String temprature = getIntent().getStringExtra("temperature");
        // 20 is used when the extra is missing or empty; a non-numeric string makes parseDouble
        // throw.
        double value = 20;
        if (!TextUtils.isEmpty(temprature)) {
            value = Double.parseDouble(temprature);
        }
        tmprView.setTemperatureValue(value);

        topbar.setTitle(R.string.temperature_setting);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Double.toString turns 22 into "22.0", which parseDouble accepts when the screen is
        // opened again.
        intent.putExtra("temperature", Double.toString(tmprView.getTemperatureValue()));
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);

        finish();
    }
}
