/*
 * Fills the share content for each platform picked in the share dialog. The four strings given to
 * the constructor set the title, text, link and image, and fixed site and venue text is added. One
 * URL serves as the title link, the content link and the site link.
 */
package com.bradavik.agency.onekeyshare;

import cn.sharesdk.framework.Platform;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{
	
private String titleString, messageString, urlString, imagePathString;
	
	public ShareContentCustomizeDemo(String titleString,String messageString,String urlString,String imagePathString){
		this.titleString=titleString;
		this.messageString=messageString;
		this.urlString=urlString;
		this.imagePathString=imagePathString;
	}
	

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        paramsToShare.setTitle(titleString);	//标题
        paramsToShare.setText(messageString);	//内容
        paramsToShare.setTitleUrl(urlString);
        paramsToShare.setUrl(urlString);
        
        paramsToShare.setSite("示例宝缴社保");
        paramsToShare.setSiteUrl(urlString);
        
        paramsToShare.setVenueName("示例宝缴社保");
        paramsToShare.setVenueDescription("示例宝缴社保， 手机就能缴纳五险、公积金、个税");
        
        // 短信分享不带图片
        if("ShortMessage".equals(platform.getName())){
        	// Clearing the path sends SMS without an image. SMS is the only platform name this
        	// method checks.
        	paramsToShare.setImagePath(null);
        }else{
        	paramsToShare.setImagePath(imagePathString);
        }
	}
}
