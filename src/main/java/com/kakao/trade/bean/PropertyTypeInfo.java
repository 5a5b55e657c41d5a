/*
 * Serializable bean pairing an integer Kid with an F_Title string, exposed only through plain
 * getters and setters.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class PropertyTypeInfo implements Serializable {
	private int Kid;
	private String F_Title;
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	
}
