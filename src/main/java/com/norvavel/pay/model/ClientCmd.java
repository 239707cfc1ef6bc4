/*
 * Builds the request recording a user's tap on a billing point as an XML string for the superclass
 * to handle. The constructor fills the identifiers, and toString adds the uid from getUid and a
 * check value computed from the fields and the key.
 */
package com.norvavel.pay.model;

import com.aldeza.sdk.f;
import com.aldeza.sdk.h;

/**
 * 用户点击计费点标识命令
 * 
 */
public class ClientCmd extends f {
	public static final String	CMD		= "clientcmdrecorderv12";	// 用户点击计费点标识[CMD]
	public String				cmdCode	= "";						// 计费联接id
	public String				cmdInfo	= "";
	public String				openId	= "";						// openid标识
	public String				pageId	= "";						// 关联appid标识
	public String				key		= "";						// key标识

	/**
	 * Null arguments keep the "" defaults, so toString never writes the text "null" for them.
	 */
	public ClientCmd(String oid, String pid, String code, String info, String key) {
		if (oid != null)
			this.openId = oid;
		if (pid != null)
			this.pageId = pid;
		if (code != null)
			this.cmdCode = code;
		if (info != null)
			this.cmdInfo = info;
		if (key != null)
			this.key = key;
	}

	@Override
	public String toString() {
		// With an empty key the check value stays empty, giving <md5></md5>; the key itself never
		// appears in the XML, only as the last input to h.md5.
		String md5 = "";
		if (key != null && !key.equals("")) {
			md5 = h.md5(getUid() + cmdCode + cmdInfo + pageId + openId + key);
		}

		// Only cmdInfo is wrapped in CDATA; the other values are inserted without escaping, so
		// they must not contain XML markup.
		return "<xml><a>" + CMD + "</a>" + "<cmd>" + CMD + "</cmd>" + "<uid>" + getUid() + "</uid>" + "<cmdcode>"
				+ cmdCode + "</cmdcode>" + "<pageid>" + pageId + "</pageid>" + "<openid>" + openId + "</openid>"
				+ "<cmdinfo><![CDATA[" + cmdInfo + "]]></cmdinfo>" + "<md5>" + md5 + "</md5></xml>";
	}

	@Override
	public String getCmd() {
		return CMD;
	}
}
