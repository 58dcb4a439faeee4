/*
 * Holds int request codes; GETCITY, with value 1, is the only one.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

/** 
 * 请求码
 */
public class RequestCodeInfo {

	
	public static final int GETCITY  = 1;
	
}
