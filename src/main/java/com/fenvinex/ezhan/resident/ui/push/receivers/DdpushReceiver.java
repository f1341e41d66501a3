/*
 * Decodes binary push payloads delivered by broadcast. Each payload is an 8-byte header (magic
 * value plus a little-endian body offset), then a title segment, then a JSON body. handleMessage
 * checks the header, splits the two segments and hands them to PushService2 with channel code 2.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.PushService2;

public class DdpushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cynonex.push.android.intent.MESSAGE".equals(action)) {
			// 每次收到消息
			byte[] message = intent.getByteArrayExtra("extra.message");
			handleMessage(context, message);
		}
	}

	private void handleMessage(Context context, byte[] message) {
		// Eight bytes is the fixed header size, so a shorter array cannot hold the magic value and
		// the offset.
		if (message == null || message.length < 8) {
			Logger.debug("body data is too short", new Object[0]);
			return;
		}
		/*
		 * 解析消息头 消息的格式：消息头+标题+消息体。 首先判断前4个byte是不是0x78,0x56,0x34,0x12（即小端的0x12345678） 如果是则继续解析
		 * 后面4个字节是消息体在消息中的开始位置dataOffset，8到dataOffset之间是标题，从dataOffset开始截取到消息尾就是json消息体
		 */
		if (message[0] != 0x78 || message[1] != 0x56 || message[2] != 0x34 || message[3] != 0x12) {
			// head is not 0x12345678
			Logger.debug("head is not 0x12345678", new Object[0]);
			return;
		}
		// Bytes 4..7 of 0x10,0,0,0 give dataOffset 16, so the title is bytes 8–15 and the body
		// starts at 16.
		int dataOffset = ((message[7] & 0xff) << 24 | (message[6] & 0xff) << 16 | (message[5] & 0xff) << 8 | message[4] & 0xff);
		Logger.debug("dataOffset=" + dataOffset, new Object[0]);
		// Keeps both String slices inside the array; a top byte of 0x80 or more makes the int
		// negative and is rejected here. An offset equal to the length gives an empty body.
		if (dataOffset < 8 || dataOffset > message.length) {
			// dataOffset error
			Logger.debug("dataOffset error", new Object[0]);
			return;
		}
		String title = new String(message, 8, dataOffset - 8);
		Logger.debug("headJson=" + title, new Object[0]);

		String jsonBody = new String(message, dataOffset, message.length - dataOffset);
		Logger.debug("bodyJson=" + jsonBody, new Object[0]);
		
		try {
			// If the title segment is not JSON or has no "title" key, the exception leaves title
			// as the raw segment text.
			JSONObject object = new JSONObject(title);
			title = object.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PushService2.getInstance().onPushMessage(2, jsonBody, title);
	}

}
