/*
 * Plain JUnit tests of pay SDK rules that need no Android runtime. They cover the message inbox's
 * splitting, duplicate refusal, twenty-message cap and unread count, the click command's XML and
 * its md5 element, two Base64 decoders, string and hash helper results, and MIME types chosen by
 * file extension. Every test builds its own objects, so nothing carries over between tests.
 */
package com.norvavel.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldeza.sdk.g;
import com.aldeza.sdk.h;
import com.norvavel.pay.model.ClientCmd;
import com.norvavel.pay.model.Message;
import com.norvavel.pay.model.MessageBox;
import com.norvavel.pay.utils.AndroidUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PaySdkRulesTest {
	@Test
	public void theInboxSplitsIntoPrizeAndNormalMessages() {
		MessageBox box = new MessageBox();
		// "|" separates messages: the first gets the prize title, the later ones the normal title,
		// and all three count as new.
		box.add("You won a car|Race at 8|New track");

		List<Message> messages = box.getContent();
		assertEquals(3, messages.size());
		assertEquals("You won a car", messages.get(0).msg);
		assertEquals("中奖信息", messages.get(0).getTitle());
		assertEquals("信息信息", messages.get(2).getTitle());
		assertEquals(3, box.getNewMsgCount());
	}

	@Test
	public void theInboxRefusesDuplicatesAlsoAfterDelete() {
		MessageBox box = new MessageBox();
		// The second "a" in the same add is dropped, leaving three messages.
		box.add("a|b|c|a");
		assertEquals(3, box.getContent().size());

		box.del(0);
		box.add("a");
		assertEquals(3, box.getContent().size());
		assertEquals(2, box.getNewMsgCount());

		// delete receives a newly built Message with b's text and type rather than the stored
		// object, and the new count still drops by one.
		box.delete(Arrays.asList(new Message("b", Message.NORMAL_TYPE)));
		assertEquals(1, box.getNewMsgCount());
		box.setRead(2);
		assertEquals(0, box.getNewMsgCount());
		box.add("d");
		box.deleteAll();
		assertEquals(0, box.getNewMsgCount());
	}

	@Test
	public void theInboxKeepsTwentyVisibleWithNewOnesFirst() {
		MessageBox box = new MessageBox();
		// Twenty-one adds against a cap of twenty push out the oldest, so the list starts at m1.
		for (int i = 0; i < 21; i++) {
			box.add("m" + i);
		}
		assertEquals(20, box.getContent().size());
		assertEquals("m1", box.getContent().get(0).msg);

		// Index 5 is m6. Once read, it sits behind the unread messages: m21 lands at 18 and m6 at
		// 19, m1 drops out to keep twenty, and nineteen stay new.
		box.setRead(5);
		box.add("m21");
		List<Message> messages = box.getContent();
		assertEquals("m2", messages.get(0).msg);
		assertEquals("m21", messages.get(18).msg);
		assertEquals("m6", messages.get(19).msg);
		assertEquals(19, box.getNewMsgCount());
	}

	@Test
	public void theClickCommandSignsOnlyWithAKey() {
		// With a key, the md5 element carries a 32-digit hex digest. With all nulls, every field,
		// md5 included, becomes empty rather than "null", while the a and cmd elements keep their
		// fixed text.
		assertEquals("<xml><a>clientcmdrecorderv12</a><cmd>clientcmdrecorderv12</cmd><uid></uid><cmdcode>code</cmdcode>"
				+ "<pageid>page</pageid><openid>open</openid><cmdinfo><![CDATA[info]]></cmdinfo>"
				+ "<md5>256b21f345e0a388a4f5c6d2c83e9a51</md5></xml>", new ClientCmd("open", "page", "code", "info", "key").toString());
		assertEquals("<xml><a>clientcmdrecorderv12</a><cmd>clientcmdrecorderv12</cmd><uid></uid><cmdcode></cmdcode>"
				+ "<pageid></pageid><openid></openid><cmdinfo><![CDATA[]]></cmdinfo><md5></md5></xml>", new ClientCmd(null, null, null, null, null).toString());
	}

	@Test
	public void bothBase64DecodersReadPaddedInput() {
		// The inputs cover no padding, one and two "=" characters, and a longer string; both
		// decoders must give the same bytes.
		for (String[] pair : new String[][] { { "QUJD", "ABC" }, { "QUI=", "AB" }, { "QQ==", "A" }, { "aGkgdGhlcmU=", "hi there" } }) {
			assertArrayEquals(pair[1].getBytes(), g.decodeBase64(pair[0]));
			assertArrayEquals(pair[1].getBytes(), AndroidUtil.Base64Decode(pair[0]));
		}
	}

	@Test
	public void theHelpersConvertAndHash() {
		// A null input is expected to hash to an empty string, and isEmpty counts a lone space as
		// not empty.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", h.md5("abc"));
		assertEquals("", h.md5(null));
		assertTrue(h.isEmpty(null) && h.isEmpty("") && !h.isEmpty(" "));
		assertFalse(g.toBoolean("0", true));
		assertTrue(g.toBoolean("1", false));
		assertTrue(g.toBoolean("2", true));
		// toInt trims before parsing and falls back to the default for unparsable or null input,
		// so "4x" gives 7. toStr trims too and uses its default only for null.
		assertEquals(42, g.toInt(" 42 ", 0));
		assertEquals(7, g.toInt("4x", 7));
		assertEquals(5, g.toInt(null, 5));
		assertEquals("a", g.toStr(" a ", "d"));
		assertEquals("d", g.toStr(null, "d"));
	}

	@Test
	public void mimeTypesFollowTheExtension() {
		assertEquals("audio/*", AndroidUtil.getMIMEType(new File("song.MP3")));
		assertEquals("video/*", AndroidUtil.getMIMEType(new File("clip.3gp")));
		assertEquals("image/*", AndroidUtil.getMIMEType(new File("car.jpeg")));
		assertEquals("application/vnd.android.package-archive", AndroidUtil.getMIMEType(new File("game.apk")));
		assertEquals("*/*", AndroidUtil.getMIMEType(new File("notes.txt")));
		assertEquals("*/*", AndroidUtil.getMIMEType(new File("README")));
	}
}
