package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result of PayTask.payV2, read from its map (keys resultStatus, result and memo).
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The SDK's message for the status (memo).
     */
    public String getResultMessage() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
