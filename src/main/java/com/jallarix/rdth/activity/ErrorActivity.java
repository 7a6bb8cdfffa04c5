/*
 * Shows an error screen whose retry control queries the cloud backend's "Switch" class for one
 * record and, when that record's isOpen flag is true, opens a browser screen with the record's url
 * and titleColor. The query callback stores those two strings in fields and then posts the
 * openWebPage runnable on mHandler with a one-second delay. The runnable reads the fields, so they
 * must be set before it is posted. A failed query shows a network toast and leaves the screen as
 * it is.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.jallarix.rdth.R;

import java.util.List;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.base.BrowerActivity;
import tech.com.commoncore.utils.ToastUtil;

public class ErrorActivity extends BaseTitleActivity {
    @BindView(R.id.tv_re)
    TextView tvRetry;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper, which is
     * normally the main thread; openWebPage therefore runs where it may start activities.
     */
    private Handler mHandler = new Handler();
    /**
     * Filled from the Switch record in the query callback and read later by openWebPage; it stays
     * null until a query succeeds with isOpen true.
     */
    private String url;
    private String titleColor;

    @Override
    public int getContentLayout() {
        return R.layout.activity_error;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(getResources().getString(R.string.app_name))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AVQuery<AVObject> query = new AVQuery("Switch");
                // Only the first matching record is used, so the query fetches at most one.
                query.setLimit(1);
                query.findInBackground(new FindCallback<AVObject>() {
                    @Override
                    public void done(List<AVObject> list, AVException e) {
                        if(e == null){
                            // An empty result, or a record with isOpen false, ends the callback
                            // with no toast and no navigation.
                            if(list != null && list.size() > 0){
                                AVObject avObject = list.get(0);
                                boolean isOpen = avObject.getBoolean("isOpen");
                                if(isOpen){
                                    url = avObject.getString("url");
                                    titleColor = avObject.getString("titleColor");
                                    mHandler.postDelayed(openWebPage,1000);
                                }
                            }
                        }else{
                            ToastUtil.show("网络不给力，请重新加载");
                        }
                    }
                });
            }
        });
    }

    Runnable openWebPage = new Runnable() {
        @Override
        public void run() {
            // The delayed run can arrive after the user has left; the isFinishing check keeps a
            // closing activity from starting the browser.
            if (!isFinishing()) {
                startActivity(BrowerActivity.actionToActivity(mContext,url,titleColor));
                // Finishing removes the error screen, so going back from the browser does not
                // return here.
                finish();
            }
        }
    };
}
