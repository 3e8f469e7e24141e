// Stand-in for the IDL runtime com.laiwang.idl: reads MessagePack values (through the served
// msgpack-core) as plain Java values: integers as Long, floats as Double, text as String,
// binary as byte[], arrays as List and maps as Map. Converter turns them into message objects.
package com.laiwang.idl;

import com.laiwang.idl.msgpacklite.unpacker.StreamInput;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageReader {
    private final MessageUnpacker unpacker;

    public MessageReader(StreamInput input) {
        unpacker = MessagePack.newDefaultUnpacker(input.getInputStream());
    }

    public Object getNextValue() throws IOException {
        if (!unpacker.hasNext()) {
            return null;
        }
        return read();
    }

    private Object read() throws IOException {
        ValueType type = unpacker.getNextFormat().getValueType();
        switch (type) {
            case NIL:
                unpacker.unpackNil();
                return null;
            case BOOLEAN:
                return unpacker.unpackBoolean();
            case INTEGER:
                return unpacker.unpackLong();
            case FLOAT:
                return unpacker.unpackDouble();
            case STRING:
                return unpacker.unpackString();
            case BINARY:
                return unpacker.readPayload(unpacker.unpackBinaryHeader());
            case ARRAY: {
                int n = unpacker.unpackArrayHeader();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(read());
                }
                return list;
            }
            case MAP: {
                int n = unpacker.unpackMapHeader();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    Object key = read();
                    map.put(key, read());
                }
                return map;
            }
            default:
                return unpacker.readPayload(unpacker.unpackExtensionTypeHeader().getLength());
        }
    }
}
