/*
 * Shows a native ad as a small news-list row. getView inflates
 * admob_native_small_ad_layout_context into a NewsAdmobBigAdItem holder. When the row is visible,
 * bindView fills the title, the body and the image view from the ad's icon URL, and the view is
 * then registered for interaction. The call-to-action goes to smallBodyBtn, and the constructor
 * routes ad clicks to reportClick.
 */
package com.cmcm.newssdk.ui.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.newssdk.R;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.ad.IONewsAdClick;
import com.cmcm.newssdk.b.a;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.sdk.c;

public class NewsAdmobContentSmallItem extends BaseNewsItem {

    private NewsAdmobBigAdItem mHolder;
    private IONewsAd mINativeAd;

    public NewsAdmobContentSmallItem(ONews onews, ONewsScenario scenario, IONewsAd iNativeAd) {
        super(onews, scenario);
        // Uses the same TYPE_BIG_AD value as the big item even though this row uses the small
        // layout.
        this.type = TypesConstant.TYPE_BIG_AD;
        this.mINativeAd = iNativeAd;
        mINativeAd.setAdOnClickListener(new IONewsAdClick() {
            @Override
            public void onAdClick() {
                // The log text is only built when c.a is true; reportClick runs on each click the
                // ad reports.
                if (c.a) c.q(String.format("IAdOnClickListener %s,%s", id(), mINativeAd.getAdTitle()));
                reportClick();
            }
        });
    }

    @Override
    public boolean isShowContainer() {
        return false;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, boolean isVisibleToUser) {
        refreshColor();
        if (convertView != null && convertView.getTag() instanceof NewsAdmobDownLoadSmallItem) {
            mHolder = (NewsAdmobBigAdItem) convertView.getTag();
        } else {
            mHolder = new NewsAdmobBigAdItem();
            // This layout has no separate icon or big button, so icon_img and bodyBtn stay null in
            // this holder and only smallBodyBtn and the shared views are used.
            convertView = inflater.inflate(R.layout.admob_native_small_ad_layout_context, null);
            mHolder.AdmobRelative = convertView.findViewById(R.id.item);
            mHolder.title = convertView.findViewById(R.id.item_title);
            mHolder.bg_img = convertView.findViewById(R.id.item_img);
            mHolder.des = convertView.findViewById(R.id.item_body);
            mHolder.adType = convertView.findViewById(R.id.item_type);
            mHolder.smallBodyBtn = convertView.findViewById(R.id.item_small_btn);
            convertView.setTag(mHolder);
        }
        if (isVisibleToUser) {
            setVisibility(mHolder.bg_img, View.VISIBLE);
            bindView();
            mINativeAd.registerViewForInteraction(convertView);
        } else {
            // When not visible, only the image view is hidden; title and body keep earlier text
            // because bindView is skipped.
            setVisibility(mHolder.bg_img, View.GONE);
        }
        //action的button文字
        if (null != mINativeAd && !TextUtils.isEmpty(mINativeAd.getAdCallToAction())) {
            // An empty or null call-to-action keeps the small button's current text.
            mHolder.smallBodyBtn.setText(mINativeAd.getAdCallToAction());
        }

        mHolder.adType.setVisibility(View.VISIBLE);
        mHolder.title.setTextColor(a.a(R.color.onews_sdk_ad_title_black));
        showTitle(mHolder.title);

        return convertView;
    }

    private void bindView() {
        if (!TextUtils.isEmpty(mINativeAd.getAdTitle())) {
            mHolder.title.setText(mINativeAd.getAdTitle());
        }
        // A null or whitespace-only body, such as "  ", hides des; isEmpty runs first so trim
        // never sees null.
        if (!TextUtils.isEmpty(mINativeAd.getAdBody()) && !TextUtils.isEmpty(mINativeAd.getAdBody().trim())) {
            setVisibility(mHolder.des, View.VISIBLE);
            mHolder.des.setText(mINativeAd.getAdBody());
        } else {
            setVisibility(mHolder.des, View.GONE);
        }

        mHolder.bg_img.setDefaultImageResId(R.drawable.onews_sdk_item_big_default);
        // Loads the icon URL, not the cover URL, into bg_img after the default drawable is set.
        mHolder.bg_img.a(mINativeAd.getAdIconImageUrl());
    }
}
