/*
 * Message object of the network library's MsgTO type that adds five numeric error code constants,
 * 12 through 16, and a constructor taking the message type.
 */
package unnamed;

import com.zb.android.library.net.entity.MsgTO;

public class ErrorMsgTO extends MsgTO{

    public static final int ERROR_CODE_12 = 12;
    public static final int ERROR_CODE_13 = 13;
    public static final int ERROR_CODE_14 = 14;
    public static final int ERROR_CODE_15 = 15;
    public static final int ERROR_CODE_16 = 16;

    public ErrorMsgTO(int msgType){
        super(msgType);
    }

}
