// Stand-in for the IDL runtime com.laiwang.idl: writes values in MessagePack (through the served
// msgpack-core). A message object, one with @FieldId fields, is written as a map from each
// non-null field's number to its value.
package com.laiwang.idl;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MessageWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final MessagePacker packer = MessagePack.newDefaultPacker(out);

    public void write(Object value) throws IOException, IllegalAccessException {
        pack(value);
    }

    public byte[] toByteArray() throws IOException {
        packer.flush();
        return out.toByteArray();
    }

    private void pack(Object value) throws IOException, IllegalAccessException {
        if (value == null) {
            packer.packNil();
        } else if (value instanceof Boolean) {
            packer.packBoolean((Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            packer.packDouble(((Number) value).doubleValue());
        } else if (value instanceof Number) {
            packer.packLong(((Number) value).longValue());
        } else if (value instanceof CharSequence || value instanceof Character || value instanceof Enum) {
            packer.packString(value.toString());
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            packer.packBinaryHeader(bytes.length);
            packer.writePayload(bytes);
        } else if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            packer.packArrayHeader(items.size());
            for (Object item : items) {
                pack(item);
            }
        } else if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            packer.packArrayHeader(n);
            for (int i = 0; i < n; i++) {
                pack(Array.get(value, i));
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            packer.packMapHeader(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                pack(e.getKey());
                pack(e.getValue());
            }
        } else {
            List<Field> fields = new ArrayList<>();
            for (Field f : Converter.idFields(value.getClass())) {
                f.setAccessible(true);
                if (f.get(value) != null) {
                    fields.add(f);
                }
            }
            packer.packMapHeader(fields.size());
            for (Field f : fields) {
                packer.packInt(f.getAnnotation(FieldId.class).value());
                pack(f.get(value));
            }
        }
    }
}
