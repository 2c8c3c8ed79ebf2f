package com.nortevio.ytxmobilejxyr;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages logged under a tag since the last clear. */
public final class TestLogs {
	/**
	 * Gives an empty list when nothing was logged under the tag, in the order the messages were
	 * logged.
	 */
	public static List<String> of(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
