// Stand-in for the ezy.boost.update library: fetches the update JSON off the main thread (on Wi-Fi only unless
// told otherwise) and, when it reports a newer version, shows its version name and notes in a dialog.
package ezy.boost.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mWifiOnly = true;
        private String mUrl;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            mWifiOnly = wifiOnly;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public void check() {
            NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (mWifiOnly && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) return;
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                    StringBuilder body = new StringBuilder();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                        for (String line; (line = in.readLine()) != null; ) body.append(line);
                    }
                    JSONObject info = new JSONObject(body.toString());
                    main.post(() -> show(info));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        private void show(JSONObject info) {
            if (!info.optBoolean("hasUpdate")) return;
            // The update button only opens the url with ACTION_VIEW, whereas the library downloads
            // the APK itself and starts its install.
            new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本 " + info.optString("versionName"))
                    .setMessage(info.optString("updateContent"))
                    .setPositiveButton("立即更新", (dialog, which) -> mContext.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(info.optString("url")))))
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}
