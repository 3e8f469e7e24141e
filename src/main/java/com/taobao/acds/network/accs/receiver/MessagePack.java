/*
 * Wraps one received ACCS payload: the transport code, plus the ack parsed from its bytes along
 * with that ack's status and dataId. Success needs both accsCode 200 and acdsCode 1000. The
 * ack-type checks let ACCSMessageConsumer decide which packs bypass its queue.
 */
package com.taobao.acds.network.accs.receiver;

import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.parser.ACDSResponseParser;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.DiffAck;
import com.taobao.acds.network.protocol.down.PullAck;
import com.taobao.acds.network.protocol.down.WriteAck;

public class MessagePack {
	public String dataId;
	public int accsCode;
	public ACDSAck acdsAck;
	/**
	 * Stays 0 when there is no data or parsing returns null, so isAcdsSuccess is then false.
	 */
	public int acdsCode;

	public MessagePack(String dataId, byte[] data, int code) {
		this.dataId = dataId;
		// A transport code of 0 counts as 200, so isAccsSuccess is true for it.
		this.accsCode = code == 0 ? 200 : code;
		if (data != null) {
			acdsAck = ACDSResponseParser.parseResponse(data);
			if (acdsAck != null) {
				acdsCode = acdsAck.statusCode;
				// The parsed ack's dataId overrides the one passed in.
				this.dataId = acdsAck.dataId;
			}
		}
	}

	public boolean isSuccess() {
		return isAccsSuccess() && isAcdsSuccess();
	}

	public boolean isAccsSuccess() {
		return 200 == accsCode;
	}

	public boolean isAcdsSuccess() {
		return 1000 == acdsCode;
	}

	public boolean isPullAck() {
		return acdsAck != null
				&& MessageType.ack == acdsAck.msgType
				&& (acdsAck instanceof PullAck
				|| acdsAck instanceof DiffAck);
	}

	public boolean isWriteAck() {
		return acdsAck != null
				&& MessageType.ack == acdsAck.msgType
				&& acdsAck instanceof WriteAck;
	}
}
