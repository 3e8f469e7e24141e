/*
 * Pairs a message's binary data with its extension object in public fields. The no-argument
 * constructor leaves both null, and the other constructor stores the two references exactly as
 * passed.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

public class MsgPayload {
    public static transient volatile IpChange $ipChange;
    public IMsgBinaryDataDTO binaryData;
    public IMsgExtensionDTO extension;

    public MsgPayload (){

    }
    public MsgPayload(IMsgBinaryDataDTO binaryData,IMsgExtensionDTO extension){
        this.binaryData = binaryData;
        this.extension = extension;
    }
}
