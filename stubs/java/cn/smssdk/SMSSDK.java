/* Stand-in for the Mob SMS SDK: it keeps the code it "sends" to a number and checks the code submitted for it. */
package cn.smssdk;

import android.content.Context;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** "country phone" -> the code last sent there; a test reads it as the phone's owner would. */
    public static final Map<String, String> sentCodes = new HashMap<>();
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static String appKey;

    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    private static void answer(final int event, final int result, final Object data) {
        final List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        new Thread(new Runnable() {
            public void run() {
                for (EventHandler handler : copy) {
                    handler.afterEvent(event, result, data);
                }
            }
        }).start();
    }

    private static Throwable error(int status, String description) {
        return new Throwable("{\"status\":" + status + ",\"description\":\"" + description + "\"}");
    }

    public static void getVerificationCode(String country, String phone) {
        if (appKey == null) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(456, "SDK not initialised"));
        } else if (phone == null || !phone.matches("\\d{5,15}")) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(457, "invalid phone number"));
        } else {
            synchronized (SMSSDK.class) {
                // Unlike the real SDK, which sends the code by SMS, this stub only stores a random
                // four-digit code, zero-padded (42 gives "0042"), under "country phone", replacing
                // any earlier code for that number.
                sentCodes.put(country + " " + phone, String.format("%04d", random.nextInt(10000)));
            }
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
        }
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            sent = sentCodes.get(country + " " + phone);
        }
        if (sent != null && sent.equals(code)) {
            synchronized (SMSSDK.class) {
                sentCodes.remove(country + " " + phone);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "wrong verification code"));
        }
    }
}
