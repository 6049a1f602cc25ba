/*
 * Shows a native ad as a big row on admob_native_big_ad_layout_install, with title, body, cover
 * image and an optional icon but no call-to-action button. getView inflates the layout and caches
 * its views in a NewsAdmobBigAdItem holder. Only for visible rows does getView call bindView and
 * register the view with the ad. Ad clicks reach reportClick through the listener set in the
 * constructor.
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

public class NewsAdmobDownLoadItem extends BaseNewsItem {

    private NewsAdmobBigAdItem mHolder;
    /**
     * Must be non-null, because the constructor calls setAdOnClickListener on it straight away.
     */
    private IONewsAd mINativeAd;

    public NewsAdmobDownLoadItem(ONews onews, ONewsScenario scenario, IONewsAd iNativeAd) {
        super(onews, scenario);
        this.type = TypesConstant.TYPE_BIG_AD;
        this.mINativeAd = iNativeAd;
        mINativeAd.setAdOnClickListener(new IONewsAdClick() {
            @Override
            public void onAdClick() {
                // Formatting happens only when c.a is true; reportClick runs on every click the ad
                // reports.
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
        if (convertView != null && convertView.getTag() instanceof NewsAdmobDownLoadItem) {
            mHolder = (NewsAdmobBigAdItem) convertView.getTag();
        } else {
            mHolder = new NewsAdmobBigAdItem();
            // No button is looked up for this layout, so bodyBtn and smallBodyBtn stay null and
            // getView never touches them.
            convertView = inflater.inflate(R.layout.admob_native_big_ad_layout_install, null);
            mHolder.AdmobRelative = convertView.findViewById(R.id.item);
            mHolder.title = convertView.findViewById(R.id.item_title);
            mHolder.bg_img = convertView.findViewById(R.id.item_img);
            mHolder.des = convertView.findViewById(R.id.item_body);

            mHolder.adType = convertView.findViewById(R.id.item_type);
            mHolder.icon_img = convertView.findViewById(R.id.item_ad_icon);
            convertView.setTag(mHolder);
        }
        if (isVisibleToUser) {
            setVisibility(mHolder.bg_img, View.VISIBLE);
            bindView();
            // Registered only after binding on the visible path; a row first built while hidden is
            // not registered until a visible call.
            mINativeAd.registerViewForInteraction(convertView);
        } else {
            setVisibility(mHolder.bg_img, View.GONE);
            // Hidden rows lose both cover and icon, while the text views keep whatever content
            // they had.
            setVisibility(mHolder.icon_img, View.GONE);
        }
        // Unlike the content variants, the type label is always hidden here.
        mHolder.adType.setVisibility(View.GONE);
        mHolder.title.setTextColor(a.a(R.color.onews_sdk_ad_title_black));
        showTitle(mHolder.title);
        return convertView;
    }

    private void bindView() {
        if (!TextUtils.isEmpty(mINativeAd.getAdTitle())) {
            mHolder.title.setText(mINativeAd.getAdTitle());
        }
        // The null check comes before trim; a body such as "   " trims to empty and hides des.
        if (!TextUtils.isEmpty(mINativeAd.getAdBody()) && !TextUtils.isEmpty(mINativeAd.getAdBody().trim())) {
            setVisibility(mHolder.des, View.VISIBLE);
            mHolder.des.setText(mINativeAd.getAdBody());
        } else {
            setVisibility(mHolder.des, View.GONE);
        }

        mHolder.bg_img.setDefaultImageResId(R.drawable.onews_sdk_item_big_default);
        mHolder.bg_img.a(mINativeAd.getAdCoverImageUrl());

        // A positive resource id shows the icon; 0 or less hides it, so an icon from an earlier
        // bind is not left on screen.
        if (mINativeAd.getResourceIconResId() > 0) {
            mHolder.icon_img.setImageResource(mINativeAd.getResourceIconResId());
            setVisibility(mHolder.icon_img, View.VISIBLE);
        } else {
            setVisibility(mHolder.icon_img, View.GONE);
        }
    }
}
