/*
 * Shows one guide image whose resource id travels in the arguments bundle. newInstance stores the
 * id under 'imgId', beforeSetContentView reads it back, and initView loads it through
 * GlideManager.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.jallarix.rdth.R;

import tech.com.commoncore.base.BaseFragment;
import tech.com.commoncore.manager.GlideManager;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    private int imgId;

    public static GuideFragment newInstance(int img) {
        Bundle bundle = new Bundle();
        bundle.putInt("imgId", img);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_guide;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // getArguments is null for an instance not made through newInstance, and then this line
        // throws; if the key is missing, the id is 0.
        imgId = getArguments().getInt("imgId");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GlideManager.loadImg(imgId, ivGuide);
    }
}
