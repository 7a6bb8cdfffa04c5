/*
 * Shows a static risk-warning screen: it sets the title bar text and the layout, and initView adds
 * no behaviour.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;

import com.aries.ui.view.title.TitleBarView;
import com.jallarix.rdth.R;

import tech.com.commoncore.base.BaseTitleActivity;

public class RiskWarningActivity extends BaseTitleActivity {


    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("风险提示");

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_risk_warning;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

}
