/*
 * Extracts a verification code from incoming SMS: the bodies of all PDUs in the broadcast are
 * joined, and the first qualifying digit run goes to the listener given at construction. No
 * callback happens when there are no extras, no PDUs or no match.
 */
package tw.solvetro.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码接收：从收到的短信中取出验证码交给监听者
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * 4到6位的连续数字
     */
    private static final Pattern VCODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final OnSmsReceivedListener listener;

    public SmsReceiver(OnSmsReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = extras.getString("format");
        StringBuilder body = new StringBuilder();
        // A long message arrives as several PDUs; appending them in order lets a code split across
        // parts still match.
        for (Object pdu : pdus) {
            SmsMessage message;
            // From Android M on, the format extra selects how the PDU is decoded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                message = SmsMessage.createFromPdu((byte[]) pdu, format);
            } else {
                message = SmsMessage.createFromPdu((byte[]) pdu);
            }
            body.append(message.getMessageBody());
        }
        // The lookarounds reject digits inside longer numbers: in "1234567" nothing matches, while
        // "code 1234, ref 99" yields 1234.
        Matcher matcher = VCODE_PATTERN.matcher(body);
        if (matcher.find()) {
            listener.onReceiver(matcher.group());
        }
    }

    public interface OnSmsReceivedListener {
        void onReceiver(String code);
    }
}
