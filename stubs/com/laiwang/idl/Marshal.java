// Stand-in for the IDL runtime com.laiwang.idl: a message object that takes its fields back
// one by one, by the number its @FieldId gives them.
package com.laiwang.idl;

public interface Marshal {

    void decode(int field, Object value);
}
