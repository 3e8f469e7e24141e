/*
 * Builds JX9 source fragments for querying an Unqlite collection. One fragment is a named filter
 * function matching records whose fields equal given values; the other is sorting code for a $data
 * array. Each instance takes a distinct name $zCallbackN from a shared counter at construction.
 * The caller embeds getQueryFunc output, refers to it through getQueryFuncName, and appends
 * getSort where $data holds the results, after choosing an order with sortById or sortByField.
 */
package com.taobao.acds.database.unqlite.helper;

import com.taobao.acds.database.IQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UnqLite的查询实现
 *
 */
public class UnqliteFilterQuery implements IQuery{
    /*
     * $zCallback1 = function($rec){
     *     if($rec.id == 1) { return TRUE;  }
     *     return FALSE;
     * };
     */
    private static final String FILTER_FUNCTION_TEMPLATE = "%s = function($rec){"
        + "    if(%s) { return TRUE;  }"
        + "    return FALSE;"
        +"};";
    
    /**
     * 按指定字段升序排列$data
     */
    private static final String CMP_SCRIPT_TEMPLATE = "$cmp = function($left, $right){"
        +"    return $left.%s > $right.%s ? 1 : -1"
        +"};"
        + "usort($data, $cmp);"
	;

    /**
     * 按指定字段降序排列$data
     */
    private static final String CMP_SCRIPT_REVERSE_TEMPLATE = "$cmp = function($left, $right){"
        +"    return $left.%s < $right.%s ? 1 : -1"
        +"};"
        +"usort($data, $cmp);"
    ;
    
    /**
     * Shared across instances so queries built on different threads get distinct function names.
     */
    private static final AtomicInteger MethodNumberGenerator = new AtomicInteger(0);
    
    private String sortField;
    /**
     * 是否反序
     */
    private boolean reverse = true;
    /**
     * 需要执行的方法名
     */
    private String methodName;
    /**
     * 过滤器
     */
    private Map<String, Object> filter = null;
    
    public UnqliteFilterQuery(Map<String, Object> filter){
    	int methodNumber = MethodNumberGenerator.incrementAndGet();
    	//保证数值在32位整数值内
    	if(methodNumber == Integer.MAX_VALUE - 10){
    		// Resets only if no other thread has moved the counter past this value; this instance
    		// still uses the high number and the next one gets 1.
    		MethodNumberGenerator.compareAndSet(methodNumber, 0);
    	}
        methodName = "$zCallback" + methodNumber;
        this.filter = filter;
    }

    /**
     * 以DB的Id作为排序ID
     *
     * @param reverse 是否反转
     */
    public void sortById(boolean reverse){
        this.reverse = reverse;
    }

    /**
     * 按指定字段排序
     * @param sortField
     * @param reverse
     */
    public void sortByField(String sortField, boolean reverse){
        this.sortField = sortField;
        this.reverse = reverse;
    }

    /**
     * 获得对应的过滤函数
     * 
     * @param tableName
     * @param filter
     * @return
     */
   public String getQueryFunc(String tableName, Map<String, Object> filter){
       
       StringBuffer condition = new StringBuffer();
       Set<Map.Entry<String,Object>> set = filter.entrySet();
       Iterator<Map.Entry<String,Object>> it = set.iterator();
       while(it.hasNext()){
           Map.Entry<String, Object> entry = it.next();
           appendQuery(condition, entry.getKey(), entry.getValue());
       }
       // An empty filter, or one whose values are all null, yields condition TRUE, so every record
       // matches. Example: {id=1, name="a'b"} gives $rec.id==1 && $rec.name=='a\'b', in the map's
       // iteration order.
       return String.format(FILTER_FUNCTION_TEMPLATE, methodName, 
               condition.length() == 0 ? "TRUE" : condition.toString());
   }
   
   /**
    * 拼凑查询条件
    * 
    * @param condition
    * @param key
    * @param value
    */
   private void appendQuery(StringBuffer condition, String key, Object value){
       // Null values are skipped rather than matched against null, and add no && separator.
       if ( value == null ){
    	   return;
       }
       
       if (condition.length() > 0) {
    	   //如果有多个属性，则用AND连续
    	   condition.append(" && ");
       }
       
       condition.append("$rec").append(".").append(key).append("==");
       
       if ( value instanceof String){
   	       // Backslashes are doubled before quotes are escaped, so the backslashes added for
   	       // quotes are not doubled again.
   	       condition.append('\'').append(((String) value).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
       } else {
    	   // Non-string values are written through their string form, e.g. a Long 5 as 5; keys are
    	   // inserted as given.
    	   condition.append(value);               
       }       
   }
   /**
    * 获得函数名
    * @return
    */
    public String getQueryFuncName(){
        return methodName;
    }

    /**
     * 根据指定的方式返回对应的排序代码
     * @return
     */
    public String getSort(){
        StringBuffer source = new StringBuffer();
        // With no field, reverse true (the default) emits rsort($data), and reverse false emits
        // nothing, leaving $data unsorted. With field "age" and reverse false, the ascending
        // comparator is filled with age twice and followed by usort.
        if(sortField == null){
            if(reverse) {
                source.append("rsort($data);");
            }
        }else{
            if(reverse){
            	source.append(String.format(CMP_SCRIPT_REVERSE_TEMPLATE, sortField, sortField));
            } else {
            	source.append(String.format(CMP_SCRIPT_TEMPLATE, sortField, sortField));                	
            }
        }
        return source.toString();
    }
}
