/*
 * Screen that shows the app's version name under a top bar, whose back button closes the screen.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CopyrightActivity extends AppCompatActivity {
  @BindView(R.id.topbar)
  QMUITopBarLayout topbar;
  @BindView(R.id.txtVersion)
  TextView txtVersion;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_copyright);
    ButterKnife.bind(this);

    // ButterKnife.bind above must run first, or topbar would still be null here.
    topbar.addLeftBackImageButton().setOnClickListener(__->finish());

    try {
      // Flags of 0 ask only for the basic package data. The version name is then formatted, so
      // "1.2" is shown as "Version 1.2".
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      String version = packageInfo.versionName;
      txtVersion.setText(String.format("Version %s", version));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}
