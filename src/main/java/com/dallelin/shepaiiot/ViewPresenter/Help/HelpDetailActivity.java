/*
 * Shows one help article. The page address arrives as the "url" intent extra and is loaded into a
 * WebView with JavaScript turned on, below a titled top bar whose back button closes the screen.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HelpDetailActivity extends AppCompatActivity {

  @BindView(R.id.webViewHelp)
  WebView webViewHelp;
  @BindView(R.id.topbar)
  QMUITopBarLayout topbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_detail);

    // Binding has to come after setContentView and before topbar and webViewHelp are used below.
    ButterKnife.bind(this);

    QMUIStatusBarHelper.translucent(this);
    topbar.setTitle(R.string.help_detail);
    topbar.addLeftBackImageButton().setOnClickListener(__->finish());

    webViewHelp.getSettings().setJavaScriptEnabled(true);
    Intent intent = this.getIntent();
    // A missing extra gives null here, and that null is passed on to loadUrl unchanged.
    String url = intent.getStringExtra("url");
    webViewHelp.loadUrl(url);
  }
}
