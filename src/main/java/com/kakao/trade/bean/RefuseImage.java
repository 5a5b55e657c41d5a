/*
 * Serializable bean holding two strings, a picture URL and a thumbnail URL, each set and read
 * independently.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class RefuseImage implements Serializable{
	/**
	 * The fixed stream version id keeps serialized copies readable after compatible class edits.
	 */
	private static final long serialVersionUID = -1743297203836631068L;
	private String F_PicUrl;
	private String F_ThumbPicUrl;
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}
	public String getF_ThumbPicUrl() {
		return F_ThumbPicUrl;
	}
	public void setF_ThumbPicUrl(String f_ThumbPicUrl) {
		F_ThumbPicUrl = f_ThumbPicUrl;
	}
	
}
