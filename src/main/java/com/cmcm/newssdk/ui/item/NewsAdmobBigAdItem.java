/*
 * Holds the child views of one ad row; each ad item class here fills only the fields its layout
 * has and keeps the holder as the view's tag.
 */
package com.cmcm.newssdk.ui.item;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;

public class NewsAdmobBigAdItem {
	 TextView title;
	 TextView des;
	 TextView adType;
	 ImageView icon_img;
	 AsyncImageView bg_img;
	 RelativeLayout AdmobRelative;
	 Button bodyBtn;
	 Button smallBodyBtn;
	
}
