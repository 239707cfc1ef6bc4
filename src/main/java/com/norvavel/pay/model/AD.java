/*
 * Holds one advertisement's settings as public string fields with a show flag, each with a plain
 * getter and setter. Every string starts as "", so a getter returns null only after a setter was
 * given null.
 */
package com.norvavel.pay.model;

/**
 * 广告信息
 */

public class AD {
	/**
	 * Public like the other fields, so callers may bypass the accessors; the getters and setters
	 * add no checks or conversion.
	 */
	public String	advid			= "";					// 广告ID
	public String	advtype			= "";					// 广告类型 1是image/jpg
															// 或image/png格式；2是广告网络标识
	public String	advpvd			= "";					// advtype为1时，表示广告图片下载的URL地址；
															// advtype为2时，表示广告网络标识
	public String	advfrom			= "";					// 广告网络名称
	public String	state			= "";					// 状态 0:自动关闭 1:手动关闭
	public String	md5				= "";					// 校验加密字串
	/**
	 * Starts false; only setShow changes it, and nothing in this class reads state or md5 to
	 * decide it.
	 */
	public boolean	isShow			= false;				// 是否显示

	public String getAdvid() {
		return this.advid;
	}

	public void setAdvid(String advid) {
		this.advid = advid;
	}

	public String getAdvtype() {
		return this.advtype;
	}

	public void setAdvtype(String advtype) {
		this.advtype = advtype;
	}

	public String getAdvpvd() {
		return this.advpvd;
	}

	public void setAdvpvd(String advpvd) {
		this.advpvd = advpvd;
	}

	public String getAdvfrom() {
		return this.advfrom;
	}

	public void setAdvfrom(String advfrom) {
		this.advfrom = advfrom;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMd5() {
		return this.md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public boolean isShow() {
		return this.isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
