/*
 * Wraps a library chat message together with a SENT or RECEIVED tag and turns it into display text
 * and a display time. getMessage calls renderTx when the wrapped message reports isTx and renderRx
 * otherwise. Both renderers take the text out of text or share content and fall back to UNKNOWN or
 * to the content's class name. getTimestamp turns the message time from seconds into milliseconds,
 * and getFormattedTime builds on that value. msg and type are public and mutable, so callers can
 * swap them after construction.
 */
package com.bradavik.agency.entity.chat;

import android.text.format.DateFormat;

import com.github.welveria.xchat.content.ShareMessageContent;
import com.github.welveria.xchat.content.UnknownMessageContent;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.model.msg.TxMessage;
import com.github.welveria.xchat.text.TextMessageContent;

/**
 * describe : 自定义聊天信息
 */
public class ChatMessage
{
	/**
	 * Placeholder text for content of no recognised kind. Because it is static and not final, any
	 * code can reassign it for every instance.
	 */
	public static String UNKNOWN = "<unknown>";

	public enum Type
	{
		SENT,
		RECEIVED,
	}

	public ChatMessage(com.github.welveria.xchat.model.msg.ChatMessage message, Type type)
	{
		this.msg = message;
		this.type = type;
	}

	public long getTimestamp()
	{
		// The 1000L literal forces long arithmetic, so a time of 1,700,000,000 seconds becomes
		// 1,700,000,000,000 ms without int overflow.
		return msg.time * 1000L;
	}

	public String getMessage()
	{
		return (msg.isTx() ? renderTx((TxMessage) msg) : renderRx(msg));
	}

	private String renderTx(TxMessage message)
	{
		String content = UNKNOWN;

		if (message.content instanceof TextMessageContent)
			content = ((TextMessageContent) message.content.value()).text;
		else
		{
			if (message.content instanceof TextMessageContent)
				content = ((TextMessageContent) message.content.value()).text;
			else
			{
				if (message.content instanceof ShareMessageContent)
					content = ((ShareMessageContent) message.content.value()).text;
				else if (message.content instanceof UnknownMessageContent)
					content = UNKNOWN;
				else
					content = message.content.getClass().toString();
			}
		}

		// priority stays 0 unless the content starts with a dot and params contains the key p.
		Integer priority = 0;
		// first letter of the send state
		String status = message.state.name.substring(0, 1);
		String text;
		// For example, content ".ping" with p=3 and a state name starting with S renders as
		// "(3).ping|S", while content "hi" renders as "hi|S".
		if (content.startsWith("."))
		{
			if (message.params.hasKey("p"))
				priority = message.params.getInt("p");

			text = String.format("(%d)%s|%s", priority, content, status);
		}
		else
			text = String.format("%s|%s", content, status);

		return text;
	}

	private String renderRx(com.github.welveria.xchat.model.msg.ChatMessage message)
	{
		String text = UNKNOWN;
		if (message.content instanceof TextMessageContent)
			text = ((TextMessageContent) message.content.value()).text;
		else
		{
			if (message.content instanceof TextMessageContent)
				text = ((TextMessageContent) message.content.value()).text;
			else
			{
				if (message.content instanceof ShareMessageContent)
					text = ((ShareMessageContent) message.content.value()).text;
				else if (message.content instanceof UnknownMessageContent)
					text = UNKNOWN;
				else
					text = message.content.getClass().toString();
			}
		}

		// A message that reaches this renderer but has msg type TX gets "|failed" appended, so
		// "hi" becomes "hi|failed".
		if (message.getMsgType() == ChatMsgType.TX)
			text = String.format("%s|%s", text, "failed");

		return text;
	}

	public Type getType()
	{
		return type;
	}

	public String getFormattedTime()
	{
		long time = getTimestamp();
		long delta = System.currentTimeMillis() - time;
		// The window is 86,400,000 ms. Newer messages show only the 12-hour clock, such as "03:15
		// PM", and older ones add month and day, such as "Mar 05 - 03:15 PM". A future timestamp
		// gives a negative delta and takes the short form.
		if (delta < 24 * 60 * 60 * 1000)
		{
			return DateFormat.format("hh:mm a", time).toString();
		}
		else
		{
			return DateFormat.format("MMM dd - hh:mm a", time).toString();
		}
	}

	public com.github.welveria.xchat.model.msg.ChatMessage msg;
	public Type type;
}
