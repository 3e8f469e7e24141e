/*
 * Splits a collection into consecutive chunks of at most size elements, runs the callback on each
 * chunk and adds up the int results it returns.
 */
package com.milavan.wireless.cdss.orm.assit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合分割帮助类
 *
 */
public class CollSpliter {

    /**
     * 将集合分成多段并分别调用，然后返回调用结果的综合
     *
     * @param data 集合数据
     * @param size 按照多少条数据进行分割
     * @param oneSplit 对分成一段后的执行方法
     * @return 返回执行方法时的返回数据总和
     */
    public static <T> int splitAndCount(Collection<T> data, int size,
            Spliter<T> oneSplit) throws Exception {
        int result = 0;
        List<T> temp = new ArrayList<T>();
        int totalTime = data.size();
        // An empty collection also takes this branch, so the callback runs once with an empty
        // list.
        if(totalTime <= size){//集合总个数不大于分割长度，直接执行
            temp.addAll(data);
            // The same ArrayList is cleared and refilled between calls, so a callback must not
            // keep a reference to it.
            result += oneSplit.oneSplit((ArrayList<T>) temp);
        }else{
            int index = 0;
            int count = 1;
            for (T obj : data) {
                // index counts elements seen and count is the current chunk number; with size 3
                // and 7 elements, chunks of 3 and 3 are flushed in the loop.
                if (index < count * size) {
                    temp.add(obj);
                    index++;
                    continue;
                }
                result += oneSplit.oneSplit((ArrayList<T>) temp);
                temp.clear();
                temp.add(obj);
                index++;
                count++;
            }
            // Flushes the final partial chunk, which is the last element in the 7-element example.
            if(temp != null && temp.size() > 0){
                result += oneSplit.oneSplit((ArrayList<T>) temp);
            }
        }
        return result;
    }

    /**
     * 分割接口
     *
     */
    public interface Spliter<T> {
        /**
         * 代码块
         *
         * @param data 单独一段的数据
         * @return 执行方法的返回值
         */
        int oneSplit(ArrayList<T> data) throws Exception;
    }

}
