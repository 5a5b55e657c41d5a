/*
 * Holds a list of T1 values, a list of T2 values and a separate Count; Count is only what setCount
 * stored, so it can differ from either list's size.
 */
package com.kakao.trade.bean;

import java.util.List;

public class TodoListBean<T1,T2> {
	private List<T1> Categories; // 列目
	private List<T2> Items;
	private int Count;
	public List<T1> getCategories() {
		return Categories;
	}
	public void setCategories(List<T1> categories) {
		Categories = categories;
	}
	public List<T2> getItems() {
		return Items;
	}
	public void setItems(List<T2> items) {
		Items = items;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
}
