/*
 * Integer status codes shared by HTTP handling, where 0 means success and each other value marks a
 * kind of failure.
 */
package com.dorvono.dorvono.component.http;

public interface KHttpResponseStatus {
	// 通过统一的拦截器生成的状态码
	int ERR_RESPONSE=100;//网络未连接，响应异常
	int OK = 0;
	int ERR_JSON = 601;
	int ERR_TIMETAMP = 3010;//伪造的状态码。响应成功，时间戳错误
	int ERR_DEFAULT=2001;//默认的错误
	int ERR_NOLOGIN=4002;//未登录,伪造的状态码传入,由具体业务确定使用
}
