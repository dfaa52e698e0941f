/*
 * Keeps the outcome of push SDK commands and the fields of incoming messages in instance fields.
 * The two command callbacks take the command name and up to two arguments, and store an argument
 * only when the result code is 0. The three message callbacks store the content and then the first
 * non-empty one of topic, alias or user account. Other state is left alone.
 */
package com.bradavik.agency.receive;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
	
    /**
     * Set from the first argument of a successful topic command or from the topic of a received
     * message.
     */
    private String topic;
    private String content;
    private String userAccount;
    private String alias;
    /**
     * Registration id, written by both onCommandResult and onReceiveRegisterResult when a register
     * command succeeds.
     */
    private String regId;
    private long lastTime = -1;
    /**
     * Start and end come from the first and second arguments of one successful accept-time
     * command, so they are always updated together.
     */
    private String acceptTimeStart;
    private String acceptTimeEnd;  

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null argument list or one that is too short gives null rather than throwing; for
        // example a one-item list yields cmdArg1 as that item and cmdArg2 as null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success; on any other code the field keeps its previous
            // value.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }             
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command in this chain that uses the second argument.
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }		
	}
	
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        content = message.getContent();
        // Only one field is stored per message, chosen in the order topic, alias, user account.
        // For example, a message with both topic and alias updates topic and leaves alias
        // unchanged. content is overwritten even when all three are empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		content = message.getContent();
	    if (!TextUtils.isEmpty(message.getTopic())) {
	        topic = message.getTopic();
	    } else if (!TextUtils.isEmpty(message.getAlias())) {
	        alias = message.getAlias();
	    } else if (!TextUtils.isEmpty(message.getUserAccount())) {
	        userAccount = message.getUserAccount();
	    }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only register is handled here, storing the same regId that onCommandResult stores for
        // that command.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
    }
}
