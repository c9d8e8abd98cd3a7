/*
 * Collects the values for one share action. Every setter except setImageUrl returns this, so calls
 * can be chained, for example new ShareContent().setShareTitle(t).setUrl(u); imageUrl must be set
 * in a separate statement because its setter returns void.
 */
package com.velmenix.health.protocol.model;

// * platformName--微信环信
// shareTitle 分享的标题
// url Url仅在微信好友和Facebook中使用
// titleUrl title点击后的跳转页面,仅在QQ空间使用 微信
// siteUrl site是分享此内容的网站名称,仅在QQ空间使用微信
// imageUrl 图片地址 微信

public class ShareContent {
    public String platformName;// * platformName--微信
    public String shareTitle;// title分享的标题
    public String url;// Url仅在微信好友和Facebook中使用
    public String titleUrl;// title点击后的跳转页面,仅在QQ空间使用
    public String text;// text分享文本
    public String site;// site是分享此内容的网站名称,仅在QQ空间使用
    public String siteUrl;// siteUrl site是分享此内容的网站地址,仅在QQ空间使用
    public String imageUrl;// imageUrl 图片地址
/**
 * Each chained setter stores its argument unchanged, null included, and returns the same instance
 * rather than a copy.
 */
public ShareContent setPlatformName(String platformName )
{
	 this.platformName=platformName;
	 return this;
}
public ShareContent setShareTitle(String shareTitle )
{
	 this.shareTitle=shareTitle;
	 return this;
}
public ShareContent setUrl(String url )
{
	 this.url=url;
	 return this;
}
public ShareContent setTitleUrl(String titleUrl )
{
	 this.titleUrl=titleUrl;
	 return this;
}
public ShareContent setText(String text )
{
	 this.text=text;
	 return this;
}
public ShareContent setSite(String site )
{
	 this.site=site;
	 return this;
}
public ShareContent setSiteUrl(String siteUrl )
{
	 this.siteUrl=siteUrl;
	 return this;
}
public String getImageUrl() {
	return imageUrl;
}
public void setImageUrl(String imageUrl) {
	this.imageUrl = imageUrl;
}
}
