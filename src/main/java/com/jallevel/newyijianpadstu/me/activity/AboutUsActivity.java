/*
 * Shows the about screen with its title and the installed app's version name, which is read from
 * the package manager when the content is created.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.newyijianpadstu.R;

/**---关于我们：应用名称与版本
 */
public class AboutUsActivity extends DialogActivity {

    @Override
    protected String getActivityStringTitle() {
        return "关于我们";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        TextView txtVersion = findViewById(R.id.txt_version);
        try {
            // If looking up the app's own package throws NameNotFoundException, the version text
            // is cleared instead of the screen failing.
            txtVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText("");
        }
    }
}
