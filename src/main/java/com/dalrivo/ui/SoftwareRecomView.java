/*
 * Shows the recommended-app list held in SoftwareRecomController.softwareRecomList as rows of four
 * tiles, each with an icon and a title. initData stores the context and rebuilds every row from
 * the list. Each tile's container carries its list index as its tag. A tap looks that index up
 * again in the current list and opens the app's store page or its web address.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.SoftwareRecomBean;
import com.dalrivo.common.AsyncImageViewTask;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.SoftwareRecomController;

public class SoftwareRecomView extends LinearLayout implements View.OnClickListener{
	private final String TAG = "xy-SoftwareRecomView:";
	public Context context;
	/**
	 * Time of the last accepted tap, used to drop taps that come within one second of it.
	 */
	private long lastClick = 0;//上次点击时间
	public SoftwareRecomView(Context context){
		super(context);
	}

	public SoftwareRecomView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void initData(Context context){
		this.context = context;
		initMyView(context);
	}
	
	/** 初使化我的 **/
	private void initMyView(Context context){
		// More calls initData on every show and on every new list: the rows are built anew
		removeAllViews();
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null or empty list leaves the view empty after the earlier removeAllViews.
		if(SoftwareRecomController.softwareRecomList!=null&&SoftwareRecomController.softwareRecomList.size()>0){
			int srMax = SoftwareRecomController.softwareRecomList.size();
			// The row count is size/4 rounded up. For example, 10 items give 2 plus 1, so the
			// three rows cover indexes 0-3, 4-7 and 8-11.
			int srNum = srMax/4;
			if(SoftwareRecomController.softwareRecomList.size()%4>0){
				srNum+=1;
			}
			for(int i = 0;i<srNum;i++){
				int j = i*4;
				// Indexes past the end (10 and 11 in that example) get null beans, and addLine
				// leaves those tiles as inflated.
				addLine(inflater,getBean(j,srMax),j,getBean(j+1,srMax),j+1,getBean(j+2,srMax),j+2,getBean(j+3,srMax),j+3);
			}
		}
	}
	
	private SoftwareRecomBean getBean(int j,int srMax){
		// Indexes at or past srMax return null instead of reaching the list, so partial rows are
		// safe to request.
		if(j<srMax)
			return SoftwareRecomController.softwareRecomList.get(j);
		else
			return null;
	}
	
	/**
	 * 添加行
	 * @param inflater
	 * @param srBean1 第一个数据
	 * @param srBean2 第二个数据
	 * @param srBean3 第三个数据
	 */
	public void addLine(LayoutInflater inflater,SoftwareRecomBean srBean1,int index1,SoftwareRecomBean srBean2,int index2,SoftwareRecomBean srBean3,int index3,SoftwareRecomBean srBean4,int index4){
		// Each row is a fresh inflation of the four-slot layout, sized to fill and appended below
		// the earlier rows.
		LinearLayout llSoftwareLine = (LinearLayout) inflater.inflate(R. layout. software_line_view,null,true);
		llSoftwareLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		if(srBean1!=null){
			initItem(llSoftwareLine,srBean1,R.id.llSoftwareOneMain,R.id.ivSoftwareOneIco,R.id.tvSoftwareOneText,index1);
		}
		if(srBean2!=null){
			initItem(llSoftwareLine,srBean2,R.id.llSoftwareTwoMain,R.id.ivSoftwareTwoIco,R.id.tvSoftwareTwoText,index2);
		}
		if(srBean3!=null){
			initItem(llSoftwareLine,srBean3,R.id.llSoftwareThreeMain,R.id.ivSoftwareThreeIco,R.id.tvSoftwareThreeText,index3);
		}
		if(srBean4!=null){
			initItem(llSoftwareLine,srBean4,R.id.llSoftwareFourMain,R.id.ivSoftwareFourIco,R.id.tvSoftwareFourText,index4);
		}
		addView(llSoftwareLine);
	}
	
	/**
	 * 初使化一个单独项
	 * @param llSoftwareLine 总框
	 * @param srBean 数据源
	 * @param llItemMain 单项框
	 * @param ivItemIco 图标
	 * @param tvItemText 标题
	 */
	public void initItem(LinearLayout llSoftwareLine,SoftwareRecomBean srBean,int llItemMain,int ivItemIco,int tvItemText,int index){
		LinearLayout llSoftwareMain = (LinearLayout)llSoftwareLine.findViewById(llItemMain);
		// The list index is stored rather than the bean, so onClick reads the list as it stands at
		// tap time.
		llSoftwareMain.setTag(index);
		llSoftwareMain.setOnClickListener(this);
		//更新图标
		ImageView ivSoftwareIco = (ImageView)llSoftwareMain.findViewById(ivItemIco);
		NetimgBean nb = srBean.getImgNB();
		// Icon sources are tried in order: the bean's own drawable, then the shared image cache
		// keyed by image URL, then the skin's default icon while an async task starts for this
		// view. With no NetimgBean the icon is left as inflated.
		if(nb!=null){
			// The NetimgBean is put on the icon's tag before any async task is created for that
			// view.
			ivSoftwareIco.setTag(nb);
			Drawable bd = nb.getImgBmpDrawable();
			if(bd!=null){
				ivSoftwareIco.setImageDrawable(bd);
			}else{
				bd = ScoreStatic.getImageCache(nb.getImgUrl());//取缓存中图片
				if(bd!=null){
					ivSoftwareIco.setImageDrawable(bd);
				}else{
					ivSoftwareIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.software_recom_default));
					new AsyncImageViewTask(ivSoftwareIco).execute();//则调用异步加载方式
				}
			}
		}
		//更新标题
		TextView tvSoftwareText = (TextView)llSoftwareMain.findViewById(tvItemText);
		tvSoftwareText.setText(srBean.getTitle());
		tvSoftwareText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.sofwareRecomItemText));
	}

	/** 点击事件 **/
	public void onClick(View v){
		//一秒内点击取消
		if(System.currentTimeMillis()-lastClick>1000){
			// lastClick changes only for accepted taps. Taps at 0, 500 and 1001 ms are accepted,
			// dropped and accepted, in that order.
			lastClick = System.currentTimeMillis();
			v.getId();
			// Only numeric tags are parsed, so views tagged with anything else are ignored.
			if(v.getTag()!=null&&ScoreCommon.isNumber(v.getTag().toString())){//验证没错
				// Bounds are checked against the list size at tap time. If the list has shrunk, a
				// stale index gives null and the tap does nothing.
				SoftwareRecomBean srBean = getBean(Integer.parseInt(v.getTag().toString()),SoftwareRecomController.softwareRecomList.size());
				if(srBean!=null){
					// Store builds open the market page by package name with a new-task flag;
					// other builds open the bean's URL with a plain VIEW intent.
					if(ScoreCommon.isGooglePlay(context)){
						Uri uri = Uri.parse("market://details?id=" + srBean.getPackName());
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(srBean.getUrl());
						intent.setData(content_url);
						context.startActivity(intent);
					}
				}
				
			}
		}
	}
}
