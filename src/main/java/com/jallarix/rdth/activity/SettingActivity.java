/*
 * Shows a settings screen whose cache row opens a ClearDialog; confirming it empties the app cache
 * directory through the recursive deleteFile and reports success or failure with a toast. The
 * layout and title bar come from the BaseTitleActivity hooks, and the matching view binding routes
 * both rows to onClick.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.jallarix.rdth.R;
import com.jallarix.rdth.dialog.ClearDialog;

import java.io.File;

import tech.com.commoncore.base.BaseTitleActivity;

public class SettingActivity extends BaseTitleActivity {
    @BindView(R.id.ll_versions)
    LinearLayout ll_versions;
    @BindView(R.id.ll_cachet)
    LinearLayout ll_cachet;

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The left text of the title bar acts as back navigation, and light status bar mode is
        // turned off.
        titleBar.setTitleMainText("设置")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.ll_versions, R.id.ll_cachet})
    public void onClick(View view) {
        // Only the ll_cachet row opens the dialog; any other id, including ll_versions, takes no
        // action here.
        if (view.getId() == R.id.ll_cachet) {
            ClearDialog dialog = new ClearDialog();
            dialog.setClearClickListener(new ClearDialog.ClearClickListener() {
                @Override
                public void onClearClick() {
                    try {
                        // Passing a File selects the static deleteFile below, not the Context
                        // method that takes a file name; any exception shows the failure toast.
                        deleteFile(getApplicationContext().getCacheDir());
                        Toast.makeText(SettingActivity.this, "缓存已清空", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SettingActivity.this, "清空缓存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "ClearDialog");
        }
    }


    /**
     * 删除文件及目录下的所有文件（目录本身保留，跳过 diskCache 目录）
     */
    public static void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                // A directory named diskCache keeps all of its contents, and directories are never
                // removed, only files. Example: a cacheDir holding a.tmp and diskCache/b.img ends
                // with a.tmp deleted, and both directories and b.img kept.
                if (!file.getName().equals("diskCache")) {
                    File[] files = file.listFiles();// 声明目录下所有的文件 files[];
                    for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                        deleteFile(files[i]);// 把每个文件用这个方法进行迭代
                    }
                }
            }
        }
    }
}
