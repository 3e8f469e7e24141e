/*
 * Acknowledgement for one page of initial data. parseBody maps the JSON onto InitDataAckBody,
 * which carries the key, a paging cursor (nextStartId and pageSize), namespace, dsName, relations,
 * schema and the serialized data.
 */
package com.taobao.acds.network.protocol.down;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.sqlite.SchemaWrapper;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.network.protocol.GenericData;
import com.taobao.acds.tql.domain.Relation;

import java.util.Map;

public class InitDataAck extends ACDSAck {
    public InitDataAckBody body;

    public InitDataAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    public InitDataAck(int errorCode) {
        super(errorCode);
    }



    @Override
    public void parseBody(String body){
        // TextUtils.isEmpty is true for null or zero-length text. An empty body therefore leaves
        // this.body null, and getBody returns null.
        if(TextUtils.isEmpty(body)){
            return;
        }
        this.body = JSON.parseObject(body, InitDataAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static final class InitDataAckBody extends BaseBody {
        public String key;
        public String nextStartId;
        public Integer pageSize;
        public String namespace;
        public String dsName;
        public String subVersion;
        public Relation[] relations;


        private Schema schema;

        /**
         * fastjson fills the private schema through this setter. So SchemaWrapper.addSysInfo runs
         * on the schema before it is stored, whether the schema was parsed or set by hand.
         */
        public void setSchema(Schema schema) {
            SchemaWrapper.addSysInfo(schema);
            this.schema = schema;
        }

        public Schema getSchema(){
            return schema;
        }

        public String serializeType;
        public GenericData data;
    }

}
