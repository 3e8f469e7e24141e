/*
 * Marshallable user record: decode assigns tag 1 to name and tag 2 to age, matching the @FieldId
 * numbers, and ignores any other tag.
 */
package com.taobao.acds;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class User implements Marshal{
    @FieldId(1)
    public String name;
    @FieldId(2)
    public Integer age;
    
	@Override
	public void decode(int tag, Object o) {
        switch (tag) {
            case 1:
                name=(String)o;
                break;
            case 2:
                age=(Integer)o;
                break;
        }		
	}
 
}
